/*
 * Builds ScopePath chains from dot-separated names and keeps a set of registered paths that starts
 * with the root.
 */
package paths.tree

import app.scope.ScopePath

class PathResolver {

    private val rootPath: ScopePath = ScopePath.ROOT

    private val paths = HashSet<ScopePath>()

    init {
        paths.add(rootPath)
    }

    fun resolvePath(path: String, parentPath: String?): ScopePath {
        if (path == "") {
            return rootPath
        } else {
            // Path "b" with parent "a" gives "a.b", which becomes ScopePath("a", ROOT) and then
            // ScopePath("b", that).
            val fullPath = if (parentPath.isNullOrEmpty()) path else "$parentPath.$path"

            val parts = fullPath.split(".")

            var detectedParent: ScopePath? = rootPath
            var result: ScopePath? = null

            parts.forEach {
                detectedParent = ScopePath(it, detectedParent)
                result = detectedParent
            }

            return result!!
        }
    }

    /**
     * Adds the path and, recursively, each ancestor up to the one with no parent.
     */
    fun registerPath(scopePath: ScopePath) {
        paths.add(scopePath)

        if (scopePath.parent != null) {
            registerPath(scopePath.parent)
        }
    }

}
