/*
 * Shows the add-kid front page, where the whole root view acts as one tap target. onCreateView
 * inflates the layout and onViewCreated binds the click. A tap resolves the presenter from the
 * instance registry on first use and asks it to open kid profile editing. Navigation requests are
 * forwarded to the host BaseActivity, and onDestroyView clears the string cache through
 * unbindViews.
 */
package guarding.addnewkid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import arguments.Arguments
import com.syrinex.parts.base.BaseActivity
import di.instance.InstanceRequest
import mvp.base.BaseFragment
import org.redcross.babysitting.R
import java.util.HashMap
import app.di.koinContext

class AddNewPelnoTraFragment : BaseFragment(), AddKidFrontPageView {

    // Resolved on first use, with this fragment passed as parameter
    val presenter: AddKidFrontPagePresenter by lazy {
        koinContext.instanceRegistry.resolve<AddKidFrontPagePresenter>(
            InstanceRequest("", AddKidFrontPagePresenter::class, null, { Arguments(this) })
        )
    }

    companion object Factory {
        fun create(): AddNewPelnoTraFragment = AddNewPelnoTraFragment()
    }

    private var cache: HashMap<String, String>? = null

    /**
     * The fragment must be attached to a BaseActivity, or the cast throws.
     */
    override fun navigateTo(view: String, data: HashMap<String, String>?) {
        (activity as BaseActivity).navigateTo(view, data)
    }

    override fun unbindViews() {
        cache?.clear()
    }

    override fun getScreenName(): String = AddNewPelnoTraFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbindViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListener()
    }

    override fun initViews() {
    }

    private fun bindClickListener() {
        // The first tap here is what triggers the lazy presenter lookup.
        view?.setOnClickListener { presenter.openKidProfileEdit() }
    }

    protected fun getLayoutId(): Int = R.layout.add_kid_front_page_fragment

    override fun releaseResources() {

    }
}
