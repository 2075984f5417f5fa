/*
 * Shows one kid's birthday card as a page, split MVP-style: the fragment renders and forwards
 * taps, and a presenter resolved from the DI registry decides the content. The kid id travels in
 * the arguments from createInstance to onCreate and on to setKid. Each onResume calls start, which
 * calls back showBirthday. A tap on the kid menu button goes to the presenter, which navigates
 * through the host activity.
 */
package app.birthday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.wiring.ViewIds
import di.instance.InstanceRequest
import app.ui.getStringWithName
import app.ui.getStringWithNameAndAge
import arguments.Arguments
import com.syrinex.parts.base.BaseActivity
import mvp.base.BaseFragment
import org.redcross.babysitting.R
import app.di.koinContext

class BirthdayCardFragment : BaseFragment(), BirthdayCardView {

    companion object {
        private const val KID_ID_KEY = "kid_id_key"

        fun createInstance(kidId: Long?): Fragment {
            val fragment = BirthdayCardFragment()
            val bundle = Bundle()
            // A Bundle long cannot hold null, so a missing id is stored as -1, and that -1 is what
            // onCreate later hands to the presenter.
            bundle.putLong(KID_ID_KEY, kidId ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Resolved on first access, which is onCreate, with this fragment wrapped in Arguments as the
     * request's parameters.
     */
    val presenter: BirthdayCardPresenter by lazy {
        koinContext.instanceRegistry.resolve<BirthdayCardPresenter>(
                InstanceRequest("", BirthdayCardPresenter::class, null) { Arguments(this) })
    }

    override fun getScreenName(): String {
        return BirthdayCardFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onResume, so the kid is set before start renders the card.
        presenter.setKid(arguments?.getLong(KID_ID_KEY))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(getLayoutId(), container, false)

        return root;
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the card is recomputed against the current date each time the
        // page returns.
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachClickListener()
    }

    private fun attachClickListener() {
        // The listener is only attached while the fragment has a context.
        context?.let {
            view!!.findViewById<RelativeLayout>(ViewIds.kid_menu_button).setOnClickListener {
                presenter.onKidMenuClicked()
            }
        }
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws.
     */
    override fun navigateTo(view: String, params: HashMap<String, String>?) {
        (activity as BaseActivity).navigateTo(view, params)
    }

    override fun initViews() {}

    override fun releaseResources() {

    }

    override fun showBirthday(date: String, name: String, ageTomorrow: Int, inDays: Int) {
        view!!.findViewById<TextView>(ViewIds.date_label).text = date
        val title: Int
        val content: Int

        // inDays 0 and 1 pick the today and tomorrow strings; every other value uses the
        // after-tomorrow strings.
        when (inDays) {
            0 -> {
                title = R.string.BIRTHDAY_TODAY_TITLE_2
                content = R.string.BIRTHDAY_TODAY_MESSAGE_2
            }
            1 -> {
                title = R.string.BIRTHDAY_TOMORROW_TITLE_2
                content = R.string.BIRTHDAY_TOMORROW_MESSAGE_2
            }
            else -> {
                title = R.string.BIRTHDAY_AFTER_TOMORROW_TITLE_2
                content = R.string.BIRTHDAY_AFTER_TOMORROW_MESSAGE_2
            }
        }
        val context = context
        // Without a context both labels are set to null rather than formatted.
        view!!.findViewById<TextView>(ViewIds.header).text = if (context != null) context.getStringWithName(title, name) else null
        view!!.findViewById<TextView>(ViewIds.text).text = if (context != null) context.getStringWithNameAndAge(content, name, ageTomorrow) else null
    }


    @LayoutRes
    protected fun getLayoutId(): Int {
        return R.layout.news_details_birthday_card_fragment
    }
}
