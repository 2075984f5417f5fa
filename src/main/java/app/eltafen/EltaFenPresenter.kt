package app.eltafen

import android.content.Context
import com.syrinex.model.Course
import mvp.base.Presenter

interface EltaFenPresenter : Presenter<EltaFenView> {
    fun openCourseMenu()
    /**
     * Course may be null; the context supplies the localized label strings.
     */
    fun showCourse(course: Course?, localizedContext: Context)
}
