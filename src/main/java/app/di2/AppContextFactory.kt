package app.di2

import android.content.Context
import app.learning.db.PreferenceStore

class AppContextFactory(val module: t7.a_2) : (n7.a_2) -> PreferenceStore {
    /**
     * Needs a Context bound in the module; the cast throws if another type resolves.
     */
    override operator fun invoke(it: n7.a_2): PreferenceStore {
        // 2 lets the null filter argument take its default
        return PreferenceStore(m7.f_2.j(module.c().a(), m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null) as Context)
    }
}
