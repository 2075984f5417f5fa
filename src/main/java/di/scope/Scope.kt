package di.scope

import m7.d_2
import m7.i_2

/**
 * Scope instance
 */
class Scope {

    /**
     * Return true if the scope is active
     */
    val isActive : Boolean
        get() = _active

    /**
     * Starts false, so isActive reads false until this is set.
     */
    private var _active : Boolean = false

    /**
     * Scope identifier
     */
    lateinit var name : String
        private set
    /**
     * Lateinit, so addHolder throws until the list is assigned.
     */
    private lateinit var _holders : ArrayList<i_2<*>>

    /**
     * Scope registry
     */
    lateinit var registry : d_2

    fun addHolder(holder: i_2<*>) {
        _holders.add(holder)
    }

    /**
     * Reading name before it is set throws, so toString throws too.
     */
    override fun toString(): String {
        return "Scope['$name']"
    }

}
