package app.di2

import app.account.SignUpPresenter
import app.account.SignUpPresenterImpl
import app.account.SignUpView
import app.learning.db.PreferenceStore

/**
 * The view from params and one PreferenceStore lookup are all a SignUpPresenterImpl needs.
 */
internal class ProfileModuleFactory(private val definition: t7.a_2) :
    (n7.a_2) -> SignUpPresenter {

    override operator fun invoke(params: n7.a_2): SignUpPresenter {
        val view = params.a<SignUpView>(0)
        val preferenceStore = definition.c().a()
            .j<PreferenceStore>(m7.g_2("", PreferenceStore::class, null, n7.b_2.a()))
        return SignUpPresenterImpl(view, preferenceStore)
    }
}
