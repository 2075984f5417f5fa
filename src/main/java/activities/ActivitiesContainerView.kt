/*
 * View contract for the container: shows a loaded activity list and can navigate.
 */
package activities

import com.syrinex.model.Activity
import mvp.base.BaseView
import mvp.base.Navigator

interface ActivitiesContainerView : BaseView<ActivitiesContainerContract>, Navigator {

    fun showActivities(activities: List<Activity>)
}
