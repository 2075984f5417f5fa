/*
 * Produces a presenter per call from three parts: the PassView from the call's Arguments, and
 * PreferenceStore and DateBitmapHelper from the module's instanceRegistry. These are combined into
 * a new PassPresenterImpl.
 */
package app.wiring

import app.learning.db.PreferenceStore
import app.pass.PassPresenter
import app.pass.PassPresenterImpl
import app.pass.PassView
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * The ModuleDefinition is kept only to reach koinContext.instanceRegistry when invoke runs.
 */
internal class PassPresenterFactory(private val definition: ModuleDefinition) :
    (Arguments) -> PassPresenter {

    /**
     * Callers see only the PassPresenter type. The view is read from params at index 0, like in
     * the other factories.
     */
    override operator fun invoke(params: Arguments): PassPresenter {
        val view = params.get<PassView>(0)
        val preferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val dateBitmapHelper = definition.koinContext.instanceRegistry
            .resolve<DateBitmapHelper>(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        // Argument order follows PassPresenterImpl's constructor: view, PreferenceStore,
        // DateBitmapHelper.
        return PassPresenterImpl(view, preferenceStore, dateBitmapHelper)
    }
}
