/*
 * Groups helpers used across the app: compact and long date formatting and parsing, relative-time
 * and child-age text built from string resources, age-band classification, recurrence of calendar
 * events, and bitmap work. The image path is decodeScaledBitmap, which reads bounds first, picks a
 * power-of-two sample size through sampleSizeFor, decodes, then corrects orientation through
 * applyExifRotation and rotateBitmap. createJpegRequestBody runs that path again each time an
 * upload body is measured or written. Age text reuses the classifiers: formatAgeRangeText uses
 * kidsAgeRange, and formatAgeWithSuffix uses formatAgeText plus kidsAgeRangeCompact. The only
 * state is the context given at construction.
 */
package app.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings

import androidx.exifinterface.media.ExifInterface

import com.syrinex.model.CalendarEventPeriod
import com.syrinex.model.KidsAgeGameRanges
import com.syrinex.model.KidsAgeRanges

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.Util

import okio.BufferedSink
import okio.Okio
import okio.Source

import org.redcross.babysitting.R

/**
 * appContext is used only to open content URIs, read secure settings and reach the connectivity
 * service; the text methods take their own context argument for string lookups.
 */
class DateBitmapHelper(private val appContext: Context) {

    /**
     * Turns a downscale ratio into a BitmapFactory sample size: the largest power of two not above
     * the floored ratio. Example: 3.9 floors to 3, and highestOneBit gives 2.
     */
    private fun sampleSizeFor(ratio: Double): Int {
        val floor = Math.floor(ratio).toInt()
        val ss = Integer.highestOneBit(floor)
        // A ratio below 1 floors to 0, and highestOneBit(0) is 0, so 1 (no subsampling) is
        // returned instead.
        if (ss == 0) return 1
        return ss
    }

    /**
     * Returns null for a null bitmap; otherwise reads the EXIF orientation from a fresh stream on
     * the URI and returns a rotated copy, or the input unchanged.
     */
    private fun applyExifRotation(img: Bitmap?, imageUri: Uri): Bitmap? {
        var rotatedImg = img ?: return null

        val cr = appContext.contentResolver
        val isr = cr.openInputStream(imageUri)

        // If the resolver gives no stream, the block is skipped and the unrotated bitmap is
        // returned.
        isr?.use {
            val exif = ExifInterface(isr)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            val angle: Float

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> angle = 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> angle = 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> angle = 270f
                else -> return rotatedImg
            }
            rotatedImg = rotateBitmap(rotatedImg, angle)
        }

        return rotatedImg
    }

    /**
     * Null in gives null out; a new formatter is made per call, in the default locale, so no
     * formatter instance is shared between callers.
     */
    fun formatLongDate(date: Date?): String? {
        return date?.let { SimpleDateFormat("dd. MMMM yyyy").format(date) }
    }

    fun formatCalendarCompact(cal: Calendar): String = formatCompactDate(cal.time)

    /**
     * Produces the eight-digit year-month-day key that parseCompactDate reads back.
     */
    fun formatCompactDate(date: Date): String = SimpleDateFormat("yyyyMMdd").format(date)

    /**
     * Null or empty input gives null; text not matching the pattern makes parse throw
     * ParseException. The result is at local midnight of that day.
     */
    fun parseCompactDate(s: String?): Calendar? {
        if (s == null) return null
        if (s.isEmpty()) return null

        val cal = Calendar.getInstance()
        cal.time = SimpleDateFormat("yyyyMMdd").parse(s)

        return cal
    }

    /**
     * Builds an upload body that streams the image at the URI as a JPEG downscaled to about 1024
     * pixels on its longer side.
     */
    fun createJpegRequestBody(mediaType: MediaType?, uri: Uri): RequestBody {
        return object: RequestBody() {
            override fun contentType(): MediaType? {
                return mediaType
            }

            /**
             * Decodes, scales and compresses the whole image into memory at quality 90 on every
             * call. If decoding gives null, compress is skipped and the stream is empty.
             */
            private fun jpegStream(): InputStream {
                val bmScaled = decodeScaledBitmap(uri)
                val bs = ByteArrayOutputStream()
                bmScaled?.compress(Bitmap.CompressFormat.JPEG, 90, bs)

                return ByteArrayInputStream(bs.toByteArray())
            }

            /**
             * For a ByteArrayInputStream, available() is the full byte count, so this is the JPEG
             * size. It costs a full decode; an IOException reports 0.
             */
            override fun contentLength(): Long = try { jpegStream().available().toLong() } catch (ex: IOException) { 0L }

            /**
             * Builds a new JPEG stream rather than reusing the one measured in contentLength, so
             * writing can be repeated.
             */
            override fun writeTo(sink: BufferedSink) {
                var inputStream: Source? = null

                try {
                    val stream = jpegStream()
                    val source = Okio.source(stream)
                    inputStream = source
                    if (inputStream == null) { return }

                    sink.writeAll(source)
                } finally {
                    // Runs whether writeAll succeeds or throws; closeQuietly tolerates the null
                    // left when the stream could not be made.
                    Util.closeQuietly(inputStream)
                }
            }
        }
    }

    /**
     * Returns the first occurrence not earlier than now for daily, weekly and two-weekly events.
     * Dates already in the future, and every other period, come back unchanged.
     */
    fun nextEventOccurrence(eventDate: Date, period: CalendarEventPeriod): Date = when (period) {
            CalendarEventPeriod.DAILY -> {
                val now = Calendar.getInstance()
                val occurrence = Calendar.getInstance()
                occurrence.time = eventDate
                // Only past events move. Keeping the event's time of day, the date becomes today;
                // if that time has already passed today, one day is added. Example: an event at
                // 09:00, checked at 14:00, becomes tomorrow 09:00.
                if (now.time.time - occurrence.time.time > 0) {
                    occurrence.set(Calendar.YEAR, now.get(Calendar.YEAR))
                    occurrence.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR))
                    if (now.time.time - occurrence.time.time > 0) {
                        occurrence.add(Calendar.DAY_OF_YEAR, 1)
                    }
                }
                occurrence.time
            }
            CalendarEventPeriod.WEEKLY -> {
                val now = Calendar.getInstance()
                val occurrence = Calendar.getInstance()
                occurrence.time = eventDate
                // Steps forward a week at a time until the occurrence is at or after now; a result
                // exactly equal to now stops the loop.
                if (now.time.time - occurrence.time.time > 0) {
                    do {
                        occurrence.add(Calendar.DAY_OF_YEAR, 7)
                    } while (now.time.time - occurrence.time.time > 0)
                }
                occurrence.time
            }
            CalendarEventPeriod.EVERY_2_WEEKS -> {
                val now = Calendar.getInstance()
                val occurrence = Calendar.getInstance()
                occurrence.time = eventDate
                if (now.time.time - occurrence.time.time > 0) {
                    do {
                        occurrence.add(Calendar.DAY_OF_YEAR, 14)
                    } while (now.time.time - occurrence.time.time > 0)
                }
                occurrence.time
            }
            else -> eventDate
        }

    /**
     * Picks the first matching unit from minutes up to years, for past dates ("ago") and future
     * dates ("in"), and fills the count into the localized pattern. A null context gives an empty
     * string.
     */
    fun formatRelativeTime(context: Context?, date: Date): String {
        if (context == null) {
            return ""
        }

        val current = Calendar.getInstance()

        val historyItem = Calendar.getInstance()
        historyItem.time = date

        // years and months compare calendar fields, so a date at the end of last year and now in
        // January gives years 1 and months 1 although little time has passed.
        val years = current.get(Calendar.YEAR) - historyItem.get(Calendar.YEAR)
        val months = current.get(Calendar.MONTH) - historyItem.get(Calendar.MONTH) + 12 * years
        
        val deltaTime = current.time.time - historyItem.time.time
        // Integer division truncates toward zero: 90 seconds ago gives minutes 1, and 90 seconds
        // ahead gives minutes -1.
        val minutes = deltaTime / (60 * 1000)
        val hours = deltaTime / (60 * 60 * 1000)
        
        // days is the difference in day-of-year plus 365 per calendar-year step, so it counts
        // calendar-day boundaries rather than elapsed 24-hour periods.
        val days = current.get(Calendar.DAY_OF_YEAR) - historyItem.get(Calendar.DAY_OF_YEAR) + 365 * years
        val weeks = deltaTime / (7 * 24 * 60 * 60 * 1000)

        // Covers minutes 0 and -1, so anything up to just under two minutes ahead reads as now.
        if (minutes < 1 && minutes >= -1) {
            //same minute
            return context.getString(R.string.POINT_IN_TIME_NOW)
        } else if (minutes == 1L) {
            //minutes == 1
            return context.getString(R.string.POINT_IN_TIME_A_MINUTE_AGO)
        } else if (minutes < 60 && minutes > -60) {
            //minutes
            if (minutes > 0) {
                // Within the hour, the count is minutes in the past or the absolute value for the
                // future; minutes 0 and 1 were taken above, so this block always returns.
                return String.format(context.getString(R.string.POINT_IN_TIME_MINUTES_AGO), minutes.toString())
            } else if (minutes < 0) {
                return String.format(context.getString(R.string.POINT_IN_TIME_IN_NEXT_MINUTES), (-minutes).toString())
            }
        }

        // Reached only when at least an hour lies between the dates; 1 to 23 hours either way use
        // hours, and larger gaps fall through to days.
        if (hours == 1L) {
            //hours == 1
            return context.getString(R.string.POINT_IN_TIME_AN_HOUR_AGO)
        } else if (hours == -1L) {
            //hours == -1
            return context.getString(R.string.POINT_IN_TIME_NEXT_HOUR)
        } else if (hours > 0 && ( hours < 24 || (days == 1 && hours < 12) )) {
            //hours
            return String.format(context.getString(R.string.POINT_IN_TIME_HOURS_AGO), hours.toString())
        } else if (hours < 0 && ( hours > -24 || (days == -1 && hours > -12) )) {
            //hours
            return String.format(context.getString(R.string.POINT_IN_TIME_IN_HOURS), (-hours).toString())
        } else if (days == 1) {
            // Calendar days are tested after hours, so something 30 hours ago on the previous
            // calendar day reads as yesterday.
            return context.getString(R.string.POINT_IN_TIME_YESTERDAY)
        } else if (days == -1) {
            return context.getString(R.string.POINT_IN_TIME_TOMORROW)
        } else if (days > 0 && days < 7) {
            return String.format(context.getString(R.string.POINT_IN_TIME_DAYS_AGO), days.toString())
        } else if (days < 0 && days > -7) {
            return String.format(context.getString(R.string.POINT_IN_TIME_IN_DAYS), (-days).toString())
        } else if (weeks == 1L) {
            // Weeks come from elapsed time: 7 to 13 days gives a week ago, and up to 4 weeks are
            // counted before months take over.
            return context.getString(R.string.POINT_IN_TIME_AN_WEEK_AGO)
        } else if (weeks == -1L) {
            return context.getString(R.string.POINT_IN_TIME_NEXT_WEEK)
        } else if (weeks > 0 && weeks < 5) {
            return String.format(context.getString(R.string.POINT_IN_TIME_WEEKS_AGO), weeks.toString())
        } else if (weeks < 0 && weeks > -5) {
            return String.format(context.getString(R.string.POINT_IN_TIME_IN_WEEKS), (-weeks).toString())
        } else if (months == 1) {
            return context.getString(R.string.POINT_IN_TIME_A_MONTH_AGO)
        } else if (months == -1) {
            return context.getString(R.string.POINT_IN_TIME_NEXT_MONTH)
        } else if (months > 0 && months < 12) {
            return String.format(context.getString(R.string.POINT_IN_TIME_MONTHS_AGO), months.toString())
        } else if (months < 0 && months > -12) {
            return String.format(context.getString(R.string.POINT_IN_TIME_IN_MONTHS), (-months).toString())
        } else if (years == 1) {
            return context.getString(R.string.POINT_IN_TIME_AN_YEAR_AGO)
        } else if (years == -1) {
            return context.getString(R.string.POINT_IN_TIME_NEXT_YEAR)
        } else if (years < 0) {
            return String.format(context.getString(R.string.POINT_IN_TIME_IN_YEARS), (-years).toString())
        } else {
            // All remaining cases are in the past, from 2 years on.
            return String.format(context.getString(R.string.POINT_IN_TIME_YEARS_AGO), years.toString())
        }
    }

    /**
     * Maps each age band to a fixed label; any value not listed, including the compact-only bands,
     * falls back to the last label.
     */
    fun ageRangeLabel(range: KidsAgeRanges): String = when (range) {
        KidsAgeRanges.MONTHS_3_6 -> "3-6 mois"
        KidsAgeRanges.MONTHS_6_12 -> "6-12_mois"
        KidsAgeRanges.YEARS_1_2 -> "1-2_ans"
        KidsAgeRanges.YEARS_2_3 -> "2-3_ans"
        KidsAgeRanges.YEARS_3_4 -> "3-4_ans"
        KidsAgeRanges.YEARS_4_6 -> "4-6 ans"
        KidsAgeRanges.YEARS_6_8 -> "6-8 ans"
        KidsAgeRanges.YEARS_8_10 -> "8-10 ans"
        else -> "10-12 ans"
    }

    /**
     * Counts full months since birth and states them as months under 12, otherwise as whole years,
     * replacing the $COUNT$ placeholder in the resource.
     */
    fun formatAgeText(context: Context, birthDate: Date): String {
        val now = Calendar.getInstance()
        val ageCal = Calendar.getInstance()
        ageCal.time = birthDate

        // Month difference by year and month fields only. Example: born the 15th of a month, now
        // the 10th, 14 months later gives 14, then 13 because the day has not come yet, so the
        // text is one year.
        val months = (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) - (ageCal.get(Calendar.YEAR) * 12 + ageCal.get(Calendar.MONTH))
        // the day of month has not been reached yet, so the current month is not complete
        val beforeDayOfMonth = months > 0 && now.get(Calendar.DAY_OF_MONTH) < ageCal.get(Calendar.DAY_OF_MONTH)

        // The months > 0 guard keeps a birth in the current month at 0 instead of -1.
        val mnths = if (beforeDayOfMonth) {
            months - 1
        } else {
            months
        }

        val ageTxt: String

        if (mnths < 12) {
            //less than year
            ageTxt = if (mnths == 1) {
                context.getString(R.string.AGE_1_MONTH)
            } else {
                context.getString(R.string.AGE_MONTHS).replace("\$COUNT\$", mnths.toString())
            }
        } else {
            val years = mnths / 12

            ageTxt = if (years == 1) {
                context.getString(R.string.AGE_1_YEAR)
            } else {
                context.getString(R.string.AGE_YEARS).replace("\$COUNT\$", years.toString())
            }
        }

        return ageTxt
    }

    /**
     * Adds each band's upper limit to the birth date and returns the first band whose limit is
     * still ahead of now. The checks must run from youngest to oldest, since each one tests only
     * the upper bound. A birth date in the future gives the youngest band.
     */
    fun kidsAgeRange(birthDate: Date): KidsAgeRanges {
        val now = Calendar.getInstance()
        
        val ageCal = Calendar.getInstance()
        ageCal.time = birthDate
        ageCal.add(Calendar.MONTH, 6)

        if(now.before(ageCal)) {
            //younger than half year
            return KidsAgeRanges.MONTHS_3_6
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 1)
        if(now.before(ageCal)) {
            //less than year
            return KidsAgeRanges.MONTHS_6_12
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 2)
        if(now.before(ageCal)) {
            //less than 2 years
            return KidsAgeRanges.YEARS_1_2
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 3)
        if(now.before(ageCal)) {
            //less than 3 years
            return KidsAgeRanges.YEARS_2_3
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 4)
        if(now.before(ageCal)) {
            //less than 4 years
            return KidsAgeRanges.YEARS_3_4
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 6)
        if(now.before(ageCal)) {
            //less than 6 years
            return KidsAgeRanges.YEARS_4_6
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 8)
        if(now.before(ageCal)) {
            //less than 8 years
            return KidsAgeRanges.YEARS_6_8
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 10)
        if(now.before(ageCal)) {
            //less than 10 years
            return KidsAgeRanges.YEARS_8_10
        }

        // Anyone 10 years or older lands here, with no upper limit.
        return KidsAgeRanges.YEARS_10_12
    }

    /**
     * Same walk as kidsAgeRange with wider bands after age two: under 4, under 7, then everyone
     * older.
     */
    fun kidsAgeRangeCompact(birthDate: Date): KidsAgeRanges {
        val now = Calendar.getInstance()

        val ageCal = Calendar.getInstance()
        ageCal.time = birthDate
        ageCal.add(Calendar.MONTH, 6)

        if(now.before(ageCal)) {
            //younger than half year
            return KidsAgeRanges.MONTHS_3_6
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 1)
        if(now.before(ageCal)) {
            //less than year
            return KidsAgeRanges.MONTHS_6_12
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 2)
        if(now.before(ageCal)) {
            //less than 2 years
            return KidsAgeRanges.YEARS_1_2
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 4)
        if(now.before(ageCal)) {
            //less than 4 years
            return KidsAgeRanges.YEARS_2_4
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 7)
        if(now.before(ageCal)) {
            //less than 7 years
            return KidsAgeRanges.YEARS_4_7
        }

        return KidsAgeRanges.YEARS_7_10
    }

    /**
     * Same band walk as kidsAgeRange, returning the game ranges, with everyone 8 or older in the
     * last band.
     */
    fun kidsGameAgeRange(birthDate: Date): KidsAgeGameRanges {
        val now = Calendar.getInstance()

        val ageCal = Calendar.getInstance()
        ageCal.time = birthDate
        ageCal.add(Calendar.MONTH, 6)

        if(now.before(ageCal)) {
            //younger than half year
            return KidsAgeGameRanges.MONTHS_3_6
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 1)
        if(now.before(ageCal)) {
            //less than year
            return KidsAgeGameRanges.MONTHS_6_12
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 2)
        if(now.before(ageCal)) {
            //less than 2 years
            return KidsAgeGameRanges.YEARS_1_2
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 3)
        if(now.before(ageCal)) {
            //less than 3 years
            return KidsAgeGameRanges.YEARS_2_3
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 4)
        if(now.before(ageCal)) {
            //less than 4 years
            return KidsAgeGameRanges.YEARS_3_4
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 6)
        if(now.before(ageCal)) {
            //less than 6 years
            return KidsAgeGameRanges.YEARS_4_6
        }

        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 8)
        if(now.before(ageCal)) {
            //less than 8 years
            return KidsAgeGameRanges.YEARS_6_8
        }

        return KidsAgeGameRanges.YEARS_8_12
    }

    /**
     * Uses the band's resource string and fills $FROM$ and $TO$ with the band's bounds; a null
     * context gives an empty string.
     */
    fun formatAgeRangeText(context: Context?, birthDate: Date): String {
        val ageRange = kidsAgeRange(birthDate)

        return context?.getString(ageRange.res)?.replace("\$FROM\$", ageRange.from.toString())?.replace("\$TO\$", ageRange.to.toString()) ?: ""
    }

    /**
     * Appends one space to the age text except for the three youngest compact bands, which get
     * nothing; a null context returns an empty string before any date work.
     */
    fun formatAgeWithSuffix(context: Context?, birthDate: Date, male: Boolean): String {
        var ageTxt: String
        if (context == null) {
            return ""
        }

        ageTxt = formatAgeText(context, birthDate)

        val ageRange = kidsAgeRangeCompact(birthDate)
        ageTxt += when (ageRange) {
            KidsAgeRanges.MONTHS_3_6, KidsAgeRanges.MONTHS_6_12, KidsAgeRanges.YEARS_1_2 -> ""
            else -> " "
        }

        return ageTxt
    }

    /**
     * Returns null for a null URI or an unreadable image. Otherwise decodes in two passes: the
     * first reads only dimensions, the second decodes pixels with a sample size that brings the
     * longer side near targetDimension. Example: 4000 by 3000 with target 1024 gives ratio 3.9,
     * sample size 2, a 2000 by 1500 bitmap.
     */
    fun decodeScaledBitmap(imageUri: Uri?, targetDimension: Int = 1024): Bitmap? {
        if (imageUri == null) return null
        val cr = appContext.contentResolver
        val input = cr.openInputStream(imageUri)

        val optionsSampled = BitmapFactory.Options()
        optionsSampled.inJustDecodeBounds = true
        optionsSampled.inPreferredConfig = Bitmap.Config.ARGB_8888

        // With inJustDecodeBounds no pixels are allocated and null is returned; only the out
        // fields are filled, with -1 when decoding fails.
        BitmapFactory.decodeStream(input, null, optionsSampled)
        input?.close()
        var height = optionsSampled.outWidth
        val width = optionsSampled.outHeight
        if (height == -1 || width == -1) return null
        // Keeps the longer side in height, since only that side drives the ratio.
        if (width > height) height = width
        val imgRatio = if (height > targetDimension) {
            height.toDouble() / targetDimension
        } else {
            1.0
        }

        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSizeFor(imgRatio)
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        // A second stream is opened because the first was consumed and closed by the bounds pass.
        val pixelInput = cr.openInputStream(imageUri)

        var btm = BitmapFactory.decodeStream(pixelInput, null, options)

        // The EXIF step opens its own third stream, so it does not depend on the position of
        // pixelInput.
        btm = applyExifRotation(btm, imageUri)

        pixelInput?.close()

        return btm
    }

    fun getAndroidId(): String {
        val resolver = appContext.contentResolver
        val androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)

        return androidId
    }

    /**
     * Throws ClassCastException for anything but a BitmapDrawable. Draws through three color
     * filters in turn: opaque pixels that are pure white stay white, and every other opaque pixel
     * becomes grey with each channel at 209; alpha is carried through.
     */
    fun applyColorEffect(sourceDrawable: Drawable): Bitmap {
        val bd = sourceDrawable as BitmapDrawable
        val sourceBitmap = bd.bitmap
        val result = Bitmap.createBitmap(bd.intrinsicWidth, bd.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val source = Bitmap.createBitmap(bd.intrinsicWidth, bd.intrinsicHeight, Bitmap.Config.ARGB_8888)

        // Inverts each RGB channel as 255 minus the value and leaves alpha unchanged.
        val toInverted = ColorMatrix(
                floatArrayOf(-1.0f, 0f, 0f, 0f, 255f, 0f, -1.0f, 0f, 0f, 255f, 0f, 0f, -1.0f, 0f, 255f, 0f, 0f, 0f, 1.0f, 0f)
        )
        val colorFilter = ColorMatrixColorFilter(toInverted)

        // Each output channel is 255 times the sum of the inputs, so anything above zero saturates
        // to white and only pure black stays black.
        val toFilledAlpha = ColorMatrix(
                floatArrayOf(255f, 255f, 255f, 0f, 0f, 255f, 255f, 255f, 0f, 0f, 255f, 255f, 255f, 0f, 0f, 0f, 0f, 0f, 1f, 0f)
        )
        val alphaFilter = ColorMatrixColorFilter(toFilledAlpha)

        // Adds 209 to every channel, so black becomes grey at 209 and white stays clamped at 255.
        val toTurnBrighten = ColorMatrix(
                floatArrayOf(1f, 0f, 0f, 0f, 209f, 0f, 1f, 0f, 0f, 209f, 0f, 0f, 1f, 0f, 209f, 0f, 0f, 0f, 1f, 0f)
        )
        val brightenFilter = ColorMatrixColorFilter(toTurnBrighten)

        val canvas = Canvas(result)
        val s = Canvas(source)
        val paint = Paint()

        paint.isFilterBitmap = false

        paint.colorFilter = colorFilter
        // Pass one: invert the original into source, then saturate it into result, leaving
        // originally white pixels black and the rest white.
        s.drawBitmap(sourceBitmap, 0f, 0f, paint)
        paint.colorFilter = alphaFilter
        canvas.drawBitmap(source, 0f, 0f, paint)

        paint.colorFilter = colorFilter
        // Pass two: clear source and invert result back into it, so originally white pixels are
        // white and the rest black.
        s.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        s.drawBitmap(result, 0f, 0f, paint)

        paint.colorFilter = brightenFilter
        // Pass three: clear result and draw source brightened into it, which is the returned
        // bitmap.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(source, 0f, 0f, paint)

        return result
    }

    /**
     * True while the twelfth birthday is still ahead of now; on or after that instant it is false.
     */
    fun isUnderTwelveYears(birthDate: Date): Boolean {
        val now = Calendar.getInstance()

        val ageCal = Calendar.getInstance()
        ageCal.time = birthDate
        ageCal.add(Calendar.YEAR, 12)

        return now.before(ageCal)
    }

    /**
     * False when there is no active network; otherwise reports whether that network is connected.
     */
    fun isNetworkConnected(): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = cm.activeNetworkInfo
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected) {
            return true
        }

        return false
    }

    /**
     * Mixes two ARGB colors channel by channel, with ratio as the weight of color1. Example: white
     * and black at 0.25 give 63 in each color channel (63.75 truncated) and alpha 255. Results are
     * cut to 8 bits per channel.
     */
    fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val inverseRatio = 1f - ratio

        val a = ((color1 shr 24 and 0xff) * ratio + (color2 shr 24 and 0xff) * inverseRatio).toInt() and 0xff
        val r = ((color1 shr 16 and 0xff) * ratio + (color2 shr 16 and 0xff) * inverseRatio).toInt() and 0xff
        val g = ((color1 shr 8 and 0xff) * ratio + (color2 shr 8 and 0xff) * inverseRatio).toInt() and 0xff
        val b = ((color1 and 0xff) * ratio + (color2 and 0xff) * inverseRatio).toInt() and 0xff

        return b or (a shl 24) or (r shl 16) or (g shl 8)
    }

    /**
     * Reads the text between the first "(" and the first ")" as epoch milliseconds, so
     * "/Date(1000)/" gives 1000 ms. Missing parentheses make substring throw, and any non-digit
     * text inside, such as an offset, makes parseLong throw NumberFormatException. Null input
     * gives null.
     */
    fun parseJsonDate(dateString: String?): Date? {
        if (dateString != null) {
            val milis = java.lang.Long.parseLong(dateString.substring(dateString.indexOf("(") + 1, dateString.indexOf(")")))
            return Date(milis)
        }

        return null
    }

    /**
     * Needs a non-null, parseable string: a null date from parseJsonDate makes Calendar.setTime
     * throw NullPointerException.
     */
    fun parseJsonCalendar(dateString: String?): Calendar {
        val nowDate = parseJsonDate(dateString)

        val now = Calendar.getInstance()
        now.time = nowDate

        return now
    }

    /**
     * Rotates about the origin into a new bitmap sized to fit, so 90 and 270 degrees swap width
     * and height; filtering smooths angles that are not multiples of 90. The source bitmap is left
     * as it is.
     */
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}
