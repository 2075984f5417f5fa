package exceptions

/**
 * Carries only a message; no cause is passed to Exception.
 */
class AuthException(msg: String) : Exception(msg)
