/*
 * Callback a row runs when tapped; dial performs the action for that row's number.
 */
package app.emergency

abstract class NumberClickListener {

    abstract fun dial(): Unit
}
