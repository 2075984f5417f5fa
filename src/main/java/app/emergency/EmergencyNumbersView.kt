/*
 * Screen contract: a navigating view that only needs to receive the list adapter from the
 * presenter.
 */
package app.emergency

import androidx.recyclerview.widget.RecyclerView
import mvp.base.BaseView
import mvp.base.Navigator

interface EmergencyNumbersView : BaseView<EmergencyNumbersPresenter>, Navigator {

    fun setAdapter(emergencyNumbersAdapter: RecyclerView.Adapter<*>)
}
