/*
 * List screen contract: show the adapter, confirm removals, and navigate.
 */
package notes

import androidx.recyclerview.widget.RecyclerView
import mvp.base.BaseView
import mvp.base.Navigator

interface NotesListView : BaseView<NotesListPresenterContract>, Navigator {
    fun setAdapter(adapter: RecyclerView.Adapter<*>)
    fun confirmRemoval(onRemovalAccepted: () -> Unit)
}
