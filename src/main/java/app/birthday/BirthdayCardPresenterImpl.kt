/*
 * Decides what the birthday card shows: setKid looks up the kid, and start compares that kid's
 * birth day and month with today's and pushes the result to the view. onKidMenuClicked saves the
 * kid id before navigating to the kid menu.
 */
package app.birthday

import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import mvp.base.BasePresenter
import java.util.Calendar

class BirthdayCardPresenterImpl(private var view: BirthdayCardView,
                                private val utils: DateBitmapHelper,
                                private val guardedKids: GuardedKids,
                                private val preferences: PreferenceStore)
    : BasePresenter<BirthdayCardView, BirthdayCardPresenter>(), BirthdayCardPresenter {

    private var selectedKid: GuardedKid? = null

    fun view(): BirthdayCardView {
        return view
    }

    override fun onKidMenuClicked() {
        // When no kid was found, null is saved here.
        preferences.setKidId(selectedKid?.id)
        view().navigateTo("kid_menu_view");
    }

    override fun setKid(kidId: Long?) {
        selectedKid = guardedKids.findById(kidId)
    }

    override fun start() {
        val todayTime = Calendar.getInstance()
        val tomorrowTime = Calendar.getInstance()
        // Without a kid for the id the card stays empty.
        tomorrowTime.time = selectedKid?.dateOfBirth ?: return
        // Age counts from the day before the birth date: for 10 March 2018 that is 9 March 2018,
        // so in 2024 age is 2024 - 2018 = 6.
        tomorrowTime.add(Calendar.DAY_OF_MONTH, -1)
        val age = todayTime.get(Calendar.YEAR) - tomorrowTime.get(Calendar.YEAR)
        tomorrowTime.add(Calendar.DAY_OF_MONTH, 1)
        val tomorrowDay = tomorrowTime.get(Calendar.DAY_OF_MONTH)
        val todayDay = todayTime.get(Calendar.DAY_OF_MONTH)
        // Only day and month are compared, so the birth year is ignored; a match means today,
        // inDays 0.
        if (tomorrowDay == todayDay && tomorrowTime.get(Calendar.MONTH) == todayTime.get(Calendar.MONTH)) {
            // The date shown is today's date, formatted, not the birth date.
            view().showBirthday(utils.formatLongDate(Calendar.getInstance().time) ?: "", selectedKid?.name ?: "", age, 0)
        } else {
            // Moves the birth date back 24 hours: 10 March becomes 9 March, so if today is 9 March
            // the result is tomorrow, inDays 1.
            tomorrowTime.add(Calendar.HOUR, -24)
            if (tomorrowTime.get(Calendar.DAY_OF_MONTH) == todayTime.get(Calendar.DAY_OF_MONTH) && tomorrowTime.get(Calendar.MONTH) == todayTime.get(Calendar.MONTH)) {
                view().showBirthday(utils.formatLongDate(Calendar.getInstance().time) ?: "",selectedKid?.name ?: "",  age, 1)
            } else {
                // Any other day, however far off, is reported as 2.
                view().showBirthday(utils.formatLongDate(Calendar.getInstance().time) ?: "",selectedKid?.name ?: "",  age, 2)
            }
        }
    }
}
