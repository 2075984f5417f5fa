/*
 * Turns the current course into menu rows and their clicks. setCourse takes a snapshot of the
 * modules and the two optional-row flags, then tells the adapter to refresh. The adapter asks
 * count for its size and calls bindRow for each row. Taps set the current module in Courses and
 * navigate through the Navigator given to setPresenter.
 */
package coursemenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wiring.ViewIds
import app.learning.db.PreferenceStore
import com.syrinex.model.Course
import com.syrinex.model.CourseBean
import com.syrinex.model.Courses
import mvp.base.Navigator
import org.redcross.babysitting.R

/**
 * The rows of the course menu: one per module of the course, then the course's favourites (when
 * it has any) and its quiz (when it has one).
 */
class CourseMenuListPresenter(preferences: PreferenceStore,
                              private val courses: Courses) {

    /**
     * Null until setPresenter is called, and navigation uses a safe call, so taps then still
     * update Courses but navigate nowhere.
     */
    private var presenter: Navigator? = null
    private var course: Course? = null
    private var modules: List<CourseBean> = emptyList()
    private var favouritesShown = false
    private var quizShown = false

    val adapter: RecyclerView.Adapter<*> = CourseMenuAdapter(this)

    /**
     * Example: 3 modules with favourites and a quiz give 5 rows, with modules at 0 to 2,
     * favourites at 3 and the quiz at 4.
     */
    val count: Int
        get() = modules.size + (if (favouritesShown) 1 else 0) + (if (quizShown) 1 else 0)

    fun setPresenter(navigator: Navigator?) {
        presenter = navigator
    }

    fun setCourse(course: Course?) {
        this.course = course
        modules = course?.courseBeans ?: emptyList()
        // Favourites need a course and at least one favourite in it, as Courses reports.
        favouritesShown = course != null && courses.hasFavouritesInCourse(course.id)
        quizShown = course?.quiz != null
        adapter.notifyDataSetChanged()
    }

    fun bindRow(position: Int, row: View) {
        val label = row.findViewById<TextView>(ViewIds.label)
        // -1 when favourites are hidden, a position no row has, so the quiz then takes index
        // modules.size.
        val favouritesPosition = if (favouritesShown) modules.size else -1
        when {
            position < modules.size -> {
                val module = modules[position]
                label.text = module.name
                row.setOnClickListener {
                    courses.setCurrentCourseBean(module)
                    presenter?.navigateTo("learning_view")
                }
            }
            position == favouritesPosition -> {
                label.setText(R.string.MAIN_FAVOURITES)
                // Without a current module, the favourites screen shows those of the whole course.
                row.setOnClickListener {
                    courses.setCurrentCourseBean(null as CourseBean?)
                    presenter?.navigateTo("favourites_view")
                }
            }
            else -> {
                // Falls back to the MAIN_QUIZ string when the quiz has no title.
                label.text = course?.quiz?.title ?: row.context.getString(R.string.MAIN_QUIZ)
                row.setOnClickListener { presenter?.navigateTo("quiz_view") }
            }
        }
    }

    /**
     * Holds no data: size and binding both come from the presenter, and every row uses the same
     * layout.
     */
    private class CourseMenuAdapter(private val presenter: CourseMenuListPresenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.course_menu_list_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            presenter.bindRow(position, holder.itemView)

        override fun getItemCount() = presenter.count
    }
}
