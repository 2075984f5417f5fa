/*
 * Drives the activities container: start records the current location, then loads the activities
 * for the stored kid id, delivers them through applyUiSchedulers with the given SchedulerProvider
 * and hands the list to the view, while onBack asks the view to navigate back.
 */
package activities

import app.learning.db.PreferenceStore
import app.support.applyUiSchedulers
import com.syrinex.model.Activities
import com.syrinex.model.Activity
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

internal class ActivitiesContainerPresenter(
    var view: ActivitiesContainerView,
    val preferences: PreferenceStore,
    val activities: Activities,
    val schedulers: SchedulerProvider
) : BasePresenter<ActivitiesContainerView, ActivitiesContainerContract>(), ActivitiesContainerContract {

    override fun onBack() {
        view.navigateTo("back")
    }

    override fun start() {
        preferences.setCurrentLocation("activities_view")
        addDisposable {
            activities.getActivitiesByKidId(preferences.kidId)
                .applyUiSchedulers(schedulers)
                .subscribe(
                    { activities: List<Activity> -> view.showActivities(activities) },
                    { it.printStackTrace() }
                )
        }
    }
}
