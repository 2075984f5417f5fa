/*
 * Scope checks read the scope name from the definition's attributes map under the key "scope", not
 * from its scopeName field.
 */
package di.scope

import inject.definition.BeanDefinition

/**
 * Scope name stored in the definition attributes, or an empty string
 */
fun BeanDefinition<*>.getScopeName(): String = attributes["scope"] as? String ?: ""

/**
 * A definition without scope name matches any scope
 */
fun BeanDefinition<*>.matchesScope(scope: Scope?): Boolean {
    // Example: the name "a" matches scope "a" or a null scope, but not scope "b".
    val scopeName = getScopeName()
    // A null scope matches every definition; otherwise an empty or equal name matches.
    return scope == null || scopeName.isEmpty() || (scopeName.isNotEmpty() && scopeName == scope.name)
}
