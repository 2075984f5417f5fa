/*
 * Rewards screen contract: navigation, setting the grid adapter, and showing or dismissing a quiz
 * popup whose solve and close callbacks come from the presenter.
 */
package app.rewards

import androidx.recyclerview.widget.RecyclerView
import mvp.base.BaseView
import mvp.base.Navigator

interface RewardsView : BaseView<RewardsPresenter>, Navigator {
    fun setAdapter(adapter: RecyclerView.Adapter<*>)
    fun showQuizPopup(
        confetti: Boolean,
        title: String?,
        message: String,
        imageId: Long?,
        active: Boolean,
        onSolvePressed: () -> Unit,
        onClosed: () -> Unit
    )
    fun dismissPopup()
}
