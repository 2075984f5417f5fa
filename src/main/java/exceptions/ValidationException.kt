package exceptions

/**
 * Carries only a message; no cause is passed to Exception.
 */
class ValidationException(msg: String) : Exception(msg)
