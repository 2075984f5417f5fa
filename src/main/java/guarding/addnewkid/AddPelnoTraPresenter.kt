package guarding.addnewkid

import mvp.base.Presenter

interface AddPelnoTraPresenter : Presenter<AddPelnoTraView> {
    /**
     * Invoked by the view's click handler to open kid profile editing.
     */
    fun openCymeVioEdit()
}
