/*
 * Builds the kid front page presenter from the caller's view and three registry lookups: the
 * preference store, Context and the date helper. The factory keeps only the module definition, so
 * each invocation returns an independent presenter and repeats the lookups.
 */
package app.wiring

import android.content.Context
import app.kidfrontpage.KidFrontPagePresenter
import app.kidfrontpage.KidFrontPagePresenterImpl
import app.kidfrontpage.KidFrontPageView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates a [KidFrontPagePresenter] for the view passed as the first parameter. */
internal class KidFrontPagePresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, KidFrontPagePresenter> {

    /**
     * Builds a new presenter for each view passed in. Nothing is kept between calls.
     */
    override fun invoke(params: Arguments): KidFrontPagePresenter {
        // The typed get reads argument 0 as the KidFrontPageView, so callers must supply it there.
        val view: KidFrontPageView = params.get(0)
        // The preference store is the second constructor argument, right after the view.
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        // The Context is resolved from the registry, not derived from the view, so it is whichever
        // Context the registry binds.
        val context: Context = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Context::class, null, emptyArguments())
        )
        // The date helper is fetched last and passed last, as the fourth dependency.
        val dateBitmapHelper: DateBitmapHelper = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())
        )
        // Context goes third, after the preference store, to match the positional order here.
        return KidFrontPagePresenterImpl(view, preferenceStore, context, dateBitmapHelper)
    }
}
