package app.di2

import app.learning.db.PreferenceStore
import app.pass.PassPresenter
import app.pass.PassPresenterImpl
import app.pass.PassView
import app.support.DateBitmapHelper

internal class CheckoutModuleFactory(private val definition: t7.a_2) :
    (n7.a_2) -> PassPresenter {

    /**
     * Callers see only the PassPresenter type. The view is read from params at index 0, like in
     * the other factories.
     */
    override operator fun invoke(params: n7.a_2): PassPresenter {
        val view = params.a<PassView>(0)
        val preferenceStore = definition.c().a()
            .j<PreferenceStore>(m7.g_2("", PreferenceStore::class, null, n7.b_2.a()))
        val dateBitmapHelper = definition.c().a()
            .j<DateBitmapHelper>(m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()))
        return PassPresenterImpl(view, preferenceStore, dateBitmapHelper)
    }
}
