/*
 * Message-only exception; all behaviour comes from the base Exception.
 */
package exceptions

class NoDefinitionFoundException(msg: String) : Exception(msg)
