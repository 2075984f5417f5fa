/*
 * Three actions, each working on the kid the implementation loaded in start.
 */
package app.kidprofile

import mvp.base.Presenter

/**
 * Presenter for one kid's profile screen: go back, edit and delete.
 */
interface KidProfilePresenter : Presenter<KidProfileView> {

    fun goBack()

    fun editKid()

    fun deleteKid()
}
