/*
 * Produces the emergency numbers presenter for the caller's view. Four registry lookups (Context,
 * preferences, date helper and LocaleResolver) build a fresh EmergencyNumbersListPresenter. A
 * second PreferenceStore lookup and that list presenter are then handed to
 * EmergencyNumbersPresenterImpl together with the view. The factory keeps only its module
 * reference, so calls share nothing beyond what the registry returns.
 */
package app.wiring

import android.content.Context
import app.emergency.EmergencyNumbersListPresenter
import app.emergency.EmergencyNumbersPresenter
import app.emergency.EmergencyNumbersPresenterImpl
import app.emergency.EmergencyNumbersView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates an [EmergencyNumbersPresenter], with its list presenter, for the view passed as the first parameter. */
internal class EmergencyNumbersPresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, EmergencyNumbersPresenter> {

    /**
     * Builds two objects per call: a list presenter and the presenter that wraps it. Neither is
     * cached.
     */
    override fun invoke(params: Arguments): EmergencyNumbersPresenter {
        // The view must be the first argument; the typed get reads it as an EmergencyNumbersView.
        val view: EmergencyNumbersView = params.get(0)
        // The Context, preference store and date helper below are used only by the list presenter,
        // not by the outer one.
        val context: Context = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Context::class, null, emptyArguments())
        )
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        val dateBitmapHelper: DateBitmapHelper = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())
        )
        // Although named externalActions, this holds the LocaleResolver lookup and becomes the
        // list presenter's fourth argument.
        val externalActions: LocaleResolver = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", LocaleResolver::class, null, emptyArguments())
        )
        // The list presenter is constructed directly rather than resolved, so every call makes its
        // own and hands it to the new presenter.
        val listPresenter = EmergencyNumbersListPresenter(context, preferenceStore, dateBitmapHelper, externalActions)
        // PreferenceStore is looked up a second time instead of reusing preferenceStore. Whether
        // both refer to one instance depends on how the registry binds that class.
        val presenterPreferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        // Only three arguments are passed here: the view, the list presenter and the second
        // preference store.
        return EmergencyNumbersPresenterImpl(view, listPresenter, presenterPreferenceStore)
    }
}
