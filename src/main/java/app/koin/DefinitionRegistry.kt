/*
 * Keeps the set of bean definitions and picks exactly one per lookup. declare adds or replaces a
 * definition, and it rejects a replacement unless the new definition allows override. resolve
 * takes candidates from a supplied resolver, such as the filter helpers below. It narrows them by
 * visibility from lastInStack, removes duplicates and filters by scope, then requires a single
 * survivor.
 */
package app.koin

import di.scope.Scope
import di.scope.matchesScope
import exceptions.DependencyResolutionException
import exceptions.DefinitionNotVisibleException
import exceptions.DefinitionOverrideException
import exceptions.NoDefinitionFoundException
import inject.definition.BeanDefinition
import kotlin.reflect.KClass

/**
 * Definition Registry
 * Hold all definition reference
 */
class DefinitionRegistry {

    private val definitions = HashSet<BeanDefinition<*>>()

    fun declare(definition: BeanDefinition<*>) {
        // remove returns true when an equal definition was already present, and that is what marks
        // this call as an override.
        val override = definitions.remove(definition)
        if (override && !definition.allowOverride) {
            throw DefinitionOverrideException("Try to override definition with $definition, but override is not allowed. Use 'override' option in your definition or module.")
        }
        definitions.add(definition)
        val action = if (override) "override" else "declare"
        KoinApplication.logger.logDebug("[module] $action $definition")
    }

    /**
     * Returns the registry's own set, not a copy.
     */
    fun getDefinitions(): HashSet<BeanDefinition<*>> {
        return definitions
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(
            clazz: KClass<*>,
            scope: Scope?,
            definitionResolver: () -> List<BeanDefinition<*>>,
            lastInStack: BeanDefinition<*>?
    ): BeanDefinition<T> {
        // Visibility is only checked when lastInStack is given; otherwise every candidate from the
        // resolver goes on.
        val resolveDefinitions = if (lastInStack != null) {
            val candidates = definitionResolver()
            candidates.filter { lastInStack.isVisibleFrom(it) }.also {
                //Fail when there were candidates but none of them is visible
                if (candidates.isNotEmpty() && it.isEmpty()) {
                    throw DefinitionNotVisibleException("Can't proceedResolution '$clazz' - Definition is not visible from last definition : $lastInStack")
                }
            }
        } else {
            definitionResolver()
        }
        // distinct drops repeats from the resolver, so one definition listed twice is not reported
        // as multiple.
        var definitions: List<BeanDefinition<*>> = resolveDefinitions.distinct()
        // Scope filtering comes after the visibility check: if all visible candidates are out of
        // scope, the result is NoDefinitionFoundException, not DefinitionNotVisibleException.
        if (scope != null) {
            definitions = definitions.filter { definition ->
                definition.matchesScope(scope)
            }
        }

        // Exactly one match is required: zero throws NoDefinitionFoundException, two or more throw
        // DependencyResolutionException listing them.
        if (definitions.size == 1) {
            // The cast is unchecked, so a wrong T is not caught here.
            val definition = definitions.first() as BeanDefinition<T>
            return definition
        }
        if (definitions.isEmpty()) {
            throw NoDefinitionFoundException("No compatible definition found for type '${clazz.simpleNameOf()}'. Check your module definition")
        } else {
            throw DependencyResolutionException("Multiple definitions found for type '${clazz}' - Koin can't choose between :\n\t${definitions.joinToString(separator = "\n\t")}\n\tCheck your modules definition, use inner modules visibility or definition names.")
        }
    }

    fun filterByType(definitions: Collection<BeanDefinition<*>>, clazz: KClass<*>): List<BeanDefinition<*>> {
        // Matches any of the types getAllTypes reports for a definition, not just one.
        return definitions.filter { it.getAllTypes().contains(clazz) }
    }

    fun filterByNameAndType(definitions: Collection<BeanDefinition<*>>, name: String, clazz: KClass<*>): List<BeanDefinition<*>> {
        return definitions.filter {
            name == it.name && it.getAllTypes().contains(clazz)
        }
    }

}
