/*
 * Shows one kid on a front page. setKid stores the kid, writes the age and name as titles, and
 * picks an image by age range and sex. openKidMenu saves the kid's id in preferences before
 * opening the kid menu, which reads it back. start does nothing.
 */
package app.kidfrontpage

import android.content.Context
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.syrinex.model.GuardedKid
import com.syrinex.model.KidsAgeRanges
import mvp.base.BasePresenter
import org.redcross.babysitting.R

class KidFrontPagePresenterImpl(private val view: KidFrontPageView,
    private val preferences: PreferenceStore,
    private val context: Context,
    private val utils: DateBitmapHelper): BasePresenter<KidFrontPageView, KidFrontPagePresenter>(),
    KidFrontPagePresenter {
    private var kid: GuardedKid? = null

    private fun applyKid(kid: GuardedKid?) {
        // Null keeps the previously applied kid and redraws nothing.
        if (kid == null) return
        this.kid = kid
        // The age text is formatted with the view's context, not with the injected one.
        kidFrontPageView.setTitles(
            utils.formatAgeWithSuffix(
                kidFrontPageView.getContext(), kid.dateOfBirth,
                kid.male
            ), kid.name
        )
        // This must follow the assignment above, because the image is chosen from this.kid, not
        // from the parameter.
        kidFrontPageView.setKidImage(getAgeImageResId())
    }

    /**
     * Returns 0 when no kid is set. Otherwise it returns a drawable for the kid's age range.
     */
    fun getAgeImageResId(): Int {
        return kid?.let {
            // The three youngest ranges share one image for both sexes. From YEARS_2_4 on, boys
            // and girls get separate images. Any range not listed uses the y710 pair.
            when (utils.kidsAgeRangeCompact(it.dateOfBirth)) {
                KidsAgeRanges.MONTHS_3_6 -> R.drawable.m36
                KidsAgeRanges.MONTHS_6_12 -> R.drawable.m612
                KidsAgeRanges.YEARS_1_2 -> R.drawable.y12
                KidsAgeRanges.YEARS_2_4 -> if (it.male) R.drawable.y24b else R.drawable.y24g
                KidsAgeRanges.YEARS_4_7 -> if (it.male) R.drawable.y47b else R.drawable.y47g
                else -> if (it.male) R.drawable.y710b else R.drawable.y710g
            }
        } ?: 0
    }

    /**
     * Always the constructor's view. applyKid and openKidMenu both go through it.
     */
    val kidFrontPageView: KidFrontPageView
        get() = view

    override fun openKidMenu() {
        // The id may be null. The kid menu reads it back in start() to reload the kid.
        preferences.setKidId(kid?.id)
        kidFrontPageView.navigateTo("kid_menu_view")
    }

    override fun setKid(kid: GuardedKid?) {
        applyKid(kid)
    }

    override fun start() {}
}
