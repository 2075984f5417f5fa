package app.di2

import com.syrinex.model.Notes

/**
 * Registers Notes as a Single, keyed by class with an empty qualifier, built by NotesFactory.
 */
object NotesDefinition : (t7.a_2) -> Unit {
    fun defineNotes(module: t7.a_2) {
        // 140 lets the third, fourth and eighth arguments take their defaults
        module.b().add(u7.a_2(
            "",
            Notes::class,
            null,
            null,
            u7.b_2.Single,
            false,
            false,
            null,
            NotesFactory(module),
            140,
            null
        ))
    }

    override fun invoke(module: t7.a_2) {
        defineNotes(module)
    }
}
