/*
 * Adapter whose size and row contents come live from a SearchPresenter. It only inflates rows and
 * delegates binding.
 */
package com.syrinex.parts.main.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.redcross.babysitting.R

class SearchAdapter(private val presenter: SearchPresenter): RecyclerView.Adapter<SearchViewHolder>() {
    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        presenter.bindSearchResult(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflate the layout
        return SearchViewHolder(inflater.inflate(R.layout.search_list_item, parent, false))
    }

    /**
     * Read on every layout. After results change, notifyDataSetChanged or similar must be called,
     * since nothing here does it.
     */
    override fun getItemCount(): Int {
        return presenter.count
    }

}
