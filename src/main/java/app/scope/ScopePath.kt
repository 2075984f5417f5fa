/*
 * Models a scope name as a chain of parent links, compared by value along the whole chain.
 */
package app.scope

data class ScopePath(val name: String, val parent: ScopePath? = null) {
    companion object {
        val ROOT: ScopePath
            get() = ScopePath("", null)
    }

    /**
     * True when p or any parent of p equals this.
     */
    fun isSameOrAncestorOf(p: ScopePath): Boolean = this == p || (p.parent?.let { isSameOrAncestorOf(it) } ?: false)

    override fun equals(other: Any?): Boolean =
            (this === other) ||
                    ((other is ScopePath) && name == other.name && parent == other.parent)

    override fun hashCode(): Int = name.hashCode() * 31 + (parent?.hashCode() ?: 0)

    /**
     * Skips the dot after an empty parent string, so b under a under ROOT prints a.b.
     */
    override fun toString(): String {
        val parentsString = parent?.toString() ?: ""
        return if (parentsString.isNotEmpty()) parentsString + "." + name else name
    }
}
