package di.scope

import inject.definition.a_2

/**
 * Scope name stored in the definition attributes, or an empty string
 */
fun a_2<*>.getScopeName(): String = f()["scope"] as? String ?: ""

/**
 * A definition without scope name matches any scope
 */
fun a_2<*>.matchesScope(scope: Scope?): Boolean {
    val scopeName = getScopeName()
    // A null scope matches every definition; otherwise an empty or equal name matches.
    return scope == null || scopeName.isEmpty() || (scopeName.isNotEmpty() && scopeName == scope.name)
}
