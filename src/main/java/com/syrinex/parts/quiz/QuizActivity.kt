/*
 * Implements the quiz screen as a passive QuizView. The presenter, resolved lazily on first
 * access, pushes state into the views through showQuestion, showTabs, showMessageDialog and the
 * loading and counter setters. onCreate forwards an optional source_view extra and binds every
 * button and tab to exactly one presenter call. initViews calls presenter.start. Views are looked
 * up by ViewIds on each call rather than cached, so the activity keeps no UI state beyond the lazy
 * presenter.
 */
package com.syrinex.parts.quiz

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import arguments.Arguments
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.ConfettiRelativeLayout
import com.bumptech.glide.Glide
import org.redcross.babysitting.R
import app.quiz.QuizPresenter
import app.quiz.QuizView
import app.wiring.AppConfig
import app.dialog.PopupHelper
import app.support.DateBitmapHelper
import app.support.setAnalyticsScreen
import app.ui.setHtmlText
import app.wiring.ViewIds

class QuizActivity : BaseActivity(), QuizView {

   /**
    * Resolution runs once, on the first read of presenter, with an empty name and no scope.
    * Arguments(this) is only built when the registry invokes the supplier.
    */
   val presenter: QuizPresenter by lazy(PresenterFactory<QuizPresenter>(this, "", null) { Arguments(this) })
   private val transitionsDisabled = true
   override fun getAnalyticsScreenName() = "quiz"

   /**
    * transitionsDisabled is a constant true, so transitions are always disabled for this screen.
    */
   override fun isTransitionDisabled() = transitionsDisabled

   override val layoutResId = R.layout.quiz_activity

   /**
    * Every call sets the visibility of all fourteen buttons and each content section. A button
    * left visible by an earlier call is hidden unless its flag is true again. Each flag controls
    * the button of the matching letter, and with it whether that button's presenter handler can be
    * reached.
    */
   override fun showQuestion(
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
      currentPagerPosition: Int,
      onboardingVisible: Boolean
   ) {

      // Glide loads asynchronously, so the view is made visible at once and fills in when the
      // image arrives. A null URL hides it without clearing the previous drawable.
      if (imageUrl != null) {
         Glide
            .with(this)
            .load(imageUrl)
            .into(findViewById<ImageView>(ViewIds.image_view))
         findViewById<ImageView>(ViewIds.image_view).visibility = View.VISIBLE
      } else {
         findViewById<ImageView>(ViewIds.image_view).visibility = View.GONE
      }

      // The text is set even when question is null; the next line decides whether it shows.
      findViewById<TextView>(ViewIds.question_label).setHtmlText(question)
      findViewById<TextView>(ViewIds.question_label).visibility = if (question != null) View.VISIBLE else View.GONE

      // The tip and answer sections hide their whole layout on null and leave the old label text
      // in place.
      if (tip != null) {
         findViewById<LinearLayout>(ViewIds.tip_layout).visibility = View.VISIBLE
         findViewById<TextView>(ViewIds.tip_label).setHtmlText(tip)
      } else {
         findViewById<LinearLayout>(ViewIds.tip_layout).visibility = View.GONE
      }

      if (answer != null) {
         findViewById<LinearLayout>(ViewIds.answer_layout).visibility = View.VISIBLE
         findViewById<TextView>(ViewIds.answer_label).setHtmlText(answer)
      } else {
         findViewById<LinearLayout>(ViewIds.answer_layout).visibility = View.GONE
      }

      findViewById<TextView>(ViewIds.a_button).visibility = if (aButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.b_button).visibility = if (bButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.c_button).visibility = if (cButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.d_button).visibility = if (dButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.e_button).visibility = if (eButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.f_button).visibility = if (fButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.g_button).visibility = if (gButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.h_button).visibility = if (hButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.i_button).visibility = if (iButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.j_button).visibility = if (jButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.k_button).visibility = if (kButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.l_button).visibility = if (lButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.m_button).visibility = if (mButton) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.n_button).visibility = if (nButton) View.VISIBLE else View.GONE
      // The empty-state text is the inverse of question_label: shown exactly when question is
      // null.
      findViewById<TextView>(ViewIds.cards_empty_text).visibility = if (question != null) View.GONE else View.VISIBLE
      findViewById<LinearLayout>(ViewIds.quiz_dots).visibility = if (onboardingVisible) View.VISIBLE else View.GONE

      // Exactly one dot is selected for positions 0 to 2. For example, position 1 selects only
      // quiz_dot_b, and a position such as 3 selects none.
      findViewById<View>(ViewIds.quiz_dot_a).isSelected = currentPagerPosition == 0
      findViewById<View>(ViewIds.quiz_dot_b).isSelected = currentPagerPosition == 1
      findViewById<View>(ViewIds.quiz_dot_c).isSelected = currentPagerPosition == 2 || false

      // Posting defers the scroll until after the queued layout pass, so fullScroll measures the
      // content just set rather than the previous height.
      findViewById<ScrollView>(ViewIds.scroll_view).post {
         findViewById<ScrollView>(ViewIds.scroll_view).fullScroll(View.FOCUS_DOWN)
      }

      // A view with a click listener becomes clickable and consumes taps, so touches on the popup
      // overlay do not reach the views beneath it.
      findViewById<View>(ViewIds.popup)
         .setOnClickListener(NoOpClickListener.instance)
   }

   /**
    * This shows the popup overlay over the quiz and recolors the status bar. The close button
    * restores the status bar to getBackgroundColor() and then runs onClosed. Nothing in this
    * method hides the popup again.
    */
   override fun showMessageDialog(message: String, image: Long?, trackingEnabled: Boolean,
                                  onClosed: () -> Unit) {
      setAnalyticsScreen("quiz_finish_congratulations", "QuizActivity")

      findViewById<View>(ViewIds.popup).visibility = View.VISIBLE
      window.statusBarColor = ContextCompat.getColor(this, R.color.top_bar_gray)
      // The image is optional. With no id, the congratulations image view is not reloaded.
      // ImageLoadListener decides, from trackingEnabled, whether the loaded drawable or its
      // color-effect bitmap is shown.
      if (image != null) {

         Glide
            .with(this)
            .load(AppConfig.imageUrl(image))
            .listener( ImageLoadListener(DateBitmapHelper(this), this, trackingEnabled))
            .into(findViewById<ImageView>(ViewIds.congratulations_image))

      }
      findViewById<TextView>(ViewIds.congratulations_message).text = message
      findViewById<ImageView>(ViewIds.congratulations_close).setOnClickListener {  window.statusBarColor = ContextCompat.getColor(this, getBackgroundColor()); onClosed() }
      // The no-argument Handler posts to the calling thread's looper. addConfetti runs 100 ms
      // after this method returns, once the popup has been made visible.
      Handler().postDelayed({ findViewById<ConfettiRelativeLayout>(ViewIds.confetti_layout).addConfetti() }, 100)

   }

   override fun getAnalyticsEventName() = "QuizActivity"

   /**
    * If onCreate did not already read presenter, this is where it is first resolved.
    */
   override fun initViews() {
      presenter.start()
   }

   override fun releaseResources() {
   }

   override fun hideLoading() {
      findViewById<FrameLayout>(ViewIds.loading_bar).visibility = View.GONE
   }

   override fun showLoading() {
      findViewById<FrameLayout>(ViewIds.loading_bar).visibility = View.VISIBLE
   }

   override fun setQuizCounter(initialQuizCounter: String) {
      findViewById<TextView>(ViewIds.counter).text = initialQuizCounter
   }

   override fun setTipVisible(visible: Boolean) {
   }

   override fun onScreenShown(tag: String) {
   }

   /**
    * The activity itself serves as the Context the presenter receives.
    */
   override fun getContext(): Context = this

   override fun onScreenHidden(tag: String) {
   }

   /**
    * The two full containers and the compact counter are mutually exclusive. true shows both
    * containers and hides counter, and false does the reverse.
    */
   override fun setNavigationVisible(visible: Boolean) {
      findViewById<LinearLayout>(ViewIds.full_counter_container).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<LinearLayout>(ViewIds.full_counter_hints_container).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<TextView>(ViewIds.counter).visibility = if (visible) View.GONE else View.VISIBLE
   }

   /**
    * The source_view extra is forwarded before any listener is bound, and reading presenter here
    * resolves it early. getStringExtra can still yield null when the extra is present but not a
    * String, which the safe call skips.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      if( intent.hasExtra("source_view")){
         intent.getStringExtra("source_view")?.let { presenter.onSourceViewChanged(it) }
      }

      // Each click calls one presenter method and nothing else. The pairing of view ids to
      // handlers below is the only link between a button letter and its action.
      findViewById<TextView>(ViewIds.a_button).setOnClickListener { presenter.onTipRequested() }
      findViewById<TextView>(ViewIds.b_button).setOnClickListener { presenter.onMenuClicked() }
      findViewById<TextView>(ViewIds.c_button).setOnClickListener { presenter.onLearnClicked() }
      findViewById<TextView>(ViewIds.d_button).setOnClickListener { presenter.onWrongAnswer() }
      findViewById<TextView>(ViewIds.e_button).setOnClickListener { presenter.onSkipClicked() }
      findViewById<TextView>(ViewIds.f_button).setOnClickListener { presenter.onNextClicked() }
      findViewById<TextView>(ViewIds.g_button).setOnClickListener { presenter.onOpenClicked() }
      findViewById<TextView>(ViewIds.h_button).setOnClickListener { presenter.onStartClicked() }
      findViewById<TextView>(ViewIds.i_button).setOnClickListener { presenter.onDismissClicked() }
      findViewById<TextView>(ViewIds.j_button).setOnClickListener { presenter.onFlipClicked() }
      findViewById<TextView>(ViewIds.k_button).setOnClickListener { presenter.onRestartClicked() }
      findViewById<TextView>(ViewIds.l_button).setOnClickListener { presenter.onReviewClicked() }
      findViewById<TextView>(ViewIds.m_button).setOnClickListener { presenter.onFinishClicked() }
      findViewById<TextView>(ViewIds.n_button).setOnClickListener { presenter.onCorrectAnswer() }
      // back_button and handleBackPress share one handler, so the on-screen back and the system
      // back act the same.
      findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.onQuizAnswered() }
      findViewById<TextView>(ViewIds.not_yet_learned_tab).setOnClickListener { presenter.onContinueClicked() }
      findViewById<TextView>(ViewIds.learned_after_tip_tab).setOnClickListener { presenter.onRetryClicked() }
      findViewById<TextView>(ViewIds.learned_tab).setOnClickListener { presenter.onBackClicked() }
   }

   /**
    * The three selection flags are applied independently, so the view does not enforce that only
    * one tab is selected.
    */
   override fun showTabs(notYetLearnedTabText: String, learnedWithTipCounterText: String, learnedText: String, notYetLearnedSelected: Boolean,
                         learnedWithTipTabSelected: Boolean, learnedTabSelected: Boolean) {

      findViewById<TextView>(ViewIds.not_yet_learned_tab).text = notYetLearnedTabText
      findViewById<TextView>(ViewIds.not_yet_learned_tab).isSelected = notYetLearnedSelected
      findViewById<TextView>(ViewIds.learned_after_tip_tab).text = learnedWithTipCounterText
      findViewById<TextView>(ViewIds.learned_after_tip_tab).isSelected = learnedWithTipTabSelected
      findViewById<TextView>(ViewIds.learned_tab).text = learnedText
      findViewById<TextView>(ViewIds.learned_tab).isSelected = learnedTabSelected
   }

   /**
    * Clears the question area by passing all nulls and false. This hides the image, question, tip,
    * answer, every button and the dots, and shows cards_empty_text. Position 0 still marks
    * quiz_dot_a selected, and the scroll and popup listener steps run as well.
    */
   override fun showContent() {
      showQuestion(
         null, null, null, null, false, false,
         false, false, false, false, false, false,
         false, false, false, false, false, false,
         0, false)
   }

   override fun handleBackPress() {
      presenter.onQuizAnswered()
   }

   /**
    * The four callbacks are passed through unchanged, so the dialog reports its outcomes straight
    * to the presenter.
    */
   override fun showRegisterOrLoginDialog(onRegisterClicked: () -> Unit, onLoginClicked: () -> Unit, onClosed: () -> Unit, onTickTicked: (isTicked: Boolean) -> Unit) {
      PopupHelper.showDataAlert(this, onRegisterClicked, onLoginClicked, onClosed, onTickTicked)
   }
}
