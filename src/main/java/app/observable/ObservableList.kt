package app.observable

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ObservableList<T>(private val items: MutableList<T> = mutableListOf()) {
    /**
     * BehaviorSubject replays the latest list to new subscribers; nothing is emitted before the
     * first update.
     */
    private val subject = BehaviorSubject.create<List<T>>()

    fun getSubject(): Observable<List<T>> = subject

    fun updateList(newList: ArrayList<T>) {
        items.clear()
        items.addAll(newList)
        // Emits a copy, so later updates leave lists subscribers already hold unchanged.
        subject.onNext(ArrayList(items))
    }

}
