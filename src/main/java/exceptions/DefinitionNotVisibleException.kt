/*
 * Exception with a message only; it adds no fields or behaviour.
 */
package exceptions

class DefinitionNotVisibleException(msg: String) : Exception(msg)
