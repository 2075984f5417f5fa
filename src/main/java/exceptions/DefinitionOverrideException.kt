/*
 * Plain exception wrapping a message, with nothing beyond the base class.
 */
package exceptions

class DefinitionOverrideException(msg: String) : Exception(msg)
