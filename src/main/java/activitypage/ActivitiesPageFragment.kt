/*
 * Shows one activity page, editing the text of an activity passed in the fragment arguments as
 * JSON. Clicks and text changes go to an injected presenter, which calls back to show title and
 * text, move focus or open the keyboard. The activity is decoded on the first resume or first
 * show, whichever comes first, and handed to the presenter before each start. The pager adapter
 * calls setSaveButton and onVisibilityChanged when the page becomes primary; becoming visible also
 * resets focus and logs an analytics screen chosen from the activity type.
 */
package activitypage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import app.account.TextWatcherAdapter
import app.wiring.ViewIds
import app.support.setAnalyticsScreen
import activities.SaveButton
import com.google.gson.Gson
import com.syrinex.model.Activity
import com.syrinex.parts.base.BaseActivity
import mvp.base.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

class ActivitiesPageFragment : BaseFragment(), ActivitiesPageView {

    /**
     * The presenter receives this fragment as its view through the injection parameters.
     */
    val presenter: ActivitiesPagePresenter by inject {
        parametersOf(this@ActivitiesPageFragment)
    }

    @Nullable
    private var activity: Activity? = null

    override fun initViews() {
    }

    override fun navigateTo(view: String, data: HashMap<String, String>?) {
        (getActivity() as BaseActivity).navigateTo(view, data)
    }

    fun getLayoutResId(): Int {
        return R.layout.activities_page_fragment
    }

    override fun releaseResources() {
    }

    /**
     * Called from onViewCreated, so getView is non-null here; every edit of the text field is
     * reported to the presenter.
     */
    private fun bindListeners() {
        getView()!!.findViewById<ImageView>(ViewIds.clearButton).setOnClickListener {
            presenter.clearText()
        }

        getView()!!.findViewById<ImageView>(ViewIds.keyboardButton).setOnClickListener {
            presenter.requestKeyboard()
        }

        getView()!!.findViewById<EditText>(ViewIds.textEdit).addTextChangedListener(
            TextWatcherAdapter {
                presenter.onTextChanged(it)
            }
        )
    }

    override fun showTitleAndText(title: String, text: String?) {
        getView()!!.findViewById<TextView>(ViewIds.titleLabel).text = title
        getView()!!.findViewById<EditText>(ViewIds.textEdit).setText(text)
    }

    /**
     * Hides the soft keyboard and moves focus to a separate target so the edit field no longer
     * holds it.
     */
    override fun resetState() {
        getView()?.let { hideKeyboardFor(it) }
        getView()?.findViewById<View>(ViewIds.focusTarget)?.requestFocus()
    }

    override fun showKeyboard() {
        getView()!!.findViewById<EditText>(ViewIds.textEdit).requestFocus()
        // The field gets focus before the soft keyboard is asked to show for it.
        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.showSoftInput(getView()!!.findViewById<EditText>(ViewIds.textEdit),
            InputMethodManager.SHOW_IMPLICIT)
    }

    override fun getScreenName(): String {
        return this::class.java.simpleName
    }

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Nullable
    override fun onCreateView(
        inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        getView()?.let { hideKeyboardFor(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val gson = Gson()
        // The activity is read from the arguments once; a page shown again keeps the one it edits.
        activity = activity ?: gson.fromJson(
            getArguments()?.getString(ARG_ACTIVITY_KEY),
            Activity::class.java
        )
        // A missing argument string makes Gson return null, which ends here in an exception.
        if (activity == null) {
            throw RuntimeException("activity bean cannot be null")
        }
        presenter.setActivity(activity!!)
        presenter.start()
    }

    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    fun onVisibilityChanged(isVisible: Boolean) {
        // Signals that arrive while the fragment is not added to its activity are dropped.
        if (!isAdded()) {
            return
        }
        // A page being hidden neither logs a screen view nor restarts its presenter.
        if (!isVisible) return
        resetState()
        val gson = Gson()
        activity = activity ?: gson.fromJson(
            getArguments()?.getString(ARG_ACTIVITY_KEY),
            Activity::class.java
        )
        if (activity == null) {
            throw RuntimeException("activity bean cannot be null")
        }
        // Maps the type key to an analytics screen suffix, e.g. key child_activity_2 gives screen
        // child_journal_child_nutrition; any unlisted key gives child_others.
        val subFolderName = when (activity!!.activityType.key) {
            "child_activity_1" -> "child_activities"
            "child_activity_2" -> "child_nutrition"
            "child_activity_3" -> "child_sleep"
            else -> "child_others"
        }
        getActivity()?.let { act -> act.setAnalyticsScreen("child_journal_$subFolderName", "ActivitiesPageFragment") }
        // Repeats the calls made in onResume, so the presenter redraws title and text and hides
        // the save button each time the page is shown.
        presenter.setActivity(activity!!)
        presenter.start()
    }

    /**
     * Passed to the presenter, which shows or hides this button as the text is edited or saved.
     */
    fun setSaveButton(saveButton: SaveButton) {
        presenter.setSaveButton(saveButton)
    }

    companion object {

        private val ARG_ACTIVITY_KEY = "activity_key"

        /**
         * Stores the activity as JSON under ARG_ACTIVITY_KEY so the fragment can rebuild it from
         * its arguments.
         */
        fun newInstance(activity: Activity): Fragment {
            val fragment = ActivitiesPageFragment()
            val args = Bundle()
            args.putString(ARG_ACTIVITY_KEY, Gson().toJson(activity))
            fragment.setArguments(args)
            return fragment
        }
    }
}
