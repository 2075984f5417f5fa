package di.instance

import arguments.Arguments
import inject.definition.BeanDefinition

class FactoryInstance<T>(bean: BeanDefinition<out T>): InstanceProvider<T> {

    /**
     * The cast drops the out-projection so the provider can return T.
     */
    @Suppress("UNCHECKED_CAST")
    override val beanDefinition: BeanDefinition<T> = bean as BeanDefinition<T>

    /**
     * Create a bean instance with parameters
     * @param parameters : parameters to resolve definition
     */
    override fun create(parameters:() -> Arguments) = Instance(createInstance(parameters), true)

    /**
     * Create a bean instance with parameters
     * @param parameters : parameters to resolve definition
     */
    fun createInstance(parameters:() -> Arguments): T {
        // Runs the definition on every call; nothing is cached, so create always reports created
        // as true.
        return InstanceProvider.createInstance(this, parameters)
    }
}
