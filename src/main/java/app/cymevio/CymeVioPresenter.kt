package app.cymevio

import mvp.base.Presenter

/**
 * Presenter for one kid's profile screen: go back, edit and delete.
 */
interface CymeVioPresenter : Presenter<CymeVioView> {

    fun goBack()

    fun editKid()

    fun deleteKid()
}
