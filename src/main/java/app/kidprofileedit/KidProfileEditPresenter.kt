/*
 * The contract for the kid edit form: load a kid, change the name, gender and birth date, save,
 * and go back. loadKid has to run before start, because start chooses the add or delete controls
 * by whether a kid was loaded.
 */
package app.kidprofileedit

import mvp.base.Presenter

/**
 * Serves both creating a new kid and editing an existing one.
 */
interface KidProfileEditPresenter : Presenter<KidProfileEditView> {

    /**
     * loads guarded kid's data from JSON.
     * @param kidJson is a JSON string composed of kid's data
     */
    fun loadKid(kidJson: String?)

    fun goBack()
    fun save()
    fun toggleGender()
    fun pickGender()
    fun onNameChanged(s: CharSequence?)
    fun pickBirthDate()
}
