package di.scope

import di.instance.InstanceRegistry
import di.instance.ScopedInstance

/**
 * Scope instance
 */
class Scope {

    /**
     * Return true if the scope is closed
     */
    val isClosed : Boolean
        get() = _closed

    /**
     * Starts false, so isClosed reads false until this is set.
     */
    private var _closed : Boolean = false

    /**
     * Scope identifier
     */
    lateinit var name : String
        private set
    /**
     * The instances held for this scope.
     */
    private val _holders : ArrayList<ScopedInstance<*>> = arrayListOf()

    /**
     * Scope registry
     */
    lateinit var registry : InstanceRegistry

    fun addHolder(holder: ScopedInstance<*>) {
        _holders.add(holder)
    }

    /**
     * Reading name before it is set throws, so toString throws too.
     */
    override fun toString(): String {
        return "Scope['$name']"
    }

}
