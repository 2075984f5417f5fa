/*
 * Common holder type that lets one adapter hold both kinds of row.
 */
package app.calendar.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
