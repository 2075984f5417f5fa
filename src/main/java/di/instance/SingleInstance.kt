/*
 * Caches one instance per definition: create builds it through InstanceProvider.createInstance
 * only while value is null, and Instance reports whether this call built it.
 */
package di.instance

import arguments.Arguments
import inject.definition.BeanDefinition

/**
 * Builds its instance on the first request and gives the same one after.
 */
class SingleInstance<T>(bean: BeanDefinition<out T>) : InstanceProvider<T> {

    @Suppress("UNCHECKED_CAST")
    override val beanDefinition: BeanDefinition<T> = bean as BeanDefinition<T>

    private var value: T? = null

    override fun create(parameters: () -> Arguments): Instance<T> {
        // True only on the call that builds the value.
        val created = value == null
        if (created) value = InstanceProvider.createInstance(this, parameters)
        @Suppress("UNCHECKED_CAST")
        return Instance(value as T, created)
    }
}
