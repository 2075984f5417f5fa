/*
 * CoordinatorLayout that can rain confetti over its children. start builds six circle bitmaps from
 * three colours in two sizes. A generator then picks one bitmap at random per particle, and a
 * ConfettiManager emits them from a line along the top edge. The confettis list records every
 * running manager so stop can terminate them all and empty the list.
 */
package com.syrinex.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import java.util.Random
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.Utils
import com.github.jinatonic.confetti.confetto.BitmapConfetto
import org.redcross.babysitting.R

class ConfettiCoordinatorLayout(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {

    fun start() {
        val shapes = arrayOf(
                Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.seaBlue), context.resources.getDimension(R.dimen.big_confetti_size).toInt()),
                Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.seaBlue), context.resources.getDimension(R.dimen.small_confetti_size).toInt()),
                Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.purple), context.resources.getDimension(R.dimen.big_confetti_size).toInt()),
                Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.purple), context.resources.getDimension(R.dimen.small_confetti_size).toInt()),
                Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.purple_dark), context.resources.getDimension(R.dimen.big_confetti_size).toInt()),
                Utils.createCircleBitmap(ContextCompat.getColor(context, R.color.purple_dark), context.resources.getDimension(R.dimen.small_confetti_size).toInt()))
                .asList()

        val factory = BitmapParticleFactory(shapes)
        // The source runs from (0,0) to (width,0). Width is the measured width, so before layout
        // it is 0 and all particles start at the top-left corner.
        val area = ConfettiSource(0, 0, this.width, 0)
        // Each start call adds another manager without stopping earlier ones. Two calls give two
        // overlapping streams, and both end on stop.
        confettis.add(
                ConfettiManager(context, factory, area, this)
                        .setNumInitialCount(50)
                        .setEmissionDuration(java.lang.Long.MAX_VALUE)
                        .setEmissionRate(20f)
                        .setRotationalVelocity(300f, 50f)
                        .setVelocityX(0f, this.resources.getDimensionPixelOffset(R.dimen.default_velocity_slow).toFloat())
                        .setVelocityY(this.resources.getDimensionPixelOffset(R.dimen.default_velocity_fast).toFloat(), this.resources.getDimensionPixelOffset(R.dimen.default_velocity_slow).toFloat())
                        .animate()
        )
    }

    fun stop() {
        for (confetti in confettis) {
            confetti.terminate()
        }
        confettis.clear()
    }

    /**
     * Holds managers between start and stop. Callers outside can also read or change it.
     */
    val confettis = arrayListOf<ConfettiManager>()

    private class BitmapParticleFactory(private val list: List<Bitmap>) : ConfettoGenerator {

        override fun generateConfetto(random: Random): BitmapConfetto {
            // nextInt(size) picks an index from 0 to 5 for the six shapes, each equally likely. An
            // empty list would throw here.
            val bitmap = list[random.nextInt(list.size)]
            return BitmapConfetto(bitmap)
        }
    }
}
