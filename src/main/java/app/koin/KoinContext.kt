package app.koin

import app.context.ContextHolder
import di.instance.KoinResolver
import app.properties.PropertyStore
import di.scope.ScopeRegistry

/**
 * Koin internal context
 */
class KoinContext(
        val instanceRegistry: KoinResolver,
        private val scopeRegistry: ScopeRegistry,
        val propertyResolver: PropertyStore
) : ContextHolder
