/*
 * Like a single instance but tied to a scope: it adds itself to that scope on construction, then
 * create builds the value once and flags the building call in the returned Instance.
 */
package di.instance

import arguments.Arguments
import di.scope.Scope
import inject.definition.BeanDefinition

/**
 * Holds one instance for the scope it is registered with.
 */
class ScopedInstance<T>(bean: BeanDefinition<out T>, val scope: Scope) : InstanceProvider<T> {

    @Suppress("UNCHECKED_CAST")
    override val beanDefinition: BeanDefinition<T> = bean as BeanDefinition<T>

    private var value: T? = null

    init {
        // Runs during construction, so the holder is in its scope before create is first called.
        scope.addHolder(this)
    }

    override fun create(parameters: () -> Arguments): Instance<T> {
        val created = value == null
        if (created) value = InstanceProvider.createInstance(this, parameters)
        @Suppress("UNCHECKED_CAST")
        return Instance(value as T, created)
    }
}
