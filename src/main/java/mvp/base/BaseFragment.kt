/*
 * Ties a fragment's lifecycle to its host activity and to subclass hooks. On attach to a
 * BaseActivity it keeps that activity and reports the screen name as shown; onDestroy reports it
 * hidden, then calls releaseResources. initViews runs once the view exists, and unbindViews runs
 * after the view is torn down.
 */
package mvp.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.syrinex.parts.base.BaseActivity

abstract class BaseFragment : Fragment() {

    /**
     * Null when the host is not a BaseActivity; keyboard hiding and screen reporting then do
     * nothing.
     */
    private var activity: BaseActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val baseActivity = context as? BaseActivity

        if (baseActivity != null) {
            activity = baseActivity

            baseActivity.onScreenShown(getScreenName())
        }
    }

    protected abstract fun getScreenName(): String

    open fun hideKeyboardFor(v: View) {
        activity?.hideKeyboard(v)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unbindViews()
    }

    override fun onDestroy() {
        activity?.onScreenHidden(getScreenName())

        releaseResources()

        super.onDestroy()
    }

    open fun unbindViews() {}

    /** The fragment's view; throws before onCreateView has returned one or after onDestroyView. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    protected abstract fun releaseResources()

    protected abstract fun initViews()

    public interface ScreenListener {
        fun onScreenShown(screenName: String)
        fun onScreenHidden(screenName: String)
    }
}
