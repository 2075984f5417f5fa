/*
 * Every change reads and rewrites the whole note list in preferences. add and replace are deferred
 * until subscribed, while remove writes at once.
 */
package com.syrinex.model

import app.learning.db.PreferenceStore
import com.google.gson.Gson
import io.reactivex.Completable

/**
 * The user's notes, kept in preferences with the newest first. The list is read from preferences on
 * each access, so every note compares with the dates as they are stored.
 */
class Notes(val preferences: PreferenceStore, val gson: Gson) {

    val notes: List<Note>
        get() = preferences.getNotes()

    fun add(note: Note): Completable = Completable.fromAction {
        preferences.setNotes(listOf(note) + notes)
    }

    /**
     * Matches by date, because an edited note is rebuilt with id 0.
     */
    fun replace(note: Note): Completable = Completable.fromAction {
        preferences.setNotes(notes.map { if (it.date == note.date) note else it })
    }

    fun remove(note: Note) {
        // Removes by data-class equality, so every field, including id and date, must match.
        preferences.setNotes(notes - note)
    }

    /**
     * Returns -1 when the note is not in the stored list.
     */
    fun getPosition(note: Note): Int = notes.indexOf(note)

    /**
     * The extras for the note screen: the note as JSON, and whether it opens for editing.
     */
    fun noteToData(note: Note, edit: Boolean): HashMap<String, String> =
        hashMapOf(NOTE_KEY to gson.toJson(note), EDIT_OR_NEW_KEY to edit.toString())

    /**
     * A null input gives null.
     */
    fun jsonToNote(json: String?): Note? = json?.let { gson.fromJson(it, Note::class.java) }

    companion object {
        const val NOTE_KEY = "note"
        /**
         * The note screen reads the JSON and the edit flag back under these keys.
         */
        const val EDIT_OR_NEW_KEY = "edit_or_new"
    }
}
