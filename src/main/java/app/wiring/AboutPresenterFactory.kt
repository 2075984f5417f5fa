/*
 * Builds an AboutPresenter on request. The view comes from the request's first argument, and the
 * other three constructor arguments are resolved from the module's registry at call time, never
 * kept by this factory.
 */
package app.wiring

import app.about.AboutPresenter
import app.about.AboutPresenterImpl
import app.about.AboutView
import android.content.Context
import app.learning.db.PreferenceStore
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates an [AboutPresenter] for the view passed as the first parameter. */
internal class AboutPresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, AboutPresenter> {

    /**
     * A fresh presenter per call. The preference store, Context and LocaleResolver all come from
     * the registry.
     */
    override fun invoke(params: Arguments): AboutPresenter {
        val view: AboutView = params.get(0)
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        val context: Context = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Context::class, null, emptyArguments())
        )
        // LocaleResolver is supplied by localeResolverModule in AppModules, so that module must be
        // loaded before an AboutPresenter is requested.
        val externalActions: LocaleResolver = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", LocaleResolver::class, null, emptyArguments())
        )
        // Arguments are positional, so keep them aligned with AboutPresenterImpl's constructor.
        return AboutPresenterImpl(view, preferenceStore, context, externalActions)
    }
}
