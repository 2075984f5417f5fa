package di.resolve

import java.util.EmptyStackException
import java.util.Stack
import inject.definition.BeanDefinition
import exceptions.DependencyResolutionException

/**
 * Tracks definitions being resolved so a cyclic dependency raises an error instead of recursing.
 */
class DefinitionStack {

    /**
     * Order follows resolution depth; checkCycle keeps each definition on it at most once,
     * compared with ==.
     */
    private val _stack = Stack<BeanDefinition<*>>()

    /**
     * Check the cyclic call is not already on the stack
     * @param definition
     */
    private fun checkCycle(definition : BeanDefinition<*>){
        // check already in stack
        _stack.firstOrNull{ it == definition }?.let {
            // Bounce!
            throw DependencyResolutionException("Cyclic call while resolving $definition." +
                    " Definition is already in resolution in current call:\n\t${_stack.joinToString("\n\t")}")
        }
    }

    /**
     * Pop current definition in stack
     */
    private fun popDefinition( definition : BeanDefinition<*>){
        try {
            // Pop bean definition
            val pop = _stack.pop()
            // Check fi definition is the right one
            if(pop != definition ) {
                // A mismatched pop means the nesting broke, so the stack is emptied and later
                // resolutions start clean.
                _stack.clear()
                throw DependencyResolutionException("Stack resolution error : was $pop but should be $definition")
            }
        }
        catch (e: EmptyStackException){
            // An empty stack means the definition was removed while it was resolving, for example
            // by clear.
            throw DependencyResolutionException("Stack resolution error while resolving $definition")
        }
    }

    /**
     * Clear stack
     */
    fun clear(){
        _stack.clear()
    }

    /**
     * Describe stack - human readable
     */
    fun describeStack() = _stack.joinToString("") { "|\t" }

    /**
     * Is empty
     */
    fun isEmpty() = _stack.isEmpty()
    /**
     * Get latest in stack
     */
    fun currentDefinition(): BeanDefinition<*>? {
        // Returns null instead of throwing when nothing is being resolved.
        return if (_stack.size > 0) _stack.peek() else null
    }

    /**
     * Resolve worker specified by the definition
     * @param definition
     * @param execution - Worker called to do the work of resolution
     */
    fun resolve(definition: BeanDefinition<*>, execution: () -> Unit){
        // check already in stack
        checkCycle(definition)

        // Push bean definition
        _stack.add(definition)

        // Do resolution
        execution()

        // Pop from stack same bean definition
        popDefinition(definition)
    }

}
