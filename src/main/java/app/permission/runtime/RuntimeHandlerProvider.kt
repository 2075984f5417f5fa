/*
 * Separates obtaining a runtime handler, through a provider property, from the handler's single
 * request call.
 */
package app.permission.runtime

/**
 * Gives the handler that asks the system for permissions.
 */
interface RuntimeHandlerProvider {
    val runtimeHandler: RuntimeHandler
}

/**
 * Asks the system for permissions.
 */
interface RuntimeHandler {
    fun requestPermissions(permissions: Array<out String>)
}
