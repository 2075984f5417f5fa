/*
 * Screen contract for a birthday card that can also navigate elsewhere.
 */
package app.birthday

import mvp.base.BaseView
import mvp.base.Navigator

interface BirthdayCardView : BaseView<BirthdayCardPresenter>, Navigator
{
    fun showBirthday(date: String, name: String, ageTomorrow: Int, inDays: Int)

}
