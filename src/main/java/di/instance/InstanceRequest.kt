package di.instance

import arguments.Arguments
import arguments.emptyArguments
import di.scope.Scope
import kotlin.reflect.KClass

/**
 * What a caller asks the resolver for: a type, optionally a name and a scope, and the parameters
 * handed to the definition.
 */
data class InstanceRequest(
    val name: String = "",
    val clazz: KClass<*>,
    val scope: Scope? = null,
    val parameters: () -> Arguments = emptyArguments()
)
