/*
 * Contract every view offers its presenter: an optional Context.
 */
package mvp.base

import android.content.Context

interface BaseView<out P: Presenter<*>> {

    fun getContext(): Context?
}
