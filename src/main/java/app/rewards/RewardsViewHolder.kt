/*
 * Fills one rewards grid cell. setData writes the label and loads the image URL with Glide into
 * the item image, and setClickListener forwards taps to a QuizClickListener. When grayscale is
 * requested, the load listener sets the bitmap from applyColorEffect itself and returns true, so
 * Glide does not also display the original drawable. Otherwise it returns false and Glide shows
 * the image as loaded.
 */
package app.rewards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wiring.ViewIds
import app.support.DateBitmapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class RewardsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), RewardsItemView {

    override fun setClickListener(clickListener: QuizClickListener) {
        // Each bind replaces the view's previous listener, so a recycled cell does not keep the
        // handler of an earlier quiz.
        itemView.setOnClickListener(ItemClickListener(clickListener))
    }

    override fun setData(dataString: String, imageUrl: String, grayScale: Boolean) {

        val label = itemView.findViewById<TextView>(ViewIds.item_label)
        label.text = dataString

        // A new helper is created on every bind.
        val helper = DateBitmapHelper(itemView.context)

        Glide
            .with(itemView)
            .load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    if (grayScale && resource != null) {
                        itemView.findViewById<ImageView>(ViewIds.item_image).setImageBitmap(helper.applyColorEffect(resource))
                        return true
                    }
                    return false
                }
                // Returning false leaves failure handling to Glide's default behavior.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false
            })
            .into(itemView.findViewById<ImageView>(ViewIds.item_image))
    }

    /**
     * Adapts Android's View click callback to onQuizClicked.
     */
    class ItemClickListener(private val clickListener: QuizClickListener) : View.OnClickListener {
        override fun onClick(v: View) {
            clickListener.onQuizClicked()
        }
    }
}
