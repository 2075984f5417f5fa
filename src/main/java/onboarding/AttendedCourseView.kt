package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

/**
 * Attended-course screen contract: presenter binding plus navigation, no display methods.
 */
interface AttendedCourseView : BaseView<AttendedCoursePresenter>, Navigator
