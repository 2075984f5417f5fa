package exceptions

/**
 * Carries only a message; no underlying cause is kept.
 */
class StorageException(msg: String) : Exception(msg)
