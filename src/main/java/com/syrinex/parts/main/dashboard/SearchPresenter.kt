/*
 * Holds the current search results and the single adapter that displays them. Rows are bound by
 * index. A tap sets the current course, and either the course bean followed by the learning view,
 * or just the course menu.
 */
package com.syrinex.parts.main.dashboard

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.model.Courses
import com.syrinex.model.SearchResult
import mvp.base.Navigator

class SearchPresenter(private val context: Context,
                      val courses: Courses) {

    private var presenter: Navigator? = null
    private var searchResults = ArrayList<SearchResult>()

    /**
     * Created once with this presenter, so replacing results does not need a new adapter.
     */
    val adapter: RecyclerView.Adapter<*> = SearchAdapter(this)

    val count: Int
        get() = searchResults.size

    fun bindSearchResult(position: Int, itemView: SearchItemView) {
        itemView.setText(searchResults[position].text)
        itemView.setLabel(searchResults[position].title)
        // With three results, rows 0 and 1 show a divider and row 2 does not.
        itemView.setDividerVisible(position != searchResults.size - 1)

        itemView.setClickListener(object : SearchClickCallback() {
            override fun onSelected() {
                // The list is read at tap time, not bind time, so the index refers to whatever
                // results are current then.
                courses.setCurrentCourse(getSearchResults()[position].courseId)
                if (getSearchResults()[position].courseBeanId == null) {
                    getPresenter()?.navigateTo("course_menu_page_view")
                } else {
                    courses.setCurrentCourseBean(getSearchResults()[position].courseBeanId)
                    getPresenter()?.navigateTo("learning_view")
                }
            }
        })
    }

    fun setPresenter(navigator: Navigator?) {
        presenter = navigator
    }

    fun clearResults() {
        searchResults.clear()
    }

    fun setSearchResults(searchResult: ArrayList<SearchResult>) {
        // Keeps the caller's list itself rather than a copy, so clearResults() empties that same
        // list.
        searchResults = searchResult
    }

    fun getPresenter(): Navigator? = presenter

    fun getSearchResults(): ArrayList<SearchResult> = searchResults

}
