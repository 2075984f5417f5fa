/*
 * Hosts confetti animations inside a RelativeLayout. Each addConfetti call builds six circle
 * bitmaps in three colours and two sizes. It wraps them in the private BitmapPicker generator, and
 * a new ConfettiManager draws from that generator while emitting from a line along the top edge of
 * this view.
 */
package com.syrinex.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.Utils
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.ConfettiManager
import org.redcross.babysitting.R
import com.github.jinatonic.confetti.confetto.BitmapConfetto
import java.util.Random

class ConfettiRelativeLayout(context: Context, attrs: AttributeSet):RelativeLayout(context, attrs) {


    /**
     * Every manager that addConfetti starts is appended here; nothing in this class removes
     * entries.
     */
    val confettis = ArrayList<ConfettiManager>()

    fun addConfetti(){
        val bitmaps = arrayOf(
            Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.seaBlue), context.resources.getDimension(R.dimen.big_confetti_size).toInt()),
            Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.seaBlue), context.resources.getDimension(R.dimen.small_confetti_size).toInt()),
            Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.purple), context.resources.getDimension(R.dimen.big_confetti_size).toInt()),
            Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.purple), context.resources.getDimension(R.dimen.small_confetti_size).toInt()),
            Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.purple_dark), context.resources.getDimension(R.dimen.big_confetti_size).toInt()),
            Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.purple_dark), context.resources.getDimension(R.dimen.small_confetti_size).toInt()))
        // The source line runs from (0, 0) to (width, 0) using the width at call time, so a call
        // made before layout emits from the top-left corner only. The manager starts with 50
        // pieces and keeps emitting 20 per second for an effectively unbounded duration.
        confettis.add(ConfettiManager(context, BitmapPicker(bitmaps.asList()), ConfettiSource(0, 0, width, 0), this)
                .setNumInitialCount(50)
                .setEmissionDuration(Long.MAX_VALUE)
                .setEmissionRate(20F)
                .setRotationalVelocity(300F, 50F)

                .setVelocityX(0F, resources.getDimensionPixelOffset(R.dimen.default_velocity_slow).toFloat())
                .setVelocityY(
                        resources.getDimensionPixelOffset(R.dimen.default_velocity_fast).toFloat(),
                        resources.getDimensionPixelOffset(R.dimen.default_velocity_slow).toFloat())
                .animate())
    }


    /**
     * Each confetto gets one of the supplied bitmaps, chosen uniformly at random; an empty list
     * would make nextInt throw IllegalArgumentException.
     */
    private class BitmapPicker(private val list: List<Bitmap>): ConfettoGenerator {
    override fun generateConfetto(random: Random): BitmapConfetto {
        return BitmapConfetto(list[random.nextInt(list.size)])
    }
}

}
