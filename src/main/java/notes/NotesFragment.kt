/*
 * Shows the notes summary: how many entries exist and how long ago the latest was made, with
 * buttons that forward to the presenter. The presenter is created lazily with this fragment as its
 * view, and onResume calls its start, which calls back into showSummary. showLastEntry then
 * reposts itself every ten seconds so the relative time stays current. Each showSummary first
 * clears pending posts, so only one loop runs.
 */
package notes

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.support.DateBitmapHelper
import arguments.Arguments
import arguments.emptyArguments
import com.syrinex.parts.base.BaseActivity
import di.instance.InstanceRequest
import mvp.base.BaseFragment
import org.redcross.babysitting.R
import java.util.Date
import app.di.koinContext

class NotesFragment : BaseFragment(), SummaryView {

    /**
     * Bound to the looper of the thread that creates the fragment, and every repeated refresh is
     * posted here.
     */
    private val handler = Handler()

    private val utils: DateBitmapHelper by lazy {
        // Resolved on first use, which is when the first last-entry time is formatted.
        koinContext.instanceRegistry.resolve<DateBitmapHelper>(
            InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
    }

    // The presenter is resolved with this fragment as its view
    val presenter: SummaryPresenterContract by lazy {
        koinContext.instanceRegistry.resolve<SummaryPresenterContract>(
            InstanceRequest("", SummaryPresenterContract::class, null, { Arguments(this) }))
    }

    override fun navigateTo(view: String, data: HashMap<String, String>?) {
        (activity as BaseActivity).navigateTo(view, data)
    }

    fun getLayoutId() = R.layout.main_notes_fragment

    override fun initViews() {
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun releaseResources() {
    }

    override fun showSummary(nbEntries: Int, lastEntry: Date?) {
        // Clearing every pending callback stops the previous ten-second loop. Without this, each
        // start would add another loop.
        handler.removeCallbacksAndMessages(null)

        // The singular string is chosen only for exactly one entry. 0 and 2 both take the plural,
        // and 0 is then hidden below.
        requireView().findViewById<TextView>(R.id.amount_of_notes).text = getString(if (nbEntries == 1) R.string.JOURNALS_AMOUNT else R.string.JOURNALS_AMOUNT_PLURAL, "$nbEntries")
        requireView().findViewById<TextView>(R.id.amount_of_notes).visibility = if (nbEntries == 0) View.GONE else View.VISIBLE

        showLastEntry(nbEntries, lastEntry)
    }

    private fun showLastEntry(nbEntries: Int, lastEntry: Date?) {
        // A posted refresh can run after the fragment is detached, when requireView and getString
        // would throw.
        if (!isAdded) return
        val context = this.context
        // With no entries or no date, the empty-state scroll view replaces the time line.
        if (nbEntries == 0 || lastEntry == null) {
            requireView().findViewById<TextView>(R.id.last_entry_time).visibility = View.GONE
            requireView().findViewById<ScrollView>(R.id.scroll_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.last_entry_time).visibility = View.VISIBLE
            requireView().findViewById<ScrollView>(R.id.scroll_view).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.last_entry_time).text =
                    getString(R.string.LEARN_ADD_JOURNAL_LAST_ENTRY, utils.formatRelativeTime(context, lastEntry).decapitalize())
        }
        // Refreshes the shown relative time every 10 seconds while the fragment is added
        if (isAdded) {
            handler.postDelayed({ showLastEntry(nbEntries, lastEntry) }, 10000)
        }
    }

    private fun setClickListeners() {
        requireView().findViewById<ImageView>(R.id.refreshBtn).setOnClickListener { presenter.refresh() }
        requireView().findViewById<RelativeLayout>(R.id.addNoteBtn).setOnClickListener { presenter.onAddEntry() }
        // Tapping the time line acts the same as the add button.
        requireView().findViewById<TextView>(R.id.last_entry_time).setOnClickListener { presenter.onAddEntry() }
    }

    override fun getScreenName(): String = javaClass.simpleName

    companion object Factory {
        fun createFragment(): NotesFragment = NotesFragment()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen re-reads the notes and restarts the
        // refresh loop.
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because requireView succeeds only once onCreateView has
        // returned a view.
        setClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

