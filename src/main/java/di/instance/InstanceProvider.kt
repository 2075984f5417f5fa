/*
 * Defines how a bean provider is shaped: it exposes its definition and turns lazily supplied
 * Arguments into an Instance. The shared createInstance helper builds the Arguments, invokes the
 * definition and casts the result to T. Any failure is wrapped in InstanceCreationException.
 */
package di.instance

import arguments.Arguments
import exceptions.InstanceCreationException
import inject.definition.BeanDefinition

interface InstanceProvider<T> {
    val beanDefinition: BeanDefinition<T>
    fun create(parameters:() -> Arguments): Instance<T>

    companion object {
        /**
         * Create a bean instance with parameters
         * @param parameters : parameters to resolve definition
         */
        fun <T> createInstance(instance: InstanceProvider<T>, parameters: () -> Arguments): T {
            return try {
                // parameters() is evaluated inside the try block, so an exception thrown while
                // building the Arguments is wrapped as well.
                instance.beanDefinition.definition.invoke(parameters()) as Any as T
            } catch (error:Throwable) {
                val stack = error.stackTrace
                val list = mutableListOf<StackTraceElement>()
                // Frames are copied until the first class name containing "sun.reflect". That
                // frame and all later frames are dropped, and if no such frame exists, the whole
                // trace is kept.
                for (element in stack) {
                    val className = element.className
                    if (className.contains("sun.reflect"))
                        break
                    else
                        list += element
                }

                val stackMsg = list.joinToString(separator = "\n\t\t")

                // Any Throwable from the definition is rethrown as InstanceCreationException carrying
                // the trimmed trace.
                throw InstanceCreationException("Can't create definition for '${instance.beanDefinition}' due to error :\n\t\t${error.message}\n\t\t${stackMsg}")
            }
        }
    }
}
