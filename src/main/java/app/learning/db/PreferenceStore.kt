package app.learning.db

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrinex.model.Activity
import com.syrinex.model.ActivityType
import com.syrinex.model.GuardedKid
import com.syrinex.model.Note
import com.syrinex.model.User

/**
 * Wraps the private "srk_preferences" file; lists and the user are kept as JSON strings, and list
 * getters return an empty list when nothing is stored.
 */
class PreferenceStore(context: Context) {

    companion object

    private var prefs: SharedPreferences = context.getSharedPreferences(
        "srk_preferences",
        Context.MODE_PRIVATE)

    private val gson = Gson()

    /**
     * Stores [value] with the given [key] in the app's [SharedPreferences].
     */
    private fun putValue(key: String, value: Any?, forceCommit: Boolean = false) {
        // The editor is fetched even when the value's type matches no branch below, so the call
        // then writes nothing but still runs apply or commit.
        val editor = prefs.edit()
        // Only Boolean, String, Long and Int are written; null or any other type, such as a Float
        // or a list, is dropped without an error, which is why lists are turned into JSON strings
        // first.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
        }
        // commit() writes to disk on the calling thread before returning, while apply() updates
        // memory at once and writes in the background.
        if (forceCommit) editor.commit() else editor.apply()
    }

    /**
     * Returns true if the user has already completed onboarding in the app.
     */
    val isOnboardingCompleted: Boolean get() =
        prefs.getBoolean("onboardingcompleted", false)

    /**
     * Returns true if push notifications are enabled; false if never set.
     */
    fun isPushEnabled(): Boolean =
        if (prefs.contains("push_enabled")) {
            // The default of true is never returned, because contains() has already confirmed the
            // key exists.
            prefs.getBoolean("push_enabled", true)
        } else {
            false
        }

    /**
     * Returns true if the user is guarding; false if never set.
     */
    fun isGuarding(): Boolean =
        if (prefs.contains("isguardingid")) {
            prefs.getBoolean("isguardingid", false)
        } else {
            false
        }

    /**
     * Returns a list of children that the user is currently guarding.
     */
    val guardedKids: ArrayList<GuardedKid> get() {
        val json = prefs.getString("kidsid", null)
        return if (json == null) {
            ArrayList()
        } else {
            val type = object : TypeToken<ArrayList<GuardedKid>>() {}.type
            // Malformed JSON makes Gson throw a JsonSyntaxException rather than return an empty
            // list.
            gson.fromJson(json, type)
        }
    }

    /**
     * Stores a list of children that the user is currently guarding.
     */
    fun setGuardedKids(guardedKids: ArrayList<GuardedKid>) {
        val json = gson.toJson(guardedKids)
        putValue("kidsid", json)
    }

    /**
     * Stores a list of activity types.
     */
    fun setActivityTypes(activityTypesList: ArrayList<ActivityType>) {
        val json = gson.toJson(activityTypesList)
        putValue("activity_types", json)
    }

    /**
     * Stores confirmation of the user's age.
     */
    fun confirmAge() {
        putValue("ageconfirmed", true)
    }

    /**
     * Stores the application language, or clears it if null or empty.
     */
    fun setAppLanguage(language: String?) {
        // An empty string is removed rather than stored, so the getter returns null, never "", for
        // values set through here.
        if (language.isNullOrEmpty()) prefs.edit().remove("app_language").apply()
        else putValue("app_language", language)
    }

    /**
     * Stores the auth token, or clears it if null.
     */
    fun setAuthToken(authToken: String?) {
        // Unlike the language setters, an empty token is stored as-is; only null clears it.
        if (authToken == null) prefs.edit().remove("auth_token").apply()
        else putValue("auth_token", authToken)
    }

    /**
     * Stores whether the babysitting pass was reached from the camera.
     */
    fun setBabysittingPassFromCamera(fromCamera: Boolean) {
        putValue("isbabysittingpassfromcamera", fromCamera)
    }

    /**
     * Stores the background flag.
     */
    fun setBackgroundFlag(flag: Boolean) {
        putValue("background_flag", flag)
    }

    /**
     * Stores new coursebean ID that the user is currently learning, or clears it if null.
     */
    fun setCourseBeanId(id: Long?) {
        if (id != null) putValue("coursebeanid", id)
        else prefs.edit().remove("coursebeanid").apply()
    }

    /**
     * Stores new course ID that the user is currently learning, or clears it if null.
     */
    fun setCourseId(id: Long?) {
        if (id != null) putValue("courseid", id)
        else prefs.edit().remove("courseid").apply()
    }

    /**
     * Stores ID of the current child, or clears it if null.
     */
    fun setKidId(id: Long?) {
        if (id != null) putValue("kidid", id)
        else prefs.edit().remove("kidid").apply()
    }

    /**
     * Stores the current location.
     */
    fun setCurrentLocation(view: String) {
        putValue("currentlocation", view)
    }

    /**
     * Stores locally the User, or clears saved user if user is null.
     */
    fun setUser(user: User?) {
        if (user == null) prefs.edit().remove("user").apply()
        else {
            val json = gson.toJson(user)
            putValue("user", json)
        }
    }

    /**
     * Stores whether the device has been registered for push notifications.
     */
    fun setDeviceRegistered(registered: Boolean) {
        putValue("device_registered", registered)
    }

    /**
     * Returns true if the device has been registered for push notifications.
     */
    fun isDeviceRegistered(): Boolean {
        return prefs.getBoolean("device_registered", false)
    }

    /**
     * If true, never ask the user about data saving again.
     */
    fun setDontAskAboutDataSaving(enabled: Boolean) {
        putValue("dont_ask_about_data_saving", enabled)
    }

    /**
     * Returns true if the user should not be asked about data saving; false if never set.
     */
    fun isDontAskAboutDataSaving(): Boolean {
        // A missing key counts as false, so the user is asked until this is explicitly set.
        return if (prefs.contains("dont_ask_about_data_saving"))
            prefs.getBoolean("dont_ask_about_data_saving", true)
        else
            false
    }

    /**
     * Returns IDs of courses that the user has starred as their favourites.
     */
    val favouriteIds: ArrayList<Long> get() {
        val json = prefs.getString("favouritesid", null)
        return if (json == null) {
            arrayListOf()
        } else {
            val type = object : TypeToken<ArrayList<Long>>() {}.type
            gson.fromJson(json, type)
        }
    }

    /**
     * Stores IDs of courses that the user has starred as their favourites.
     */
    fun setFavouriteIds(favourites: List<Long>) {
        val json = gson.toJson(favourites)
        putValue("favouritesid", json)
    }

    /**
     * Returns true if the user has been shown the hold-to-navigate info.
     */
    fun isHoldToNavigateInfoViewed(): Boolean {
        return prefs.getBoolean("hasViewedHoldToNavigateInfo", false)
    }

    /**
     * Marks the hold-to-navigate info as viewed by the user.
     */
    fun markHoldToNavigateInfoViewed() {
        putValue("hasViewedHoldToNavigateInfo", true)
    }

    /**
     * Returns the application language.
     */
    fun getAppLanguage(): String? {
        return prefs.getString("app_language", null)
    }

    /**
     * Returns the stored auth token, or null if none.
     */
    fun getAuthToken(): String? {
        return prefs.getString("auth_token", null)
    }

    /**
     * Returns language code of local SQLite database.
     */
    fun getDbLanguage(): String? {
        return prefs.getString("db_language", null)
    }

    /** Stores language code of local SQLite database, or clears it if null or empty. */
    fun setDbLanguage(language: String?) {
        if (language.isNullOrEmpty()) prefs.edit().remove("db_language").apply()
        else putValue("db_language", language)
    }

    /** Finds the timestamp the local SQLite database was most recently modified; defaults to now. */
    fun getDbLastUpdatedTimestamp(): Long {
        // With nothing stored, each call returns a different value, the current time in
        // milliseconds.
        return prefs.getLong("db_last_updated_timestamp", System.currentTimeMillis())
    }

    /** Stores timestamp the local SQLite database was most recently modified. */
    fun setDbLastUpdatedTimestamp(version: Long) {
        putValue("db_last_updated_timestamp", version)
    }

    /** Finds version of local SQLite database. Returns 0 if none has been stored. */
    fun getDbVersion(): Long {
        return prefs.getLong("db_version", 0)
    }

    /** Stores version of local SQLite database. */
    fun setDbVersion(version: Long) {
        putValue("db_version", version)
    }

    /**
     * Stores whether the user is currently guarding.
     */
    fun setGuarding(guarding: Boolean) {
        putValue("isguardingid", guarding)
    }

    /**
     * Stores the current learning or guarding index.
     */
    fun setGuardingIndex(isLearning: Boolean, guardingIndex: Int) {
        // Learning and guarding indexes use separate keys, so setting one leaves the other
        // unchanged.
        val key = if (isLearning) "currentlearningindex" else "currentguardingindex"
        putValue(key, guardingIndex)
    }

    /**
     * Returns the stored learning or guarding index, or -1 if none.
     */
    fun getGuardingIndex(isLearning: Boolean): Int {
        val key = if (isLearning) "currentlearningindex" else "currentguardingindex"
        // Returns -1 when the chosen index has never been stored.
        return prefs.getInt(key, -1)
    }

    /**
     * Returns the user's notes.
     */
    fun getNotes(): ArrayList<Note> {
        val json = prefs.getString("notesid", null)
        return if (json == null) {
            arrayListOf()
        } else {
            val type = object : TypeToken<ArrayList<Note>>() {}.type
            gson.fromJson(json, type)
        }
    }

    /**
     * Stores the user's notes, committing immediately.
     */
    fun setNotes(notes: List<Note>) {
        val json = gson.toJson(notes)
        // Notes are committed synchronously, so they reach disk before this returns, at the cost
        // of blocking the caller.
        putValue("notesid", json, true)
    }

    /**
     * Stores confirmation that onboarding has been completed by the user.
     */
    fun setOnboardingCompleted() {
        putValue("onboardingcompleted", true)
    }

    /**
     * Returns the stored photo URI, or null if none.
     */
    fun getPhotoUri(): Uri? {
        val uri = prefs.getString("photo_uri", null)
        // The stored string is parsed back; whatever toString() wrote comes back from Uri.parse.
        return uri?.let { Uri.parse(it) }
    }

    /**
     * Stores the photo URI, or clears it if null.
     */
    fun setPhotoUri(photoUri: Uri?) {
        if (photoUri == null) prefs.edit().remove("photo_uri").apply()
        else {
            val uri = photoUri.toString()
            // Committed synchronously, so the URI is on disk before this returns.
            putValue("photo_uri", uri, true)
        }
    }

    /**
     * Returns the background flag.
     */
    val isBackgroundFlag: Boolean
        get() = prefs.getBoolean("background_flag", false)

    /**
     * Returns true if the user has ever started any quiz for the course they are currently playing.
     */
    val isQuizStarted: Boolean get() {
        // With no course stored, getCourseId() is null and the key becomes "quizstartedidnull", so
        // every course-less call shares one flag; with course 42 the key is "quizstartedid42".
        return prefs.getBoolean("quizstartedid" + getCourseId(), false)
    }

    /**
     * Marks quiz as started for the course they are currently playing.
     */
    fun setQuizStarted() {
        // Must use the same key as isQuizStarted, so the course ID has to be set before this is
        // called.
        putValue("quizstartedid" + getCourseId(), true)
    }

    /**
     * Returns true if the user has ended any quiz for the course they are currently playing.
     */
    val isQuizEnded: Boolean get() {
        return prefs.getBoolean("quizendedid" + getCourseId(), false)
    }

    /**
     * Marks quiz as ended at any point for the course they are currently playing.
     */
    fun setQuizEnded() {
        putValue("quizendedid" + getCourseId(), true)
    }

    /**
     * Clears the Quiz Medal flag for the given key.
     */
    fun resetQuizMedal(key: String) {
        // Writes false instead of removing the key, which reads the same as never set since
        // isQuizMedalEarned defaults to false.
        putValue("quizmedalid$key", false)
    }

    /**
     * Returns true if the user has earned the Quiz Medal for the given key.
     */
    fun isQuizMedalEarned(key: String): Boolean {
        // For key "gold" this reads "quizmedalidgold".
        return prefs.getBoolean("quizmedalid$key", false)
    }

    /**
     * Stores information that the user has earned the Quiz Medal for the given key.
     */
    fun setQuizMedal(key: String) {
        putValue("quizmedalid$key", true)
    }

    /**
     * Returns the quiz score for the specified course.
     */
    fun getQuizScore(id: Long): Int {
        // Zero is returned both for a stored score of zero and for a course with no score.
        return prefs.getInt("quizscoreid$id", 0)
    }

    /**
     * Stores quiz score for the specified course.
     */
    fun setQuizScore(id: Long, numberAnswered: Int) {
        putValue("quizscoreid$id", numberAnswered)
    }

    /**
     * Returns ID of the course the user is currently learning, or null if none.
     */
    fun getCourseId(): Long? {
        return if (prefs.contains("courseid"))
            // The -1 default cannot be returned here, because contains() ran first; getLong throws
            // ClassCastException if the key holds a non-Long value.
            prefs.getLong("courseid", -1)
        else
            null
    }

    /**
     * Returns the coursebean ID the user is currently learning, or null if none.
     */
    fun getCourseBeanId(): Long? {
        return if (prefs.contains("coursebeanid"))
            prefs.getLong("coursebeanid", -1)
        else
            null
    }

    /**
     * Returns ID of the current child, or null if none is stored.
     */
    val kidId: Long? get() {
        return if (prefs.contains("kidid"))
            prefs.getLong("kidid", -1)
        else
            null
    }

    /**
     * Returns the stored list of activities.
     */
    var activities: ArrayList<Activity>
        get() {
        val json = prefs.getString("activities", null)
        return if (json == null) {
            arrayListOf()
        } else {
            val type = object : TypeToken<ArrayList<Activity>>() {}.type
            gson.fromJson(json, type)
        }
    }
        set(activities) {
        val json = gson.toJson(activities)
        putValue("activities", json)
    }

    /**
     * Returns the stored list of activity types.
     */
    val activityTypes: ArrayList<ActivityType> get() {
        val json = prefs.getString("activity_types", null)
        return if (json == null) {
            arrayListOf()
        } else {
            val type = object : TypeToken<ArrayList<ActivityType>>() {}.type
            gson.fromJson(json, type)
        }
    }

    /**
     * Returns the locally stored User, or null if none.
     */
    fun getUser(): User? {
        val json = prefs.getString("user", null)
        // A stored literal "null", as produced by gson.toJson(null), counts as no user.
        return if (json == null || json == "null") {
            null
        } else {
            gson.fromJson(json, User::class.java)
        }
    }
}
