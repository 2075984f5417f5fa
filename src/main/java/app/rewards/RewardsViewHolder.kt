package app.rewards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di2.ViewIds
import app.support.DateBitmapHelper
import c0.d_2
import d0.h_2
import f.e_2
import i.a_2
import l.p_2

class RewardsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), RewardsItemView {

    override fun setClickListener(clickListener: QuizClickListener) {
        // Each bind replaces the previous listener, so a recycled row never keeps an earlier
        // quiz's action.
        itemView.setOnClickListener(ItemClickListener(clickListener))
    }

    override fun setData(dataString: String, imageUrl: String, grayScale: Boolean) {

        val label = itemView.findViewById<TextView>(ViewIds.item_label)
        label.text = dataString

        val helper = DateBitmapHelper(itemView.context)

        e_2
            .u(itemView)
            .q(imageUrl)
            .a(object : d_2<Drawable> {
                // When grayScale is set and a drawable arrives, the image view gets the
                // color-effected bitmap and true is returned. Otherwise false is returned.
                override fun b(resource: Drawable?, model: Any?, target: h_2<Drawable>, dataSource: a_2, isFirstResource: Boolean): Boolean {
                    if (grayScale && resource != null) {
                        itemView.findViewById<ImageView>(ViewIds.item_image).setImageBitmap(helper.applyColorEffect(resource))
                        return true
                    }
                    return false
                }
                // Failures always return false.
                override fun a(e: p_2?, model: Any?, target: h_2<Drawable>, isFirstResource: Boolean): Boolean = false
            })
            .m(itemView.findViewById<ImageView>(ViewIds.item_image))
    }

    class ItemClickListener(private val clickListener: QuizClickListener) : View.OnClickListener {
        override fun onClick(v: View) {
            clickListener.onQuizClicked()
        }
    }
}
