/*
 * Connects the emergency number list to a RecyclerView: it inflates one row per view holder and
 * passes each bind to the list presenter with the item at that position. The presenter sets all
 * the text and click handling.
 */
package app.emergency

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.redcross.babysitting.R

class EmergencyNumbersAdapter(
        private val presenter: EmergencyNumbersListPresenter,
        private val data: ArrayList<EmergencyNumbersItem>
) : RecyclerView.Adapter<EmergencyNumbersViewHolder>() {

    override fun onBindViewHolder(holder: EmergencyNumbersViewHolder, position: Int) {
        presenter.bindItem(position, holder, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmergencyNumbersViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return EmergencyNumbersViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.emergency_numbers_list_item, parent, false))
    }

    override fun getItemCount(): Int = data.size
}
