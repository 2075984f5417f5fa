/*
 * The dashboard screen, acting as the view for DashboardPresenter. newInstance stores a learning
 * flag in the arguments, and onCreate reads it back. Tile clicks are forwarded to the presenter,
 * and the refresh button goes to the host MainActivity. The presenter starts on every resume and
 * pushes medal counts and the news adapter back through updateMedals and showNews. Navigation is
 * passed on to the hosting BaseActivity.
 */
package com.syrinex.parts.main.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.parts.base.BaseActivity
import com.syrinex.parts.main.MainActivity
import com.syrinex.parts.main.SnappingLinearLayoutManager
import kotlinx.android.synthetic.main.dashboard_fragment.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R
import mvp.base.BaseFragment
import app.support.toSpanned

class DashboardFragment : BaseFragment(), DashboardView {

    private var learningMode: Boolean = true
    val presenter: DashboardPresenter by inject {
        parametersOf(this)
    }

    companion object {
        fun newInstance(isLearning: Boolean): Fragment {
            val fragment = DashboardFragment()
            val args = Bundle()
            // This key must match the one read in onCreate.
            args.putBoolean("learning_key", isLearning)
            fragment.arguments = args
            return fragment
        }
    }

    protected val layoutId: Int
        get() = R.layout.dashboard_fragment
    override fun getScreenName(): String
        = DashboardFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no stored key, the flag is true.
        learningMode = arguments?.getBoolean("learning_key", true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
                layoutId,
                container,
                false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Starting on every resume reloads the dashboard each time the user comes back.
        presenter.start()
    }

    private fun setupListeners() {
        // When the fragment is detached, it returns early, so no layout manager or listeners are
        // set.
        val context = context ?: return

        // Only the layout manager is set here. The adapter arrives later through showNews.
        recycler_view.layoutManager = SnappingLinearLayoutManager(context, RecyclerView.VERTICAL, false)

        calendar_item.setOnClickListener {
            presenter.onCalendarClicked()
        }

        courses_item.setOnClickListener {
            presenter.onCoursesClicked()
        }

        learning_item.setOnClickListener {
            presenter.onLearningClicked()
        }

        news_item.setOnClickListener {
            presenter.onNewsClicked()
        }

        support_item.setOnClickListener {
            presenter.onSupportClicked()
        }

        medals_item.setOnClickListener {
            presenter.onMedalsClicked()
        }

        // The host must be a MainActivity, or this cast throws ClassCastException.
        refresh_button.setOnClickListener {
            (activity as MainActivity).refreshPresenter()
        }
    }

    override fun navigateTo(view: String, data: HashMap<String, String>?) {
        (activity as BaseActivity).navigateTo(view, data)
    }

    /**
     * If medals_item is not a ViewGroup, the label is left unchanged.
     */
    override fun updateMedals(medalsCount: Int, medalsTotalCount: Int) {
        (medals_item as? ViewGroup)?.let { medalsButton ->
            val label = medalsButton.findViewById<TextView>(R.id.dashboardText)

            // The counts fill the string's placeholders in order, for example 3 and 10. The result
            // is turned into a Spanned so markup in the resource renders.
            label.text = String.format(
                getString(R.string.MEDALS_OWNED_LABEL),
                medalsCount,
                medalsTotalCount
            ).toSpanned()
        }
    }

    override fun initViews() {}
    override fun releaseResources() {}

    override fun showNews(newsAdapter: RecyclerView.Adapter<*>, todaysDate: String) {
        recycler_view.adapter = newsAdapter
        recycler_view.isNestedScrollingEnabled = false

        // With no items, the list and the teaser arrow are hidden and a placeholder shows today's
        // date. Otherwise the reverse applies, and the date text is left untouched.
        if (newsAdapter.itemCount == 0) {
            no_news_container.visibility = View.VISIBLE
            recycler_view.visibility = View.GONE
            empty_news_date.text = todaysDate
            arrow_teaser.visibility = View.GONE
        } else {
            no_news_container.visibility = View.GONE
            recycler_view.visibility = View.VISIBLE
            arrow_teaser.visibility = View.VISIBLE
        }
    }
}
