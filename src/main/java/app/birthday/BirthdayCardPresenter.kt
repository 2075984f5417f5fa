/*
 * Presenter contract: selects the kid by id and handles kid-menu taps.
 */
package app.birthday

import mvp.base.Presenter

interface BirthdayCardPresenter : Presenter<BirthdayCardView> {

    fun onKidMenuClicked()

    fun setKid(kidId: Long?)
}
