package di.instance

import arguments.Arguments
import di.scope.Scope
import exceptions.MissingScopeException
import exceptions.ClosedScopeException
import inject.definition.BeanDefinition
import inject.definition.BeanKind

/**
 * Registry class
 * Manage bean instances
 */
open class InstanceRegistry{
    private val instances = arrayListOf<InstanceProvider<*>>()
    private val others = arrayListOf<Any>()

    /*
    * Returns a correct implementation of InstanceProvider, depending on the BeanDefinition kind
    */
    @Suppress("UNCHECKED_CAST")
    open fun <T> makeInstance(def: BeanDefinition<out T>, scope: Scope? = null): InstanceProvider<T> =
        when (def.kind) {
            BeanKind.Single -> SingleInstance(def)
            BeanKind.Factory -> FactoryInstance(def)
            BeanKind.Scope -> {
                // Only a scope that is not closed is registered and wrapped; a null scope gives
                // MissingScopeException, a closed scope gives ClosedScopeException.
                scope?.takeIf { !it.isClosed }?.apply { registry = this@InstanceRegistry }
                    ?.let { ScopedInstance(def, it) }
                    ?: if (scope == null) throw MissingScopeException("Definition '$def' has to be used with a scope. Please create and specify a scope to use with your definition")
                        else throw ClosedScopeException("Can't reuse a closed scope : $scope")
            }
        }

    /*
    * Removes all instances created for the given BeanDefinition
    */
    fun removeDefinition(definition: BeanDefinition<*>) {
        // Removes every provider for the definition, including one per scope for scoped
        // definitions.
        val filterDefinitions = instances.map {
            it to it.beanDefinition
        }.toList()

        val toRemove = filterDefinitions.filter { pair ->
            pair.second == definition
        }.map { pair -> pair.first }

        instances.removeAll(toRemove)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> findInstance(def: BeanDefinition<out T>, scope: Scope?): InstanceProvider<T>? {
        // The first match wins; scoped providers must have the same scope, all others match
        // regardless of scope.
        return instances.filter { instance ->
            instance.beanDefinition == def
        }.firstOrNull {
            if(it is ScopedInstance<*>) {
                it.scope == scope
            } else {
                true
            }
        } as InstanceProvider<T>?
    }

    fun <T> getOrCreateInstance(def: BeanDefinition<out T>, p:() -> Arguments, scope: Scope?): Instance<T> {
        val instance = findInstance(def, scope)?: run {
            // The new provider is kept so later lookups for the same definition and scope reuse
            // it.
            makeInstance(def, scope).also {
                instances.add(it)
            }
        }
        // Checked after lookup as well as creation, so a reused scoped provider whose scope is
        // closed also throws.
        if(instance is ScopedInstance && (instance.scope.isClosed)) {
            throw ClosedScopeException("Can't reuse a closed scope : $scope")
        }
        return instance.create(p)
    }

}
