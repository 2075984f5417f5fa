/*
 * Presenter contract for the add-kid front page, bound to AddKidFrontPageView.
 */
package guarding.addnewkid

import mvp.base.Presenter

interface AddKidFrontPagePresenter : Presenter<AddKidFrontPageView> {
    /**
     * Invoked by the view's click handler to open kid profile editing.
     */
    fun openKidProfileEdit()
}
