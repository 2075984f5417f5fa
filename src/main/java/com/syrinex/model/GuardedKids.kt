/*
 * Keeps an in-memory list of kids mirrored to a preference store and converts single kids to and
 * from JSON with Gson. The list is filled from the store at construction. Each mutating call
 * (update, add, remove) changes the list and then writes the whole list back, so callers need no
 * separate save step.
 */
package com.syrinex.model

import app.learning.db.PreferenceStore
import com.google.gson.Gson
import java.util.Date

class GuardedKids(
    val preferences: PreferenceStore,
    val gson: Gson
) {

    val guardedKids = ArrayList<GuardedKid>()

    init {
        load()
    }

    fun createNewGuardedKid(
        name: String,
        dateOfBirth: Date,
        male: Boolean,
        id: Long
    ): GuardedKid {
        return GuardedKid(name, dateOfBirth, male, id)
    }

    fun createEmptyGuardedKid(): GuardedKid {
        // Placeholder with a blank name, the current date and id 0, which findById returns instead
        // of null.
        return GuardedKid("", Date(), true, 0)
    }

    /**
     * An unknown id yields a placeholder that indexOf does not find, so newKid is appended through
     * add, which saves.
     */
    fun update(newKid: GuardedKid) {
        val kid = findById(newKid.id)
        // findById never returns null, so the kid must actually be in the list to be replaced
        if (kid != null && guardedKids.indexOf(kid) >= 0) {
            guardedKids[guardedKids.indexOf(kid)] = newKid
            save()
        } else {
            add(newKid)
        }
    }

    fun add(newKid: GuardedKid) {
        this.guardedKids.add(newKid)
        save()
    }

    fun remove(currentKid: GuardedKid?) {
        // Removal uses data-class equality, so every field must match, and the list is saved even
        // when nothing was removed.
        this.guardedKids.remove(currentKid)
        save()
    }

    /**
     * Replaces the list with the stored one, dropping direct edits to guardedKids that were never
     * saved.
     */
    fun load() {
        val guardedKid = preferences.guardedKids
        guardedKids.clear()
        guardedKids.addAll(guardedKid)
    }

    fun save() {
        preferences.setGuardedKids(this.guardedKids)
    }

    fun findById(id: Long?): GuardedKid? {
        if (id != null)
            return guardedKids.find { it.id == id } ?: createEmptyGuardedKid()
        return createEmptyGuardedKid()
    }

    /**
     * Wraps the kid's Gson JSON in a single-entry map under GUARDED_KID_KEY, and jsonToKid parses
     * that JSON back.
     */
    fun kidToData(kid: GuardedKid?): HashMap<String, String>? {
        if (kid == null)
            return null
        val map = HashMap<String, String>()
        val guardedKidJsonString: String = gson.toJson(kid)
        map[GUARDED_KID_KEY] = guardedKidJsonString
        return map
    }

    fun jsonToKid(json: String?): GuardedKid? {
        return if (json == null)
            null
        else
            gson.fromJson(json, GuardedKid::class.java)
    }


    companion object {
        var GUARDED_KID_KEY = "guarded_kid"
            private set

    }
}
