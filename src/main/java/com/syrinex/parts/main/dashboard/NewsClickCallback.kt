/*
 * Callback fired when a news row is tapped.
 */
package com.syrinex.parts.main.dashboard

abstract class NewsClickCallback {
    abstract fun onSelected()
}
