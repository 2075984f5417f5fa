/*
 * Runs the menu for one kid. start loads the kid by the id stored in preferences and fills in the
 * name, the age label, games visibility and the favourites switch. The learning, games and
 * favourites actions each map the kid's birth date to an age range, that range's label to a course
 * bean, and make the bean current before navigating. start must run first, because those actions
 * do nothing while kid is null.
 */
package app.kidmenu

import app.learning.db.PreferenceStore
import com.syrinex.parts.main.learning.LearningActivity
import app.support.DateBitmapHelper
import app.support.sendAnalyticsEvent
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import mvp.base.BasePresenter

class KidMenuPresenterImpl(private val view: KidMenuView,
    private val preferences: PreferenceStore,
    private val courses: Courses,
    private val guardedKids: GuardedKids,
    private val utils: DateBitmapHelper): BasePresenter<KidMenuView, KidMenuPresenter>(),
    KidMenuPresenter {
    /**
     * Null until start finds the kid, and also null when the stored id matches no kid.
     */
    private var kid: GuardedKid? = null

    fun getView(): KidMenuView {
        return view
    }

    override fun openActivities() {
        getView().navigateTo("activities_view")
    }

    override fun openFavourites() {
        // Without a kid nothing happens. Unlike learning and games, navigation still happens when
        // no course matches, with a null current course id.
        kid?.let { k ->
            val courseBeanId = courses.findCourseBeanByKey(utils.ageRangeLabel(
                utils.kidsAgeRange(k.dateOfBirth)
            ))?.id
            courses.setCurrentCourseBean(courseBeanId)
            getView().navigateTo("favourites_view")
        }
    }

    override fun goBack() {
        getView().navigateTo("back")
    }

    override fun openCalendarEvents() {
        getView().navigateTo("calendar_events_view")
    }

    override fun showKidProfile() {
        // kidToData is called even when kid is null.
        getView().navigateTo(
            "kid_profile_view",
            guardedKids.kidToData(kid)
        )
    }

    override fun openLearning() {
        // The event is sent before the kid check, so it is logged even when no navigation follows.
        getView().getContext()?.sendAnalyticsEvent("open_child_age_section")
        kid?.let { k ->
            val courseBeanId = courses.findCourseBeanByKey(utils.ageRangeLabel(
                utils.kidsAgeRange(k.dateOfBirth)
            ))?.id
            // When no course matches, nothing navigates and the current bean stays unchanged.
            courseBeanId?.let {
                courses.setCurrentCourseBean(it)
                getView().navigateTo("learning_view")
            }
        }
    }

    /**
     * Must run before the kid actions, because it is the only place kid gets set.
     */
    override fun start() {
        // Reloads the kid from the id saved by the front page's openKidMenu. If nothing is found,
        // no labels are set and favourites end up disabled.
        kid = guardedKids.findById(preferences.kidId)
        preferences.setCurrentLocation("kid_menu_view")
        // Either the favourites result for the matched bean, or false when there is no kid.
        val hasFavourites = kid?.let { k ->
            val courseBeanId = courses.findCourseBeanByKey(utils.ageRangeLabel(
                utils.kidsAgeRange(k.dateOfBirth)
            ))?.id
            // courseBeanId may be null when no course matches the age range.
            val bean = courses.hasFavouritesInBean(courseBeanId)
            getView().setKidName(k.name)
            // The age label is formatted with the view's context.
            getView().setAgeLabel(
                utils.formatAgeRangeText(getView().getContext(), k.dateOfBirth))
            // Games are shown only for kids under twelve years.
            getView().setGamesVisible(utils.isUnderTwelveYears(k.dateOfBirth))
            bean
        } ?: false
        // This is always called, with false when there is no kid.
        getView().setFavouritesEnabled(hasFavourites)
    }

    override fun openGames() {
        // As in openLearning, the event is logged before any kid or course check.
        getView().getContext()?.sendAnalyticsEvent("open_child_age_games_section")
        kid?.let { k ->
            val courseBeanId = courses.findCourseBeanByKey(utils.ageRangeLabel(
                utils.kidsAgeRange(k.dateOfBirth)
            ))?.id
            courseBeanId?.let {
                courses.setCurrentCourseBean(it)
                val data = hashMapOf<String, String>().apply {
                    // The game age range is passed separately from the course chosen above, under
                    // the key that LearningActivity supplies.
                    put(LearningActivity.getAgeGameKey(), utils.kidsGameAgeRange(k.dateOfBirth).value)
                }
                // Opens the same learning_view as openLearning; only the extra game age data tells
                // the two apart.
                getView().navigateTo("learning_view", data)
            }
        }
    }
}
