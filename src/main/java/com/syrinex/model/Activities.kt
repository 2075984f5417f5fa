/*
 * Keeps an in-memory list of activities, loaded once from the preference store and written back in
 * full after each change. New activities go to the front, and replace either overwrites the entry
 * with the same id and kid or falls back to add. getActivitiesByKidId works lazily inside a
 * Single. It fills in titles from the stored activity types, or seeds defaults through createEmpty
 * when the kid has none. Gson turns an activity into a one-entry map and parses JSON into a
 * calendar event.
 */
package com.syrinex.model

import android.content.Context
import app.learning.db.PreferenceStore
import com.google.gson.Gson
import io.reactivex.Single

class Activities(val context: Context, val preferences: PreferenceStore, val gson: Gson) {

    /**
     * Assigned only in init, so later writes to the preference store by other code are not reread
     * here.
     */
    private val activities: ArrayList<Activity>

    init {
        activities = preferences.activities
    }

    private fun save(){
        preferences.activities = activities
    }

    fun add(activity: Activity){
        // Inserting at index 0 keeps the newest first, which is the order getPosition reports.
        activities.add(0,activity)

        save()
    }

    fun remove(activity: Activity) {
        activities.remove(activity)

        save()
    }

    /**
     * Matches by id and kid; an unknown one is added at the front instead.
     */
    fun replace(activity: Activity){
        val currentActivity = activities.find { it.id == activity.id && it.kidId == activity.kidId }
        if(currentActivity != null){
            val index = activities.indexOf(currentActivity)
            if(index != -1){
                activities[index] = activity

                save()
            }
        }else{
            add(activity)
        }
    }

    fun getPosition(activity: Activity): Int{
        return activities.indexOf(activity)
    }

    fun getActivities(): ArrayList<Activity>{
        return activities
    }

    companion object{
        const val ACTIVITY_KEY = "activity"
    }

    fun activityToData(activity: Activity): HashMap<String, String>{
        val result = HashMap<String, String>()
        result[ACTIVITY_KEY] = gson.toJson(activity)

        return result
    }

    fun jsonToCalendarEvent(json: String?): CalendarEvent? {
        json ?: return null

        val activity = gson.fromJson(json, CalendarEvent::class.java)

        return activity
    }

    /**
     * The body runs only when the Single is subscribed, not when this method is called.
     */
    fun getActivitiesByKidId(kidId: Long?) = Single.fromCallable {

      if(kidId != null){
          val activitiesByKid = activities.filter {  it.kidId == kidId }
          if(activitiesByKid.isNotEmpty()){
              val activityTypes = preferences.activityTypes

              val resultActivities = activitiesByKid.map {
                  val activityTypeById = activityTypes.find { activityType ->
                      activityType.id == it.activityType.id
                  }

                  // This sets the title on the stored objects themselves, so the in-memory list
                  // changes without a save.
                  it.title = activityTypeById?.name
                  it
              }.sortedBy {
                  it.activityType.id
              }


              return@fromCallable resultActivities
          }
      }

        // Reached for a null kid or one with no activities; a null id becomes kid 0, and the
        // defaults are persisted.
        createEmpty(kidId ?: 0)
    }

    /**
     * Each default takes its type's id as its own id, so replace overwrites the kid's stored
     * activity with that id.
     */
    fun createEmpty(kidId: Long): List<Activity> {
        val list = arrayListOf<Activity>()

        preferences.activityTypes.forEach {
            list.add(Activity(it, null, it.id, kidId, it.name))
        }

        // Each default replaces or adds in turn. For example, type id 2 for kid 5 overwrites the
        // stored activity with id 2 for kid 5. Adding at the front leaves new ones in reverse
        // order.
        list.forEach {
            replace(it)
        }

        return list
    }

}
