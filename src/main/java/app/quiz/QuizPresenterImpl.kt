/*
 * Drives a quiz screen in two modes. Onboarding, used when no course is selected, walks the
 * questions in order. Course mode lets the user cycle through three tabs: not learned, learned
 * after a tip, and learned. start chooses the quiz; click callbacks either change the current
 * question's display state and re-render, or record an answer and go through onAnswerRecorded,
 * which moves on or calls finishQuiz. finishQuiz stores the score and medal, saves the quiz, may
 * post rewards, then shows a dialog that decides navigation.
 */
package app.quiz

import android.content.Context
import api.SrkApi
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applySingleSchedulers
import app.support.applyUiSchedulers
import app.support.sendAnalyticsEvent
import com.syrinex.model.Courses
import com.syrinex.model.PostRewardsRequestData
import com.syrinex.model.Quiz
import com.syrinex.model.QuizState
import app.wiring.AppConfig
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

class QuizPresenterImpl constructor(
    val view: QuizView,
    val preferences: PreferenceStore,
    val courses: Courses,
    private val context: Context,
    val schedulers: SchedulerProvider,
    private val utils: DateBitmapHelper,
    val webService: SrkApi,
    val database: ContentRepository
) : BasePresenter<QuizView, QuizPresenter>(), QuizPresenter {
    /**
     * Each value names a course-mode tab. NOT_LEARNED cycles allNotLearned through
     * onContinueClicked, LEARNED_WITH_TIP cycles learnedAfterTip through onRetryClicked, and
     * LEARNED cycles learned through onBackClicked. renderQuiz highlights the tab that matches.
     */
    enum class LearnState {
        NOT_LEARNED, LEARNED_WITH_TIP, LEARNED
    }

    /**
     * Stays null until start assigns it. With no course it remains null until the initial quiz
     * arrives, and the null-safe calls make every callback skip quiz work until then.
     */
    var quiz: Quiz? = null
    /**
     * Set only through onSourceViewChanged. buildSourceViewParams and showQuizFinishedDialog treat
     * an empty value like null, while onQuizCompletedClosed replaces only null.
     */
    var sourceView: String? = null
        private set
    /**
     * Both completion dialogs set this flag, and onQuizAnswered clears it.
     */
    private var quizClosePending = false
    /**
     * Starts on the not-learned tab. Only onContinueClicked, onRetryClicked and onBackClicked
     * change it.
     */
    private var learnState = LearnState.NOT_LEARNED

    /**
     * Onboarding means no course is selected yet.
     */
    val isOnboarding: Boolean
        get() = courses.currentCourse == null

    /**
     * Used as the analytics category for both the start and the finish event.
     */
    private val quizTypeName: String
        get() = if (isOnboarding) "onboarding_quiz" else "quiz"

    private fun restartQuiz() {
        // The reset happens before any selection, so onContinueClicked picks from the reset quiz.
        quiz?.reset()
        // Outside onboarding, the first not-learned question is selected, and that call already
        // renders once.
        if (!isOnboarding) onContinueClicked()
        renderQuiz()
    }

    private fun logQuizFinished() {
        // The finish event is sent at most once, guarded by the stored flag.
        if (!preferences.isQuizEnded) {
            // When the view has no context the event is not sent, yet the flag below is still set,
            // so no later call sends it.
            view.getContext()?.let { sendAnalyticsEvent(it, quizTypeName, "finish", quiz?.key) }
            preferences.setQuizEnded()
        }
    }

    /**
     * A fresh map is built for each navigation to the age confirmation or login view.
     */
    private fun buildSourceViewParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        // A null or empty source view falls back to the course menu page.
        params["source_view"] =
            if (sourceView.isNullOrEmpty()) "course_menu_page_view" else sourceView!!
        return params
    }

    private fun onAnswerRecorded() {
        val quiz = quiz
        // Onboarding walks through questions in order and finishes after the last one. A null quiz
        // skips the move, and renderQuiz returns early.
        if (isOnboarding) when {
            quiz == null || !quiz.isLastQuestion -> {
                quiz?.moveToNextQuestion()
                renderQuiz()
            }
            else -> finishQuiz()
        } else {
            when {
                // Outside onboarding the quiz finishes only when every question is known.
                // Otherwise the next question is picked from the tab that is currently selected.
                quiz != null && quiz.knewCount == quiz.totalCount -> finishQuiz()
                // Questions known only after a tip do not count toward finishing. With 10
                // questions, 7 known and 3 known after a tip, the quiz continues in the selected
                // tab.
                learnState == LearnState.NOT_LEARNED -> onContinueClicked()
                learnState == LearnState.LEARNED_WITH_TIP -> onRetryClicked()
                learnState == LearnState.LEARNED -> onBackClicked()
            }
        }
    }

    /**
     * Reads only quiz, learnState and isOnboarding, so it can be called again after any change. It
     * sets visibility first, then the counter or tabs, then checks for an empty tab, and finally
     * shows the current question.
     */
    private fun renderQuiz() {
        val quiz = quiz ?: return

        // The tip is shown only during onboarding, and the navigation only outside it.
        view.setTipVisible(isOnboarding)
        view.setNavigationVisible(!isOnboarding)

        if (isOnboarding) {
            // The counter is 1-based, so index 0 in a 5-question quiz shows "1/5".
            view.setQuizCounter("${quiz.currentQuizIndex + 1}/${quiz.totalCount}")
        } else {
            val knewString = "${quiz.knewCount}"
            val knewAfterTipString = "${quiz.knewAfterTipCount}"
            // Questions neither known nor known after a tip. For example, 10 total, 4 known and 3
            // after a tip gives 3.
            val allNotRememberedString = "${quiz.totalCount - (quiz.knewCount + quiz.knewAfterTipCount)}"
            // The three counts are passed as not remembered, after a tip and known, in the same
            // order as the three selection flags that follow.
            view.showTabs(
                allNotRememberedString,
                knewAfterTipString,
                knewString,
                learnState == LearnState.NOT_LEARNED,
                learnState == LearnState.LEARNED_WITH_TIP,
                learnState == LearnState.LEARNED
            )
        }

        if (!isOnboarding) {
            // Nothing is left to quiz in the selected tab
            if (
                (learnState == LearnState.NOT_LEARNED && quiz.knewCount + quiz.knewAfterTipCount == quiz.totalCount) ||
                (learnState == LearnState.LEARNED_WITH_TIP && quiz.knewAfterTipCount == 0) ||
                (learnState == LearnState.LEARNED && quiz.knewCount == 0)
            ) {
                // With 10 questions, 6 known and 4 after a tip, the not-learned tab is empty. Only
                // the content is shown, and no question is rendered.
                view.showContent()
                return
            }
        }
        // A missing current question renders nothing beyond the counters. Any state without a
        // branch below is ignored.
        val possibleBean = quiz.currentQuizBean
        if (possibleBean != null) {
            val bean = possibleBean
            val imageFileName = AppConfig.imageUrl(bean.imageId)
            when (bean.state) {
                // showQuestion takes its arguments by position: image, question, tip, answer,
                // fourteen flags, an integer, and a last flag that is always !isOnboarding. Each
                // state turns on its own flags. INITIAL sets the 1st and 2nd outside onboarding or
                // the 10th and 11th during it; I_KNOW sets the 3rd and 4th, TIP the 5th and 6th,
                // NOW_I_KNOW the 7th and 8th, I_DIDNT_KNOW the 8th and 9th,
                // INITIAL_QUIZ_I_DIDNT_KNOW the 12th, and INITIAL_QUIZ_I_KNOW the 13th and 14th.
                // The integer is 0 in INITIAL, 1 in TIP and 2 otherwise.
                QuizState.INITIAL -> view.showQuestion(
                    imageFileName,
                    bean.question,
                    null,
                    null,
                    !isOnboarding,
                    !isOnboarding,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    isOnboarding,
                    isOnboarding,
                    false,
                    false,
                    false,
                    0,
                    !isOnboarding
                )
                QuizState.I_KNOW -> view.showQuestion(
                    imageFileName,
                    bean.question,
                    null,
                    bean.answer,
                    false,
                    false,
                    true,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    2,
                    !isOnboarding
                )
                // TIP is the only state that passes the tip text, and it passes no answer.
                QuizState.TIP -> view.showQuestion(
                    imageFileName,
                    bean.question,
                    bean.tip,
                    null,
                    false,
                    false,
                    false,
                    false,
                    true,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    1,
                    !isOnboarding
                )
                QuizState.I_DIDNT_KNOW -> view.showQuestion(
                    imageFileName,
                    bean.question,
                    null,
                    bean.answer,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    true,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    2,
                    !isOnboarding
                )
                QuizState.NOW_I_KNOW -> view.showQuestion(
                    imageFileName,
                    bean.question,
                    null,
                    bean.answer,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    true,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    2,
                    !isOnboarding
                )
                QuizState.INITIAL_QUIZ_I_DIDNT_KNOW -> view.showQuestion(
                    imageFileName,
                    bean.question,
                    null,
                    bean.answer,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    true,
                    false,
                    false,
                    2,
                    !isOnboarding
                )
                QuizState.INITIAL_QUIZ_I_KNOW -> view.showQuestion(
                    imageFileName,
                    bean.question,
                    null,
                    bean.answer,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    true,
                    true,
                    2,
                    !isOnboarding
                )
                else -> Unit
            }
        }
    }

    private fun showQuizCompletedDialog(quiz: Quiz, onClosed: () -> Unit) {
        // Must be set before the dialog is shown so that a later onQuizAnswered navigates back
        // instead of finishing again.
        quizClosePending = true
        logQuizFinished()
        view.showMessageDialog(quiz.title ?: "", quiz.imageId, true, onClosed)
    }

    private fun onQuizCompletedClosed() {
        // Once the user has chosen not to be asked, completion skips the register or login prompt
        // and navigates straight on.
        if (preferences.isDontAskAboutDataSaving()) {
            // Without a recorded source view, the user is simply sent back.
            view.navigateTo(sourceView ?: "back")
        } else {
            // The first three callbacks lead to registration, login, or the source view or back.
            // The fourth is the preference setter, so once it has been called, later completions
            // take the branch above.
            view.showRegisterOrLoginDialog(
                {
                    view.navigateTo("age_confirmation_view", buildSourceViewParams())
                },
                {
                    view.navigateTo("login_view", buildSourceViewParams())
                },
                {
                    view.navigateTo(sourceView ?: "back")
                },
                preferences::setDontAskAboutDataSaving
            )
        }
    }

    private fun finishQuiz() {
        // Rendered before the null check; renderQuiz itself does nothing when there is no quiz.
        renderQuiz()
        val quiz = quiz ?: return
        // The stored score counts only questions known outright. Answers known after a tip are not
        // included.
        courses.setLastQuizScore(quiz.id, quiz.knewCount)

        // The medal needs every answer right, except during onboarding, where it is always set.
        if (quiz.totalAnswersRight == quiz.totalCount || isOnboarding) {
            println("QQQ setting quiz medal for quiz ${quiz.key}")
            preferences.setQuizMedal(quiz.key)
        }
        if (isOnboarding) {
            // Navigation waits until the quiz state has been saved, and the completion callback
            // then chooses the dialog.
            database
                .saveQuizState(quiz)
                .applyUiSchedulers(schedulers)
                .subscribe(Action {
                    if (preferences.getAuthToken() == null) {
                        showQuizFinishedDialog(quiz)
                    } else {
                        // Rewards are posted only for a signed-in user. The dialog is shown either
                        // way.
                        postRewardsThen {
                            showQuizFinishedDialog(quiz)
                        }
                    }
                })
        } else {
            // The save is tracked through addDisposable in course mode. The onboarding branch
            // above subscribes without it.
            addDisposable {
                database
                    .saveQuizState(quiz)
                    .applyUiSchedulers(schedulers)
                    .subscribe(Action {
                        when {
                            // The completion dialog appears only when every question is known. A
                            // signed-in user goes back after it, without the register or login
                            // prompt.
                            quiz.knewCount == quiz.totalCount -> {
                                if (preferences.getAuthToken() == null) {
                                    showQuizCompletedDialog(quiz, ::onQuizCompletedClosed)
                                } else {
                                    postRewardsThen { showQuizCompletedDialog(quiz) { view.navigateTo("back") } }
                                }
                            }
                            else -> view.navigateTo("back")
                        }
                    })
            }
        }
    }

    private fun showQuizFinishedDialog(quiz: Quiz) {
        quizClosePending = true
        logQuizFinished()
        // After the dialog closes, a signed-in user goes to the main view. Otherwise the user goes
        // to the congratulations view when no source view was given, and back when one was.
        view.showMessageDialog(quiz.title ?: "", quiz.imageId, true) {
            // sourceView and the token are read when the dialog closes, so a change made while it
            // is open is seen.
            val sourceView = sourceView
            val authToken = preferences.getAuthToken()
            if (!authToken.isNullOrEmpty()) {
                view.navigateTo("main_view")
            } else if (sourceView.isNullOrEmpty()) {
                view.navigateTo("congratulations_view")
            } else {
                view.navigateTo("back")
            }
        }
    }

    private fun trackQuizStart() {
        // Runs once per stored flag. A quiz that is already fully known is marked ended without a
        // start event. Because logQuizFinished checks the same ended flag, no finish event follows
        // either.
        if (!preferences.isQuizStarted) {
            preferences.setQuizStarted()
            val quiz = quiz
            if (quiz != null && quiz.knewCount == quiz.totalCount) {
                preferences.setQuizEnded()
            } else {
                view.getContext()?.let { sendAnalyticsEvent(it, quizTypeName, "start", quiz?.key) }
            }
        }
    }

    private fun postRewardsThen(onFinished: () -> Unit) {
        // Offline, the request is skipped. On error, the callback still runs, so onFinished is
        // called exactly once on every path.
        if (!utils.isNetworkConnected()) {
            onFinished()
        } else {
            addDisposable {
                // Loading is shown on subscribe and hidden on success or error before the matching
                // callback runs onFinished.
                webService
                    .appendRewards(PostRewardsRequestData(courses.rewardsForQuizes))
                    .applyUiSchedulers(schedulers)
                    .doOnSubscribe { view.showLoading() }
                    .doOnEvent { _, _ -> view.hideLoading() }
                    .subscribe(
                        { onFinished() },
                        {
                            it.printStackTrace()
                            onFinished()
                        }
                    )
            }
        }
    }

    override fun onBackClicked() {
        learnState = LearnState.LEARNED
        val learned = quiz?.learned ?: emptyList()
        // When no question is learned, the current question stays selected but is still reset
        // below.
        if (learned.isNotEmpty()) {
            if (learned.contains(quiz?.currentQuizBean)) {
                // Moves to the next learned question and wraps at the end. For example, with 3
                // learned questions and the current one at index 2, (2 + 1) % 3 = 0 selects the
                // first. If the current question is not in the list, the first learned question is
                // selected.
                val idx = (learned.indexOf(quiz?.currentQuizBean) + 1) % learned.size
                quiz?.currentQuizBean = learned[idx]
            } else {
                quiz?.currentQuizBean = learned[0]
            }
        }
        // Resets the selected question so it is asked again from its initial state, even if it was
        // answered before.
        quiz?.currentQuizBean?.state = QuizState.INITIAL
        renderQuiz()
    }

    /**
     * Changes only the display state to NOW_I_KNOW. No answer is recorded, and onAnswerRecorded is
     * not called.
     */
    override fun onNextClicked() {
        quiz?.moveToState(QuizState.NOW_I_KNOW)
        renderQuiz()
    }

    override fun onContinueClicked() {
        learnState = LearnState.NOT_LEARNED
        // We should continue with the questions that the user didn't learn
        val allNotLearned = quiz?.allNotLearned ?: emptyList()
        if (!allNotLearned.isNullOrEmpty()) {
            if (allNotLearned.contains(quiz?.currentQuizBean)) {
                // Same wrap-around as the learned tab. With 5 not-learned questions and the
                // current one at index 4, (4 + 1) % 5 = 0 starts over. A current question outside
                // the list jumps to the first one.
                val idx = (allNotLearned.indexOf(quiz?.currentQuizBean) + 1) % allNotLearned.size
                quiz?.currentQuizBean = allNotLearned[idx]
            } else {
                quiz?.currentQuizBean = allNotLearned[0]
            }
        }
        quiz?.currentQuizBean?.state = QuizState.INITIAL
        renderQuiz()
    }

    override fun onFinishClicked() {
        // Marks the current question as not known and lets onAnswerRecorded choose what comes
        // next.
        quiz?.currentQuizBean?.knewAnswer = false
        onAnswerRecorded()
    }

    /**
     * Shows the current question in INITIAL_QUIZ_I_KNOW without recording anything.
     */
    override fun onFlipClicked() {
        quiz?.moveToState(QuizState.INITIAL_QUIZ_I_KNOW)
        renderQuiz()
    }

    /**
     * Moves the display to I_DIDNT_KNOW only. The answer marks stay untouched.
     */
    override fun onSkipClicked() {
        quiz?.moveToState(QuizState.I_DIDNT_KNOW)
        renderQuiz()
    }

    /**
     * Moves the display to I_KNOW only, with no answer recorded.
     */
    override fun onMenuClicked() {
        quiz?.moveToState(QuizState.I_KNOW)
        renderQuiz()
    }

    /**
     * Clears both marks, so the question counts as not known at all. onDismissClicked and
     * onLearnClicked record the same thing.
     */
    override fun onOpenClicked() {
        quiz?.currentQuizBean?.knewAnswerAfterTip = false
        quiz?.currentQuizBean?.knewAnswer = false
        onAnswerRecorded()
    }

    override fun onQuizAnswered() {
        // A completion dialog sets this flag, so the next answer callback only closes the screen.
        // Without this, finishQuiz would save state and show the dialog a second time.
        if (quizClosePending) {
            quizClosePending = false
            view.navigateTo("back")
        } else {
            finishQuiz()
        }
    }

    /**
     * Shows the tip state without changing the answer marks.
     */
    override fun onTipRequested() {
        quiz?.moveToState(QuizState.TIP)
        renderQuiz()
    }

    /**
     * Records the question as known and clears the after-tip mark.
     */
    override fun onWrongAnswer() {
        quiz?.currentQuizBean?.knewAnswerAfterTip = false
        quiz?.currentQuizBean?.knewAnswer = true
        onAnswerRecorded()
    }

    /**
     * Sets known but leaves the after-tip mark as it was, unlike onWrongAnswer, which clears it.
     */
    override fun onCorrectAnswer() {
        quiz?.currentQuizBean?.knewAnswer = true
        onAnswerRecorded()
    }

    /**
     * Moves the display to INITIAL_QUIZ_I_DIDNT_KNOW without recording an answer.
     */
    override fun onRestartClicked() {
        quiz?.moveToState(QuizState.INITIAL_QUIZ_I_DIDNT_KNOW)
        renderQuiz()
    }

    override fun onRetryClicked() {
        learnState = LearnState.LEARNED_WITH_TIP
        // Cycle through the questions that were learned after a tip
        val learnedAfterTip = quiz?.learnedAfterTip ?: emptyList()
        if (learnedAfterTip.isNotEmpty()) {
            if (learnedAfterTip.contains(quiz?.currentQuizBean)) {
                // Wraps within the questions learned after a tip. If the current question is not
                // one of them, the first is selected.
                val idx = (learnedAfterTip.indexOf(quiz?.currentQuizBean) + 1) % learnedAfterTip.size
                quiz?.currentQuizBean = learnedAfterTip[idx]
            } else {
                quiz?.currentQuizBean = learnedAfterTip[0]
            }
        }
        quiz?.currentQuizBean?.state = QuizState.INITIAL
        renderQuiz()
    }

    /**
     * Only stores the value. It is read later, when a completion dialog decides where to navigate.
     */
    override fun onSourceViewChanged(sourceView: String?) {
        this.sourceView = sourceView
    }

    override fun onDismissClicked() {
        quiz?.currentQuizBean?.knewAnswerAfterTip = false
        quiz?.currentQuizBean?.knewAnswer = false
        onAnswerRecorded()
    }

    override fun start() {
        // The current location is recorded before any quiz is loaded.
        preferences.setCurrentLocation("quiz_view")
        val currentCourse = courses.currentCourse

        // With no current course, the initial quiz is loaded asynchronously. Tracking and the
        // first render happen only after it arrives.
        if (currentCourse == null) {
            // If loading fails, the error is only printed, quiz stays null, and nothing is
            // rendered.
            addDisposable {
                courses
                    .getInitialQuiz()
                    .let { applySingleSchedulers(it, schedulers) }
                    .subscribe(Consumer {
                        quiz = it
                        // Tracking runs before restartQuiz resets the quiz, so its fully-known
                        // check sees the counts as they were loaded.
                        trackQuizStart()
                        restartQuiz()
                    }, Consumer { it.printStackTrace() })
            }
        } else {
            // With a course, the quiz is available at once and the first render happens
            // synchronously.
            quiz = currentCourse.quiz
            trackQuizStart()
            restartQuiz()
        }
    }

    override fun onLearnClicked() {
        quiz?.currentQuizBean?.knewAnswerAfterTip = false
        quiz?.currentQuizBean?.knewAnswer = false
        onAnswerRecorded()
    }

    /**
     * Records not known, like onFinishClicked, and leaves the after-tip mark unchanged.
     */
    override fun onReviewClicked() {
        quiz?.currentQuizBean?.knewAnswer = false
        onAnswerRecorded()
    }

    override fun onStartClicked() {
        quiz?.currentQuizBean?.knewAnswer = false
        // Records the current question as known only after the tip.
        quiz?.currentQuizBean?.knewAnswerAfterTip = true
        onAnswerRecorded()
    }
}
