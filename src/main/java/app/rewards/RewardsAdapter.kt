package app.rewards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.redcross.babysitting.R

/**
 * This is the dump adapter that just holds [RecyclerView.ViewHolder] logic.
 * The handling of [RewardsItemView] is left to the [RewardsListModel] class.
 */
class RewardsAdapter(private val presenter: RewardsListModel) : RecyclerView.Adapter<RewardsViewHolder>() {

    /**
     * Binding is delegated, so item data and click listeners come from RewardsListModel.
     */
    override fun onBindViewHolder(holder: RewardsViewHolder, position: Int) {
        presenter.bindItem(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardsViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.rewards_grid_item, parent, false)
        return RewardsViewHolder(itemView)
    }

    /**
     * The count comes from the model, which stays zero until createAdapter has copied the quiz
     * list.
     */
    override fun getItemCount() = presenter.itemCount
}
