/*
 * Shows a fixed snapshot of news items in a RecyclerView. It inflates one row layout per holder
 * and hands all filling and click wiring to the news list presenter.
 */
package com.syrinex.parts.main.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.model.update.NewsItem
import org.redcross.babysitting.R

class NewsAdapter(private val presenter: NewsListPresenter,
                  private val data: ArrayList<NewsItem>) : RecyclerView.Adapter<NewsViewHolder>() {

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // The position and item are passed together so the click handler can report the index
        // later.
        presenter.bindNewsItem(position, holder, data[position])
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        return NewsViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.news_list_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
