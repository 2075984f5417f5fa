/*
 * Minimal presenter contract: start the screen and attach a view.
 */
package mvp.base

interface Presenter<in V> {

    fun start()

    fun attachView(view: V)
}
