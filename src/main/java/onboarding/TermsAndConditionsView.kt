/*
 * Screen contract for the terms page: checked state, enabled state, HTML text and navigation.
 */
package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

interface TermsAndConditionsView: BaseView<TermsAndConditionsPresenter>, Navigator {
    fun setTermsChecked(checked: Boolean)
    fun setTermsEnabled(enabled: Boolean)
    /**
     * Receives the terms text as HTML markup.
     */
    fun showHtml(string: String?)
}
