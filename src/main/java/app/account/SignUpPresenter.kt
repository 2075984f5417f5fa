/*
 * Declares sign-up screen actions: back, create profile, checkbox toggle and source view.
 */
package app.account

import mvp.base.Presenter

interface SignUpPresenter : Presenter<SignUpView> {
    fun onBack()
    fun onCreateProfile()
    fun onToggleChecked()
    fun setSourceView(sourceView: String?)
}
