/*
 * Supplies a factory that builds an Arguments holding no values.
 */
package arguments

fun emptyArguments(): (() -> Arguments) = { Arguments() }
