/*
 * Toggles a view between VISIBLE and GONE; hidden views take no layout space.
 */
package app.ui

import android.view.View

fun View.makeGone() {
  visibility = View.GONE
}

fun View.makeVisible() {
  visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
  if (visible) {
    makeVisible()
  } else {
    makeGone()
  }
}
