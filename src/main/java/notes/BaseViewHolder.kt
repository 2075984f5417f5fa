/*
 * Shared parent type, letting one adapter hold both kinds of row holder.
 */
package notes

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
