/*
 * Holds one read-only status string set at construction.
 */
package com.syrinex.model

class RegisterDeviceResponse(val status: String)
