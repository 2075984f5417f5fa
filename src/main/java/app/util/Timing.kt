/*
 * Runs block once and returns the elapsed nanoTime in milliseconds; e.g. 2,500,000 ns gives 2.5.
 */
package app.util

fun measureMillis(block: () -> Unit): Double {
    val t0 = System.nanoTime()
    block()
    return (System.nanoTime() - t0).toDouble() / 1_000_000
}
