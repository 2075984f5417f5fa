package com.syrinex.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import java.util.Random
import n0.a_2
import n0.b_2
import n0.d_2
import n0.f_2
import org.redcross.babysitting.R

class ConfettiCoordinatorLayout(context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {

    fun start() {
        // Three colours in two sizes give six bitmaps. getDimension returns pixels as a float, and
        // toInt truncates them.
        val shapes = arrayOf(
                f_2.a(ContextCompat.getColor(context, R.color.seaBlue), context.resources.getDimension(R.dimen.big_confetti_size).toInt()),
                f_2.a(ContextCompat.getColor(context, R.color.seaBlue), context.resources.getDimension(R.dimen.small_confetti_size).toInt()),
                f_2.a(ContextCompat.getColor(context, R.color.purple), context.resources.getDimension(R.dimen.big_confetti_size).toInt()),
                f_2.a(ContextCompat.getColor(context, R.color.purple), context.resources.getDimension(R.dimen.small_confetti_size).toInt()),
                f_2.a(ContextCompat.getColor(context, R.color.purple_dark), context.resources.getDimension(R.dimen.big_confetti_size).toInt()),
                f_2.a(ContextCompat.getColor(context, R.color.purple_dark), context.resources.getDimension(R.dimen.small_confetti_size).toInt()))
                .asList()

        val factory = BitmapParticleFactory(shapes)
        // width is read at call time, so it is 0 until the view has been laid out.
        val area = b_2(0, 0, this.width, 0)
        // Each call adds another entry, so repeated start calls accumulate until stop.
        confettis.add(
                a_2(context, factory, area, this)
                        .q(50)
                        .o(java.lang.Long.MAX_VALUE)
                        .p(20f)
                        .r(300f, 50f)
                        .s(0f, this.resources.getDimensionPixelOffset(R.dimen.default_velocity_slow))
                        .t(this.resources.getDimensionPixelOffset(R.dimen.default_velocity_fast), this.resources.getDimensionPixelOffset(R.dimen.default_velocity_slow))
                        .h()
        )
    }

    fun stop() {
        for (confetti in confettis) {
            confetti.v()
        }
        // Clearing after the loop means stop can be called again safely, since it finds nothing
        // left.
        confettis.clear()
    }

    val confettis = arrayListOf<a_2>()

    private class BitmapParticleFactory(private val list: List<Bitmap>) : d_2 {

        override fun a(random: Random): o0.a_2 {
            // Picks uniformly from the bitmaps. An empty list makes nextInt throw.
            val bitmap = list[random.nextInt(list.size)]
            return o0.a_2(bitmap)
        }
    }
}
