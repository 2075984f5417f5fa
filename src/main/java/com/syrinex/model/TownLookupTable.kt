package com.syrinex.model

import android.content.Context
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

/**
 * Town lookup table, loaded from the chcodes2.txt asset.
 * All keys and values are stored as String, so that leading zeros are kept for comparison.
 * Where a key appears more than once, the shortest town name is kept.
 **/
class TownLookupTable(val context: Context) : HashMap<String, String>() {
    init {
        val data = this.load()
        data.split('\n').forEach {
            val parts = it.split(',')
            // Lines without exactly one comma, including blank ones, are skipped.
            if (parts.size == 2) {
                val previous = put(parts[0], parts[1])
                // On equal length the later entry wins; only a strictly shorter earlier name is
                // restored.
                if ((previous != null) && (previous.length < parts[1].length)) {
                    // Restore the shortest value if needed.
                    put(parts[0], previous)
                }
            }
        }
    }

    private fun load(): String {
        val csvStream: InputStream
        try {
            csvStream = context.assets.open("chcodes2.txt")
            val size = csvStream.available()
            val buffer = ByteArray(size)

            csvStream.read(buffer)
            csvStream.close()
            return String(buffer, Charset.forName("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        // On a read failure the table is left empty.
        return ""
    }
}
