/*
 * Shows the rewards screen: a two-column grid of medals and a quiz popup drawn over it. The
 * injected presenter supplies the grid adapter through setAdapter, is restarted on every resume,
 * and drives the popup through showQuizPopup and dismissPopup. A click on a congratulations item
 * arrives in navigateTo, which turns the item into a quiz id and hands it back to the presenter.
 * Back presses from the toolbar arrow and from the system both end in presenter.onBack.
 */
package com.syrinex.parts.main.rewards

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.SpacingItemDecoration
import app.wiring.AppConfig
import app.rewards.RewardsPresenter
import app.rewards.RewardsView
import app.support.DateBitmapHelper
import app.support.setAnalyticsScreen
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.syrinex.model.CongratulationsMap
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.StateableAppBarLayout
import kotlinx.android.synthetic.main.rewards_activity.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

@Suppress("MagicNumber")
class RewardsActivity : BaseActivity(), RewardsView {

    /**
     * Resolved lazily by Koin on first access, with this activity passed as the view parameter.
     */
    val presenter: RewardsPresenter by inject { parametersOf(this) }

    override val layoutResId: Int get() = R.layout.rewards_activity

    override fun getAnalyticsScreenName(): String = "medals_overview"

    override fun getAnalyticsEventName(): String = "RewardsActivity"

    override fun initViews() {
        // Integer division halves the dimension again, rounding down: a 16px dimension gives 8px
        // spacing.
        val sideMarginHalf = resources.getDimensionPixelSize(R.dimen.defaultSideMarginHalf)/2
        recycler_view.addItemDecoration(SpacingItemDecoration(sideMarginHalf))
    }

    override fun releaseResources() {
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recycler_view.adapter = adapter
        // Replaces any earlier layout manager, so every adapter set here is shown in two columns.
        recycler_view.layoutManager = GridLayoutManager(this, 2)
    }

    fun showProgress(tag: String) {
    }

    fun hideProgress(tag: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupCollapsingToolbar(
                backArrow = back_button,
                onBackPressed = { presenter.onBack() },
                appBarLayout = app_bar_layout,
                layoutToolbarContent = toolbar_content,
                layoutNavBack = nav_bar_container,
                toolbar = toolbar
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not only on the first start, so the presenter reloads whenever the
        // user returns.
        presenter.start()
    }

    override fun dismissPopup() {
        popup.visibility = View.GONE
        confetti.stop()
        // Undoes the gray status bar that showQuizPopup sets, using the activity's own background
        // color.
        window.statusBarColor = ContextCompat.getColor(this, getBackgroundColor())
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
    }

    override fun showQuizPopup(
        confetti: Boolean,
        title: String?,
        message: String,
        imageId: Long?,
        active: Boolean,
        onSolvePressed: () -> Unit,
        onClosed: () -> Unit
    ) {
        popup.visibility = View.VISIBLE
        window.statusBarColor = ContextCompat.getColor(this, R.color.top_bar_gray)

        // With no image id the ImageView keeps whatever it showed before.
        if (imageId != null) {
            val bitmapHelper = DateBitmapHelper(this)
            val imageUrl = AppConfig.imageUrl(imageId)
            Glide.with(this)
                .load(imageUrl)
                .listener(ImageLoadListener(bitmapHelper, this, active))
                .into(iv_rewards_popup_image)
        }

        top_label.text = title
        congratulations_message.text = message
        congratulations_message.setOnClickListener(
            SolveClickListener(onSolvePressed)
        )
        iv_rewards_popup_close.setOnClickListener(
            CloseClickListener(onClosed)
        )
        popup.setOnClickListener(NoOpClickListener)
        // The toolbar is darkened only while collapsed, so it matches the popup's dimmed look.
        if (app_bar_layout.state == StateableAppBarLayout.AppBarState.COLLAPSED) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.black_semi_transparent))
        }
        if (confetti) {
            // Delays the confetti start by 100 ms on the current thread's looper, after the popup
            // has been made visible.
            Handler().postDelayed({ this.confetti.start() }, 100)
        }
    }

    /**
     * Applies a color effect to medals that are not active; active medals load unchanged.
     */
    private class ImageLoadListener(
        private val bitmapHelper: DateBitmapHelper,
        private val activity: RewardsActivity,
        private val active: Boolean
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide carry out its usual failure handling on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?, target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning true tells Glide the listener has already set the image, so the
            // color-effect bitmap is not replaced; false lets Glide show the plain drawable.
            return if (!active && resource != null) {
                activity.iv_rewards_popup_image.setImageBitmap(
                    bitmapHelper.applyColorEffect(
                        resource
                    )
                )
                true
            } else {
                false
            }
        }
    }

    private class SolveClickListener(
        private val onSolvePressed: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            onSolvePressed.invoke()
        }
    }

    private class CloseClickListener(
        private val onClosed: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            onClosed.invoke()
        }
    }

    /* empty listener, so the popup consumes clicks itself */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {
        }
    }

    override fun handleBackPress() {
        presenter.onBack()
    }

    override fun navigateTo(view: String, data: HashMap<String, String>?) {
        if (view == "congratulations_popup") {
            // The cast requires the data to be a non-null CongratulationsMap, otherwise it throws.
            val medalItemMap = data as CongratulationsMap
            val item = medalItemMap.toQuizId()
            presenter.openQuiz(item)
            // Records the medal detail screen only when a quiz is opened.
            setAnalyticsScreen("medal_details", "RewardsActivity")
        } else {
            super.navigateTo(view, data)
        }
    }
}
