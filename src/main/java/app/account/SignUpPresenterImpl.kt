/*
 * Drives the sign-up screen. Back and create profile become navigateTo calls on the view, and a
 * local flag mirrors the checkbox. The source view is forwarded as a "source_view" parameter when
 * the profile form opens, or as null parameters if it was never set.
 */
package app.account

import app.learning.db.PreferenceStore
import mvp.base.BasePresenter

class SignUpPresenterImpl(var view: SignUpView, private val preferences: PreferenceStore) :
    BasePresenter<SignUpView, SignUpPresenter>(), SignUpPresenter {
    private var checked: Boolean = false
    private var sourceView: String? = null

    override fun start() {}

    override fun onBack() {
        view.navigateTo("back")
    }

    override fun setSourceView(sourceView: String?) {
        this.sourceView = sourceView
    }

    override fun onCreateProfile() {
        preferences.confirmAge()
        view.navigateTo("create_profile_view", buildSourceParams())
    }


    override fun onToggleChecked() {
        // The flag starts false, so the first toggle shows checked.
        checked = !checked
        view.showChecked(checked)
    }

    private fun buildSourceParams(): HashMap<String, String>? =
        sourceView?.let {
            hashMapOf<String, String>().apply {
                put("source_view", it)
            }
        }

}
