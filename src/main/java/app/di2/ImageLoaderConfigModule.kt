package app.di2

import android.content.Context

class ImageLoaderConfigModule : a0.a_2() {

    override fun b(context: Context, builder: f.f_2) {
        super.b(context, builder)
        // Millis are truncated to Int and then to Short, so the value wraps and can be negative.
        c0.e_2().f(l.i_2.a).Z(f0.b_2(System.currentTimeMillis().toInt().toShort()))
    }
}
