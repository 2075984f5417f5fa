package app.di2

import app.learning.db.PreferenceStore

object AppContextDefinition : (t7.a_2) -> Unit {
    /**
     * Registers the PreferenceStore type, not a Context, as a Single built by AppContextFactory.
     */
    fun defineAppContext(module: t7.a_2) {
        // 140 lets the third, fourth and eighth arguments take their defaults
        module.b().add(u7.a_2(
            "",
            PreferenceStore::class,
            null,
            null,
            u7.b_2.Single,
            false,
            false,
            null,
            AppContextFactory(module),
            140,
            null
        ))
    }

    override fun invoke(module: t7.a_2) {
        defineAppContext(module)
    }
}
