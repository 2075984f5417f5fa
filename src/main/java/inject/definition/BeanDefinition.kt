/*
 * Describes one binding and how bindings compare: equals and hashCode cover only the identifying
 * fields, getAllTypes lists every class the binding can satisfy, and isVisibleFrom compares scope
 * paths.
 */
package inject.definition

import app.scope.ScopePath
import arguments.Arguments
import kotlin.reflect.KClass

/**
 * A bound type: its name, class, extra types, scope path, kind, flags and the function that builds it.
 * Equality leaves out kind, flags and the function, so a second declaration of the same binding overrides it.
 */
data class BeanDefinition<out T>(
    val name: String = "",
    val clazz: KClass<*>,
    var types: List<KClass<*>> = arrayListOf(),
    val scopeName: ScopePath = ScopePath.ROOT,
    val kind: BeanKind = BeanKind.Single,
    val isEager: Boolean = false,
    val allowOverride: Boolean = false,
    val attributes: HashMap<String, Any> = HashMap(),
    val definition: (Arguments) -> T
) {
    /**
     * The declared class always comes first, followed by the extra types in their order.
     */
    fun getAllTypes(): List<KClass<*>> = listOf(clazz) + types

    /**
     * True when the other definition's scope path is the same as, or an ancestor of, this
     * definition's path.
     */
    fun isVisibleFrom(other: BeanDefinition<*>) = other.scopeName.isSameOrAncestorOf(scopeName)

    override fun equals(other: Any?): Boolean =
        other is BeanDefinition<*> && name == other.name && clazz == other.clazz &&
            scopeName == other.scopeName && attributes == other.attributes && types == other.types

    /**
     * Hashes only name, class and scope path, a subset of what equals compares, so equal
     * definitions always share a hash.
     */
    override fun hashCode(): Int = (name.hashCode() * 31 + clazz.hashCode()) * 31 + scopeName.hashCode()

    override fun toString(): String = "[type:$kind, name:'$name', class:'${clazz.java.canonicalName}', scope:'$scopeName']"
}
