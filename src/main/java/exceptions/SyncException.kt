package exceptions

/**
 * Carries only a message; no underlying cause is kept.
 */
class SyncException(msg: String) : Exception(msg)
