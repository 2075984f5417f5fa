/*
 * Shows a list whose RecyclerView adapter the injected presenter supplies through setAdapter; the
 * activity installs it with a vertical snapping layout manager. Removals are confirmed in a popup
 * with a red delete button, where OK runs the presenter's callback and cancel does nothing. The
 * presenter is started in initViews and notified on every onResume. The system back key,
 * handleBackPress and the toolbar arrow all route to presenter.goBack.
 */
package com.syrinex.parts.main.notes

import android.os.Bundle
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.parts.base.BaseActivity
import com.syrinex.parts.main.SnappingLinearLayoutManager
import app.dialog.PopupHelper
import kotlinx.android.synthetic.main.notes_activity.*
import notes.NotesListPresenterContract
import notes.NotesListView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

class NotesActivity : BaseActivity(), NotesListView {

    private val presenter by inject<NotesListPresenterContract> { parametersOf(this) }

    override val layoutResId: Int
        get() = R.layout.notes_activity

    override fun getAnalyticsScreenName() = "notes_overview"
    override fun getAnalyticsEventName() = "NotesActivity"

    override fun initViews() {
        presenter.start()
    }

    override fun handleBackPress() {
        presenter.goBack()
    }

    override fun releaseResources() {
        /* no op */
    }

    /**
     * The layout manager is replaced on each call; it is vertical and not reversed.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recycler_view.layoutManager = SnappingLinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        recycler_view.adapter = adapter
    }

    /**
     * onRemovalAccepted runs only if the user presses the delete button; cancel runs the shared
     * no-op.
     */
    override fun confirmRemoval(onRemovalAccepted: () -> Unit) {
        PopupHelper.showRedButtonPopup(
            this,
            message = getString(R.string.ALERT_FEATURE_DELETE),
            callOnCancel = NoOpAction.instance,
            callOnOk = RemovalConfirmAction(onRemovalAccepted),
            buttonLabel = getString(R.string.GENERAL_BTN_DELETE)
        )
    }

    override fun onScreenShown(tag: String) {
        /* no op */
    }

    override fun onScreenHidden(tag: String) {
        /* no op */
    }

    /**
     * super is not called, so the default finishing of the activity is skipped and the presenter
     * decides where back leads.
     */
    override fun onBackPressed() {
        presenter.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume, on the first show and on every return to the foreground.
        presenter.onResume()
    }

    private fun setupToolbar() {
        // The fixed back button and onBackPressed both go to the same goBack as the system back
        // key.
        setupCollapsingToolbar(
            backArrow = back_button,
            onBackPressed = { presenter.goBack() },
            appBarLayout = app_bar_layout,
            layoutToolbarContent = toolbar_content,
            layoutNavBack = nav_bar_container,
            toolbar = toolbar
        )
    }

    /**
     * Wraps the presenter's callback as a function object; invoke only forwards to it.
     */
    private class RemovalConfirmAction(private val onRemovalAccepted: () -> Unit) : () -> Unit {
        override fun invoke() {
            onRemovalAccepted()
        }
    }

    private class NoOpAction : () -> Unit {
        override fun invoke() {
            // no op
        }

        companion object {
            /**
             * A single shared instance serves every cancel action.
             */
            val instance = NoOpAction()
        }
    }

}
