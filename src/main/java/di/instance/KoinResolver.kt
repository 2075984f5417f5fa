/*
 * resolve narrows the definitions by name, type and an optional filter, lets DefinitionRegistry
 * choose one, settles the scope and fetches the instance from InstanceRegistry inside the
 * DefinitionStack; createEagerInstances runs resolve for each eager definition.
 */
package di.instance

import app.koin.DefinitionRegistry
import paths.tree.PathResolver
import arguments.Arguments
import di.resolve.DefinitionStack
import di.scope.ScopeRegistry
import di.scope.getScopeName
import inject.definition.BeanDefinition

/**
 * Resolves requests: finds the one matching definition, then gets or creates its instance,
 * tracking the definitions in resolution to catch cycles.
 */
class KoinResolver(
    val definitionRegistry: DefinitionRegistry,
    val instances: InstanceRegistry,
    val pathResolver: PathResolver,
    private val scopes: ScopeRegistry
) {
    private val stack = DefinitionStack()

    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest, filter: ((BeanDefinition<*>) -> Boolean)? = null): T {
        val clazz = request.clazz
        // A non-empty name narrows by name and type, otherwise by type alone, and the filter
        // applies last; the lambda is handed over unevaluated.
        val search = {
            val found = if (request.name.isNotEmpty()) {
                definitionRegistry.filterByNameAndType(definitionRegistry.getDefinitions(), request.name, clazz)
            } else {
                definitionRegistry.filterByType(definitionRegistry.getDefinitions(), clazz)
            }
            if (filter != null) found.filter(filter) else found
        }
        val definition = definitionRegistry.resolve<T>(clazz, request.scope, search, stack.currentDefinition())
        // The request's scope wins; otherwise the scope named in the definition's attributes is
        // looked up.
        val scope = request.scope ?: scopes.findScope(definition.getScopeName())
        var value: Any? = null
        stack.resolve(definition) {
            value = instances.getOrCreateInstance(definition, request.parameters, scope).value
        }
        // Unchecked cast of whatever the instance registry returned.
        return value as T
    }

    fun createEagerInstances(parameters: () -> Arguments) {
        definitionRegistry.getDefinitions().filter { it.isEager }.forEach {
            // Uses each definition's own name and class, with no scope.
            resolve<Any>(InstanceRequest(it.name, it.clazz, null, parameters))
        }
    }
}
