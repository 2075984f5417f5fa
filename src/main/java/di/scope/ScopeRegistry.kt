package di.scope

class ScopeRegistry {

    /**
     * Keyed by scope id; findScope returns null for an unknown id.
     */
    private val _scopes = HashMap<String, Scope>()

    private val _pendingScope = ArrayList<Any>()

    /**
     * Find scope instance by id
     */
    fun findScope(id: String): Scope? = _scopes[id]

}
