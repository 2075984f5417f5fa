/*
 * Shows the session text held by SingletonHolder: initViews writes it into the log text view and
 * then calls clear on the holder. Back simply finishes the screen, and the lifecycle hooks do
 * nothing.
 */
package com.syrinex

import android.widget.TextView
import app.wiring.SingletonHolder
import app.wiring.ViewIds
import com.syrinex.parts.base.BaseActivity
import org.redcross.babysitting.R

class LogActivity : BaseActivity(){
	override fun getAnalyticsScreenName(): String {
		return "log_activity"
	}

	override fun onScreenShown(tag: String) {

	}

	override fun releaseResources() {

	}

	override fun onScreenHidden(tag: String) {

	}

	override fun handleBackPress() {
		// Skips custom back handling and closes the screen.
		finish()
	}

	override fun initViews() {


		// Both calls use ?., so if getOrCreate returns null the text view receives null and clear
		// is skipped.
		val session = SingletonHolder.getOrCreate(this)?.getSession()
		findViewById<TextView>(ViewIds.log_text_view).text = session

		SingletonHolder.getOrCreate(this)?.clear()
	}

	override val layoutResId: Int get() {
		return R.layout.log_activity
	}

	override fun getAnalyticsEventName(): String {
		return "LogActivity"
	}

}
