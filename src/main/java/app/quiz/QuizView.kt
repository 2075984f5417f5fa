/*
 * Declares what the quiz presenter can ask of its screen: navigation visibility, tabs, a question
 * with its buttons, tip visibility, a quiz counter, dialogs and loading state, on top of BaseView
 * and Navigator.
 */
package app.quiz

import mvp.base.BaseView
import mvp.base.Navigator

interface QuizView : BaseView<QuizPresenter>, Navigator {
    fun setNavigationVisible(visible: Boolean)
    /**
     * Takes three tab labels, then one selection flag per tab in the same order.
     */
    fun showTabs(
        notYetLearnedTabText: String,
        learnedWithTipCounterText: String,
        learnedText: String,
        notYetLearnedSelected: Boolean,
        learnedWithTipTabSelected: Boolean,
        learnedTabSelected: Boolean
    )

    fun showMessageDialog(message: String, imageId: Long?, active: Boolean, onClosed: () -> Unit)
    fun setTipVisible(visible: Boolean)
    fun setQuizCounter(initialQuizCounter: String)
    fun showContent()
    /**
     * After the four text fields come fourteen button flags, aButton through nButton, then the dot
     * index and dot visibility.
     */
    fun showQuestion(
        imageUrl: String?,
        question: String?,
        tip: String?,
        answer: String?,
        aButton: Boolean,
        bButton: Boolean,
        cButton: Boolean,
        dButton: Boolean,
        eButton: Boolean,
        fButton: Boolean,
        gButton: Boolean,
        hButton: Boolean,
        iButton: Boolean,
        jButton: Boolean,
        kButton: Boolean,
        lButton: Boolean,
        mButton: Boolean,
        nButton: Boolean,
        dotIndex: Int,
        dotsVisible: Boolean
    )
    fun showRegisterOrLoginDialog(onRegisterClicked: () -> Unit, onLoginClicked: () -> Unit, onClosed: () -> Unit, onTickTicked: (isTicked: Boolean) -> Unit)
    fun showLoading()
    fun hideLoading()
}
