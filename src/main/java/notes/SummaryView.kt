/*
 * Summary screen showing the entry count and the last entry date.
 */
package notes

import java.util.Date
import mvp.base.BaseView
import mvp.base.Navigator

interface SummaryView : BaseView<SummaryPresenterContract>, Navigator {
    fun showSummary(count: Int, lastEntryDate: Date?)
}
