/*
 * Screen contract for the course menu; because it is also a Navigator, the view is what row clicks
 * navigate through.
 */
package coursemenu

import androidx.recyclerview.widget.RecyclerView
import mvp.base.BaseView
import mvp.base.Navigator

/**
 * The course menu: a header with the course's name over the list of its rows.
 */
interface CourseMenuView : BaseView<CourseMenuPresenter>, Navigator {
    fun setAdapter(adapter: RecyclerView.Adapter<*>)
    fun setHeaderLabel(headerLabel: String?)
}
