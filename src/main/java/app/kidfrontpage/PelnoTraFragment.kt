/*
 * Shows one guarded kid's front page. The kid travels as JSON in the fragment arguments, written
 * by createFragment and read back in onCreate. On each resume the kid is handed to the injected
 * presenter, which fills the page through setTitles and setKidImage. A tap anywhere on the page
 * asks the presenter to open the kid menu.
 */
package app.kidfrontpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.wiring.ViewIds
import com.google.gson.Gson
import com.syrinex.model.GuardedKid
import com.syrinex.parts.base.BaseActivity
import mvp.base.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R
import java.util.HashMap

class PelnoTraFragment : BaseFragment(), KidFrontPageView {
    /**
     * Koin injects the presenter lazily and passes this fragment as its parameter, so the
     * presenter can call back into the view methods below.
     */
    val presenter: KidFrontPagePresenter by inject { parametersOf(this) }

    private var kid: GuardedKid? = null

    override fun navigateTo(view: String, data: HashMap<String, String>?) {
        (activity as BaseActivity).navigateTo(view, data)
    }

    override fun getScreenName(): String {
        return PelnoTraFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = Gson()
        // A missing argument gives a null string, and Gson then returns null, so the presenter
        // later receives a null kid.
        kid = gson.fromJson(arguments?.getString(KID_KEY_ARG), GuardedKid::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onResume() {
        super.onResume()
        // The kid is pushed on every resume, after the view exists. setTitles and setKidImage read
        // view!! and would throw before onCreateView.
        presenter.setKid(kid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListener()
    }
    protected fun getLayoutId(): Int {
        return R.layout.kid_front_page_fragment
    }

    override fun initViews() {
    }

    override fun releaseResources() {
    }

    override fun setTitles(topTitle: String, bottomTitle: String) {
        // view!! throws if the view is gone, so this must only run while the view is alive.
        view!!.findViewById<TextView>(ViewIds.top_label).text = topTitle
        view!!.findViewById<TextView>(ViewIds.bottom_label).text = bottomTitle

    }

    override fun setKidImage(imageResourceId: Int) {
        view!!.findViewById<ImageView>(ViewIds.kid_image).setImageResource(imageResourceId)
    }

    private fun setupClickListener() {
        // The listener goes on the root of the inflated layout, so a tap anywhere on the page
        // triggers it.
        view?.setOnClickListener {
            presenter.openKidMenu()
        }
    }

    companion object KidFrontPageFactory {
        const val KID_KEY_ARG = "guarded_kid_key"

        /**
         * The JSON string must stay in step with the parsing in onCreate. Because it lives in the
         * arguments, the kid is restored when the fragment is recreated.
         */
        fun createFragment(guardedKid: GuardedKid): Fragment {
            val fragment = PelnoTraFragment()
            val bundle = Bundle().apply {
                putString(KID_KEY_ARG, Gson().toJson(guardedKid))
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
