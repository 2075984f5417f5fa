/*
 * Builds a SignUpPresenter per request from the caller's SignUpView and a PreferenceStore resolved
 * at call time; CoreBindings registers it under SignUpPresenter.
 */
package app.wiring

import app.account.SignUpPresenter
import app.account.SignUpPresenterImpl
import app.account.SignUpView
import app.learning.db.PreferenceStore
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * The view from params and one PreferenceStore lookup are all a SignUpPresenterImpl needs.
 */
internal class AccountSignUpPresenterFactory(private val definition: ModuleDefinition) :
    (Arguments) -> SignUpPresenter {

    override operator fun invoke(params: Arguments): SignUpPresenter {
        // Only argument 0 is read; any further arguments are ignored.
        val view = params.get<SignUpView>(0)
        val preferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        return SignUpPresenterImpl(view, preferenceStore)
    }
}
