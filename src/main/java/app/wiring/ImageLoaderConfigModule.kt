/*
 * Glide module that runs Glide's default option setup first and then builds request options with
 * full disk caching and a signature taken from the clock.
 */
package app.wiring

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

class ImageLoaderConfigModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // The signature key keeps only the low 16 bits of the current time in milliseconds, read
        // as a signed Short from -32768 to 32767.
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).signature(ObjectKey(System.currentTimeMillis().toInt().toShort()))
    }
}
