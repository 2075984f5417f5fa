package exceptions

/**
 * Carries only a message; no cause is passed to Exception.
 */
class ConfigException(msg: String) : Exception(msg)
