/*
 * Callback fired when a search result row is tapped.
 */
package com.syrinex.parts.main.dashboard

abstract class SearchClickCallback {
    abstract fun onSelected()
}
