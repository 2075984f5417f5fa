package app.di2

import com.syrinex.model.Newses

/**
 * Registers Newses as a Single, keyed by class with an empty qualifier, built by NewsesFactory.
 */
object NewsesDefinition : (t7.a_2) -> Unit {
    fun defineNewses(module: t7.a_2) {
        // 140 lets the third, fourth and eighth arguments take their defaults
        module.b().add(u7.a_2(
            "",
            Newses::class,
            null,
            null,
            u7.b_2.Single,
            false,
            false,
            null,
            NewsesFactory(module),
            140,
            null
        ))
    }

    override fun invoke(module: t7.a_2) {
        defineNewses(module)
    }
}
