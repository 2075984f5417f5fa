package app.scope

/**
 * The scope paths that modules declare.
 */
class ScopePathRegistry {

    private val paths = HashSet<ScopePath>()

    /**
     * A dotted path becomes a chain of paths under the parent's path, or under ROOT.
     */
    fun resolvePath(path: String, parentPath: String?): ScopePath {
        val parent = if (parentPath.isNullOrEmpty()) ScopePath.ROOT else resolvePath(parentPath, null)
        if (path.isEmpty()) return parent
        return path.split(".").fold(parent) { acc, name -> ScopePath(name, acc) }
    }

    fun registerPath(path: ScopePath) {
        paths.add(path)
    }
}
