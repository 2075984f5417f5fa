package app.di2

import app.learning.db.PreferenceStore
import com.google.gson.Gson
import com.syrinex.model.Notes

class NotesFactory(val module: t7.a_2) : (n7.a_2) -> Notes {
    /**
     * Resolves PreferenceStore and Gson by class with an empty qualifier, in Notes' constructor
     * order.
     */
    override operator fun invoke(it: n7.a_2): Notes {
        // 2 lets the null filter argument take its default
        return Notes(
            m7.f_2.j(module.c().a(), m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null) as PreferenceStore,
            m7.f_2.j(module.c().a(), m7.g_2("", Gson::class, null, n7.b_2.a()), null, 2, null) as Gson
        )
    }
}
