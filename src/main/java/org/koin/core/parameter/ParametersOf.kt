/*
 * Packs the given values, in call order, into an Arguments object that a definition's factory
 * reads by index.
 */
package org.koin.core.parameter

import arguments.Arguments

fun parametersOf(vararg values: Any) = Arguments(*values)
