/*
 * Shows a course's title page. newInstance stores the course as JSON in the fragment arguments,
 * and onCreate parses it back. On each resume the presenter receives the course and the activity.
 * setTitles, showImage and setProgress are the view callbacks, and each looks its views up by ID
 * on every call. A tap on the root view opens the course menu through the presenter, and
 * navigation goes to the hosting BaseActivity.
 */
package app.coursetitlepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.wiring.ViewIds
import com.google.gson.Gson
import com.syrinex.model.Course
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.UntouchableSeekBar
import com.bumptech.glide.Glide
import mvp.base.BaseFragment
import org.redcross.babysitting.R
import di.instance.InstanceRequest
import arguments.Arguments
import app.di.koinContext

class EltaFenFragment : BaseFragment(), CourseTitlePageView {
    // Resolved lazily from the DI container, with this fragment passed as parameter
    val presenter: CourseTitlePagePresenter by lazy<CourseTitlePagePresenter> {
        koinContext.instanceRegistry.resolve(InstanceRequest("", CourseTitlePagePresenter::class, null) { Arguments(this) })
    }
    /**
     * Null until onCreate runs. It stays null when the arguments lack "course_key", and that null
     * is still passed to the presenter in onResume.
     */
    private var course: Course? = null

    fun getLayoutId() = R.layout.course_title_page_fragment

    override fun setTitles(topTitle: String?, bottomTitle: String) {
        // requireView throws when the fragment has no view, so this must run between onCreateView
        // and onDestroyView.
        requireView().findViewById<TextView>(ViewIds.top_label).text = topTitle
        requireView().findViewById<TextView>(ViewIds.bottom_label).text = bottomTitle
    }


    override fun showImage(imageUrl: String?) {
        // Without an attached activity or a URL nothing is loaded, and the image view keeps
        // whatever it showed before.
        val currentActivity = activity ?: return
        if (imageUrl == null) return
        Glide.with(currentActivity).load(imageUrl).into(requireView().findViewById<ImageView>(ViewIds.image))
    }

    override fun getScreenName() = EltaFenFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = Gson()
        // onCreate runs once per fragment instance, so the JSON that newInstance stored is parsed
        // once rather than on every resume.
        course = gson.fromJson(arguments?.getString("course_key"), Course::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        unbindViews()
    }

    override fun onResume() {
        super.onResume()
        // showCourse is only called with a non-null activity, so while detached the screen is not
        // refreshed.
        val currentActivity = activity ?: return
        presenter.showCourse(course, currentActivity)
    }

    override fun setProgress(progress: Float?, label: String?) {
        val untouchableSeekBar = requireView().findViewById<UntouchableSeekBar>(ViewIds.progress)
        // Padding is reset to zero on every call.
        untouchableSeekBar.setPadding(0, 0, 0, 0)
        if (progress != null) {
            // Progress is a fraction scaled to whole units: 0.5 gives 50 and 0.259 gives 25,
            // because toInt drops the decimals.
            untouchableSeekBar.progress = (progress * 100).toInt()
            untouchableSeekBar.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the space the bar takes in the layout, unlike GONE.
            untouchableSeekBar.visibility = View.INVISIBLE
        }
        // The label is set even when progress is null, and a null label clears the text.
        requireView().findViewById<TextView>(ViewIds.progress_label).text = label
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListener()
    }

    private fun bindClickListener() {
        // The listener is on the fragment's root view, so taps that child views do not consume
        // open the menu.
        view?.setOnClickListener {
            presenter.openCourseMenu()
        }
    }

    override fun initViews() {}

    override fun unbindViews() {}

    override fun releaseResources() {}

    override fun navigateTo(view: String, data: HashMap<String, String>?) {
        (activity as BaseActivity).navigateTo(view, data)
    }

    companion object {
        fun newInstance(course: Course): Fragment {
            val gson = Gson()
            val fragment = EltaFenFragment()
            val bundle = Bundle()
            // The whole course goes into the Bundle as JSON, and fragment arguments survive
            // recreation, so onCreate can rebuild it.
            val courseString = gson.toJson(course)
            bundle.putString("course_key", courseString)
            fragment.arguments = bundle
            return fragment
        }
    }
}
