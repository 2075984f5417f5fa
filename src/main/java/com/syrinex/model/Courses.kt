/*
 * Builds and serves an in-memory tree of courses, their modules (CourseBean) and cards
 * (CourseCardBean) from ContentRepository, and keeps the user's course selection, favourites, quiz
 * scores and medals in PreferenceStore. reloadTree reads the dossier items, builds the tree into a
 * local list, refreshes the age-game beans and activity types, and then swaps the result into
 * `courses` and pushes it to the observable list. Every lookup walks `courses` in order, so until
 * a reload has filled it, they return null, empty lists or the "error" sentinels. Quiz methods
 * rebuild Quiz objects from learning card groups, turning each card's stored answer state into
 * QuizBean flags, and write changed states back through applyQuizAnswerStates. The Single and
 * Completable wrappers run their synchronous database work only when subscribed.
 */
package com.syrinex.model

import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.syrinex.model.update.InfoItem
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.observable.ObservableList
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Arrays

class Courses(val preferences: PreferenceStore, val database: ContentRepository) {
    companion object {
        const val ONBOARDING_QUIZ_KEY = "onboarding"
    }

    /**
     * Receives the new tree in updateList at the end of reloadTree; `observable` exposes its
     * subject to subscribers.
     */
    private val observableCourses = ObservableList<Course>()
    /**
     * Holds the tree that all lookups search. reloadTree clears and refills this same instance
     * rather than replacing it, so code holding a reference sees the new contents.
     */
    val courses = ArrayList<Course>()
    /**
     * One bean per KidsAgeGameRanges value, with the range's ordinal as its id, filled by
     * setCourseBeanForAgeGames.
     */
    private val ageDependantGames = ArrayList<CourseBean>()
    /**
     * Read from preferences once at construction. setFavourite changes it and writes the whole
     * collection back.
     */
    private val favourites = preferences.favouriteIds

    /**
     * Builds Quiz shells with empty bean lists, carrying only id, key, image, title and order.
     * Callers that need the questions reload each quiz through getQuizByIdSync.
     */
    private fun getAllQuizesSync(): List<Quiz> {
        val questions = database.getLearningCardGroups()
        val quizes = ArrayList<Quiz>()
        for (question in questions) {
            quizes.add(Quiz(question.id, question.key, question.imageId, ArrayList(), question.title, question.order))
        }
        return quizes
    }

    /**
     * Returns the first bean, in course order, whose cards include the id.
     */
    private fun getCourseBeanByCourseCardBeanId(id: Long?): CourseBean {
        for (course in courses) {
            for (courseBean in course.courseBeans) {
                if (courseBean.cards.any { it.id == id }) {
                    return courseBean
                }
            }
        }
        // No match yields a sentinel bean titled "error" instead of null, so
        // findCourseWithContentCardId never returns null.
        return CourseBean(0, "error", 0, ArrayList(), "")
    }

    /**
     * Only the bean whose id equals beanId is searched in each course. A miss returns a sentinel
     * card with id 0, which the favourite lists filter out.
     */
    private fun getCourseCardBeanByIdInBean(beanId: Long?, id: Long?): CourseCardBean {
        for (course in courses) {
            val courseBean = course.courseBeans.find { it.id == beanId }
            if (courseBean != null) {
                val card = courseBean.cards.find { it.id == id }
                if (card != null) {
                    return card
                }
            }
        }
        return CourseCardBean(0, "error", "", "error", 0L, null, null, "")
    }

    /**
     * Only the first course with a matching id is searched. The break stops the loop there, even
     * if the card was not found in it.
     */
    private fun getCourseCardBeanByIdInCourse(courseId: Long?, id: Long?): CourseCardBean {
        for (course in courses) {
            if (course.id == courseId) {
                for (courseBean in course.courseBeans) {
                    val card = courseBean.cards.find { it.id == id }
                    if (card != null) {
                        return card
                    }
                }
                break
            }
        }
        return CourseCardBean(0, "error", "", "error", 0L, null, null, "")
    }

    /**
     * Cuts the text into a snippet that starts up to 50 characters before the first match and
     * bolds the matches. For example, a match at index 120 starts the snippet at 70 with a "..."
     * prefix. A match at 30 gives -20, which is clamped to 0 with no prefix. No match gives -51,
     * which is also clamped to 0.
     */
    private fun getFoundText(textString: String, s: String): Spanned {
        var snippetPrefix = ""
        val lowerCaseOriginalString = textString.toLowerCase()
        val lowerCaseSearchForString = s.toLowerCase()
        // Start the snippet up to 50 characters before the first match
        var index = lowerCaseOriginalString.indexOf(lowerCaseSearchForString, 0, false) - 50
        if (index < 0) {
            index = 0
        } else {
            snippetPrefix = "..."
        }
        val result = textString.substring(index, textString.length)
        // The replace ignores case but inserts s as it was typed, so the highlighted words take
        // the query's casing, not the text's.
        val highlightedText = (snippetPrefix + result).replace(s, "<b>" + s + "</b>", true)
        return Html.fromHtml(highlightedText)
    }

    /**
     * A null id returns null without touching the database.
     */
    private fun getQuizByIdSync(quizId: Long?): Quiz? {
        val question = if (quizId == null) null else database.getLearningCardGroupById(quizId)
        if (question != null)
        {
            val quizBeans = ArrayList<QuizBean>()
            val cards = database.getLearningCardsByIds(question.cardIds)
            for (card in cards) {
                val quizBean = QuizBean(card.id, card.imageId, card.question, card.hint, card.solution)
                // ANSWERED sets knewAnswer and ANSWERED_AFTER_TIP sets knewAnswerAfterTip. Any
                // other state leaves both flags false.
                quizBean.knewAnswer = (card.answerState == QuizAnswerState.ANSWERED)
                quizBean.knewAnswerAfterTip = (card.answerState == QuizAnswerState.ANSWERED_AFTER_TIP)
                quizBeans.add(quizBean)
            }
            return Quiz(question.id, question.key, question.imageId, quizBeans, question.title, question.order)
        }
        return null
    }

    /**
     * Finds the course's quiz through its child items whose keys start with "quiz_". Exactly one
     * such item is required, so none or several return null.
     */
    private fun getQuizForDossierId(dossierId: Long): Quiz? {
        val quizBeans = ArrayList<QuizBean>()

        val quizItems = database.getItemsByParentAndKeyPrefix(dossierId, "quiz_")
        if (quizItems.size == 1) {
            val quizKey = quizItems[0].key
            // The group key is the text after the first underscore: "quiz_history" looks up
            // "history", and "quiz_a_b" looks up "a_b".
            val quiz = database.getLearningCardGroupByKey(quizKey.substring(quizKey.indexOf('_') + 1))
            if (quiz != null) {
                val questions = database.getLearningCardsByIds( quiz.cardIds)
                for (question in questions) {
                    val quizBean = QuizBean(question.id, question.imageId, question.question, question.hint, question.solution)
                    quizBean.knewAnswer = (question.answerState == QuizAnswerState.ANSWERED)
                    quizBean.knewAnswerAfterTip = (question.answerState == QuizAnswerState.ANSWERED_AFTER_TIP)
                    quizBeans.add(quizBean)
                }
                // A group that resolves to no cards is treated as having no quiz.
                if (quizBeans.isNotEmpty()) {
                    val dossierQuiz = Quiz(quiz.id, quiz.key, quiz.imageId, quizBeans, quiz.title, quiz.order)
                    return dossierQuiz
                }
            }
        }

        return null
    }

    /**
     * Turns the children of the start-activities item into ActivityType entries saved in
     * preferences. When that item is absent, the stored types are left as they were.
     */
    private fun setupActivities() {
        var contentActivitiesItem = database.startActivitiesItem
        if(contentActivitiesItem != null)
        {
            var activityTypesItems = database.getItemsByParent(contentActivitiesItem.id)
            var types = ArrayList<ActivityType>()
            for(e:InfoItem in activityTypesItems)
            {
                types.add(ActivityType(e.id, e.key, e.title))
            }
            preferences.setActivityTypes(types)
        }
    }

    /**
     * Resets in three steps: the score and medal of each course quiz, then the onboarding medal,
     * then the answer states and score of every learning card group. Each group is reloaded with
     * its cards so the cleared states can be written back.
     */
    fun clearScoresAndMedals(): Completable {
        return Completable.fromAction {
            for (course in courses) {
                course.quiz?.let {
                    preferences.setQuizScore(it.id, 0)
                    preferences.resetQuizMedal(it.key)
                }
            }
            preferences.resetQuizMedal(ONBOARDING_QUIZ_KEY)
            for (quiz in getAllQuizesSync()) {
                val card = getQuizByIdSync(quiz.id)
                if(card != null) {
                    card.clearQuizBeanAnswerState()
                    database.applyQuizAnswerStates(card)
                    preferences.setQuizScore(card.id, 0)
                }
            }
        }
    }

    /**
     * A null or empty key returns null. Otherwise the first bean with that key, in course order,
     * is returned.
     */
    fun findCourseBeanByKey(key: String?): CourseBean? {
        if(key == null || key.isEmpty())
            return null
        for (course in courses) {
            val result = course.courseBeans.find { it.key == key }
            if(result != null)
            {
                return result
            }
        }
        return null
    }

    fun findCourseCardBeanIdByKey(key: String?): Long? {
            if(key == null || key.isEmpty())
                return null
            for (course in courses) {
                for (ccb in course.courseBeans) {
                    val result = ccb.cards.find { it.key == key }
                    if(result != null)
                    {
                        return result.id
                    }
                }
            }
            return null
    }

    /**
     * Never returns null: an unknown card id yields the "error" sentinel bean.
     */
    fun findCourseWithContentCardId(contentCardId: Long): CourseBean {
        return getCourseBeanByCourseCardBeanId(contentCardId)
    }

    fun findCourseWithKey(key: String): Course? {
        for (course in courses) {
            if (key == course.key) {
                return course
            }
        }
        return null
    }

    fun findCourseWithQuizKey(key: String): Course? {
        for (course in courses) {
            if (course.quiz?.key == key) {
                return course
            }
        }
        return null
    }

    fun getAllQuizes(): Single<List<Quiz>> {
        return Single.fromCallable {
            getAllQuizesSync()
        }
    }

    fun getCourseBeanById(id: Long?): CourseBean? {
        if(id == null)
            return null
        for (course in courses) {
            val result = course.courseBeans.find { it.id == id }
            if(result != null)
            {
                return result
            }
        }
        return null
    }

    /**
     * Relies on setCourseBeanForAgeGames giving each bean its range's ordinal as id.
     */
    fun getCourseBeanForAgeGames(ageRange: KidsAgeGameRanges): CourseBean? {
        return ageDependantGames.find { it -> it.id == ageRange.ordinal.toLong() }
    }

    fun getCourseById(id: Long?): Course? {
        if(id == null)
            return null
        return courses.find { it.id == id }
    }

    /**
     * The index counts within the card's own bean, not across the course.
     */
    fun getCourseCardBeanIndexById(id: Long): Int? {
        for (course in courses) {
            for (ccb in course.courseBeans) {
                val result = ccb.cards.find { it.id == id }
                if(result != null)
                {
                    return ccb.cards.indexOf(result)
                }
            }
        }
        return null
    }

    /**
     * Only the course id is stored. The getter resolves it against the current `courses`, so it is
     * null before a reload or when the stored id no longer exists. The setter passes null for a
     * null course.
     */
    var currentCourse: Course?
        get() {
        return getCourseById(preferences.getCourseId())
    }
        set(course) {
        preferences.setCourseId(course?.id)
    }

    val currentCourseBean: CourseBean? get() {
        return getCourseBeanById(preferences.getCourseBeanId())
    }

    /**
     * Keeps the order of `favourites`. Ids not found in the given bean come back as id-0 sentinels
     * and are dropped.
     */
    fun getFavouriteCourseCardBeansInBean(beanId: Long?): List<CourseCardBean> {
        if(!this.hasFavourites())
            return Arrays.asList()
        return favourites.map{ getCourseCardBeanByIdInBean(beanId, it) }.filterNot{it.id == 0L}
    }

    fun getFavouriteCourseCardBeansInCourse(courseId: Long?): List<CourseCardBean> {
        if(!this.hasFavourites())
            return Arrays.asList()
        return favourites.map{ getCourseCardBeanByIdInCourse(courseId, it) }.filterNot{ it.id == 0L }
    }

    /**
     * Expects the first course to have at least one bean whose first entry has at least one card.
     * An empty inner list throws IndexOutOfBoundsException.
     */
    fun getInitialContentCardId(): Long? {
        if(!this.courses.isEmpty())
        {
            return this.courses[0].courseBeans[0].cards[0].id
        }
        return null
    }

    /**
     * Builds the onboarding quiz the same way getQuizByIdSync does, but looks the group up by
     * ONBOARDING_QUIZ_KEY. It yields null when that group is missing.
     */
    fun getInitialQuiz(): Single<Quiz?> {
        return Single.fromCallable {
            val question = database.getLearningCardGroupByKey(ONBOARDING_QUIZ_KEY)
            if (question != null)
            {
                val quizBeans = ArrayList<QuizBean>()
                val cards = database.getLearningCardsByIds(question.cardIds)
                for (card in cards) {
                    val quizBean = QuizBean(card.id, card.imageId, card.question, card.hint, card.solution)
                    quizBean.knewAnswer = (card.answerState == QuizAnswerState.ANSWERED)
                    quizBean.knewAnswerAfterTip = (card.answerState == QuizAnswerState.ANSWERED_AFTER_TIP)
                    quizBeans.add(quizBean)
                }
                return@fromCallable Quiz(question.id, question.key, question.imageId, quizBeans, question.title, question.order)
            }
            return@fromCallable null
        }
    }

    fun getLastQuizScore(id: Long): Int {
        return preferences.getQuizScore(id)
    }

    val observable: Observable<List<Course>> get() {
        return observableCourses.getSubject()
    }

    fun getQuizById(quizId: Long?): Single<Quiz?> {
        return Single.fromCallable {
            getQuizByIdSync(quizId)
        }
    }

    /**
     * Lists the earned medal keys: onboarding first, then course quizzes in course order. Courses
     * without a quiz are skipped.
     */
    val rewardsForQuizes: List<String> get() {
        val out = ArrayList<String>()

        if(preferences.isQuizMedalEarned(ONBOARDING_QUIZ_KEY))
            out.add(ONBOARDING_QUIZ_KEY)

        for(course in courses)
        {
            val quiz = course.quiz
            if(quiz != null && preferences.isQuizMedalEarned(quiz.key))
            {
                out.add(quiz.key)
            }
        }
        return out
    }

    /**
     * Returns the name of the course that contains the card, not the module title. It returns null
     * when no course holds that card id.
     */
    fun getTitleForCardBean(courseCardBean: CourseCardBean): String? {
        for (course in courses) {
            for (courseBean in course.courseBeans) {
                val foundCard = courseBean.cards.find { it.id == courseCardBean.id }
                if (foundCard != null) {
                    return course.name
                }
            }
        }
        return null
    }

    fun hasFavourites(): Boolean {
        return !favourites.isEmpty()
    }

    fun hasFavouritesInBean(beanId: Long?): Boolean {
        return !this.getFavouriteCourseCardBeansInBean(beanId).isEmpty()
    }

    fun hasFavouritesInCourse(courseId: Long?): Boolean {
        return !this.getFavouriteCourseCardBeansInCourse(courseId).isEmpty()
    }

    fun isFavourite(courseCardBean: CourseCardBean?): Boolean {
        if(courseCardBean == null)
            return false
        // Matches only by card id; the rest of the card is ignored.
        return favourites.contains(courseCardBean.id)
    }

    /**
     * Does all database reads inside the Completable, so nothing runs until subscription.
     */
    fun reloadTree(): Completable {
        return Completable.fromAction {
            val out = ArrayList<Course>()

            val dossierParentItems = database.getDossiersItem()
            val dossierParentId = dossierParentItems?.id
            if (dossierParentId != null) {
                val courseItems = database.getChildItems(dossierParentId)
                for (courseItem in courseItems) {
                    // Quiz items are excluded from the modules, because getQuizForDossierId
                    // attaches them to the course separately. Modules follow their stored order.
                    val modulesItems = database.getItemsByParentExcludingKeyPrefix(courseItem.id, "quiz_").sortedBy {it.order}
                    val beans = ArrayList<CourseBean>()
                    for (modulesItem in modulesItems) {
                        val cardsItems = database.getChildItems(modulesItem.id)
                        beans.add(
                            CourseBean(
                                modulesItem.imageId,
                                modulesItem.title,
                                modulesItem.id,
                                cardsItems.sortedBy {it.order}.filterNot{it.type == "video" && it.title.isNullOrEmpty()}
                                    .map{CourseCardBean(it.imageId, it.title, it.subtitle?:"", it.html, it.id, it.link, it.type, it.key) },
                                    modulesItem.key
                            )
                        )
                    }
                    val quizes = getQuizForDossierId(courseItem.id)
                    out.add(
                        Course(
                            courseItem.title,
                            courseItem.subtitle,
                            beans,
                            quizes,
                            courseItem.id,
                                courseItem.imageId,
                            courseItem.key
                        )
                    )
                }
            }
            // The age-game beans and activity types are rebuilt before the swap. ageDependantGames
            // is cleared and refilled in place, unlike the course tree.
            setCourseBeanForAgeGames()

            setupActivities()

            // Lookups during the build still see the old tree; only these lines replace it.
            courses.clear()
            courses.addAll(out)
            observableCourses.updateList(out)
        }
    }

    /**
     * Matches the query against course names, module names and the card text without its HTML,
     * ignoring case. Each hit adds its own result, so one card can add a result next to its
     * module's. An empty query matches everything, because contains("") is true.
     */
    fun search(sequence: CharSequence): ArrayList<SearchResult> {
        val search = ArrayList<SearchResult>()
        val textString = sequence.toString()
        for (course in courses) {
            if (course.name.toLowerCase().contains(textString.toLowerCase())) {
                // Course-level hits carry no bean id and no snippet.
                search.add(SearchResult(course.name, null, course.id, null))

            }
            for (courseBean in course.courseBeans) {
                if (courseBean.name.toLowerCase().contains(textString.toLowerCase())) {
                    search.add(SearchResult(courseBean.name, null, course.id, courseBean.id))
                }
                for (card in courseBean.cards) {
                    val result = HtmlCompat.fromHtml(card.text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
                    if (result.toLowerCase().contains(textString.toLowerCase())) {
                        // Card hits are labelled with the module name and carry a bolded snippet
                        // from getFoundText.
                        search.add(SearchResult(courseBean.name, getFoundText(result, textString), course.id, courseBean.id))
                    }
                }
            }
        }
        return search
    }

    /**
     * Adds a bean for every age range, even one with no tagged items, so getCourseBeanForAgeGames
     * finds a bean, possibly with no cards, for any range.
     */
    fun setCourseBeanForAgeGames(){
        ageDependantGames.clear()
        for (ageRange in KidsAgeGameRanges.values()){
            val id = ageRange.ordinal.toLong()
            val cardsItems = database.getItemsByTag(ageRange.value)
            val cards = ArrayList<CourseCardBean>()
            for (item in cardsItems){
                cards.add(CourseCardBean(item.imageId, item.title, item.subtitle?:"", item.html, item.id, item.link, item.type, item.key))
            }
            // These beans have an empty title and key; only the id distinguishes them.
            val ageGamesBean = CourseBean(null,"", id, cards, "")
            ageDependantGames.add(ageGamesBean)
        }
    }

    fun setCurrentCourse(courseId: Long?) {
        preferences.setCourseId(courseId)
    }

    fun setCurrentCourseBean(courseBean: CourseBean?) {
        preferences.setCourseBeanId(courseBean?.id)
    }

    fun setCurrentCourseBean(courseBeanId: Long?) {
        preferences.setCourseBeanId(courseBeanId)
    }

    /**
     * Does nothing for a null card or when the card is already in the requested state, so
     * preferences are written only on a real change.
     */
    fun setFavourite(courseCardBean: CourseCardBean?, isFavourite: Boolean) {
        if(courseCardBean == null)
            return
        if(isFavourite)
        {
            val index = favourites.indexOf(courseCardBean.id)
            if(index != -1)
                return
            favourites.add(courseCardBean.id)
        }
        else
        {
            val index = favourites.indexOf(courseCardBean.id)
            if(index == -1)
                return
            favourites.remove(courseCardBean.id)
        }
        preferences.setFavouriteIds(favourites)
    }

    fun setLastQuizScore(id: Long, numberAnswered: Int) {
        preferences.setQuizScore(id, numberAnswered)
    }

    /**
     * Marks a medal for every key given, even one with no matching quiz. Matching quizzes also get
     * all their answers set to answered, and their score set to totalCount.
     */
    fun setRewardsForQuizes(quizKeys: List<String>?) {
        if(quizKeys == null)
            return
        val quizes = getAllQuizesSync()
        for(key in quizKeys)
        {
            preferences.setQuizMedal(key)
            val quiz = quizes.find{key == it.key}
            if(quiz != null)
            {
                val card = getQuizByIdSync(quiz.id)
                if(card != null) {
                    card.setAllQuizBeanAnswerStateToAnswered()
                    database.applyQuizAnswerStates(card)
                    preferences.setQuizScore(card.id, card.totalCount)
                }
            }
        }
    }
}
