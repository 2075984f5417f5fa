/*
 * Links a request factory to a runtime handler. start builds a request for the stored permission
 * names, passing this object along as the requester, and runs it. requestPermissions simply
 * forwards to the runtime handler.
 */
package app.permission.runtime

import app.permission.PermissionRequester
import app.permission.PermissionRequestFactory

/**
 * Starts a one-time request for its permissions, which the runtime handler sends to the system.
 */
class DefaultPermissionHandler(
    private val permissions: Array<out String>,
    private val nonceGenerator: PermissionRequestFactory,
    private val runtimeHandler: RuntimeHandler
) : PermissionRequester() {

    /**
     * A new request is created on every start call.
     */
    override fun start() = nonceGenerator.createRequest(this, *permissions).execute()

    override fun requestPermissions(permissions: Array<out String>) = runtimeHandler.requestPermissions(permissions)
}
