/*
 * Runs the splash screen: start initializes the CraftAR SDK and makes an on-device image
 * collection current, then waits for the update manager before routing onward. A stored collection
 * is registered at once; otherwise one is added from a bundled archive and registered in
 * collectionAdded. Navigation goes to the main view when onboarding is completed and to the
 * welcome view otherwise.
 */
package app.splash

import android.content.Context
import android.os.Handler
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.update.UpdateManager
import com.craftar.CraftARError
import com.craftar.CraftAROnDeviceCollection
import com.craftar.CraftAROnDeviceCollectionManager
import com.craftar.CraftAROnDeviceIR
import com.craftar.CraftARSDK
import com.craftar.SetOnDeviceCollectionListener
import com.google.gson.Gson
import com.syrinex.model.Courses
import mvp.base.BasePresenter

class SplashPresenterImpl(
	var view: SplashView,
	private val preferences: PreferenceStore,
	private val utils: DateBitmapHelper,
	private val context: Context,
	private val database: ContentRepository,
	private val gson: Gson,
	private val courses: Courses,
	private val updateModule: UpdateManager
) : BasePresenter<SplashView, SplashPresenter>(), SplashPresenter, CraftAROnDeviceCollectionManager.AddCollectionListener, SetOnDeviceCollectionListener {
	/**
	 * Set when the presenter is built, not when start runs, so the minimum display time counts
	 * from construction.
	 */
	private var startTime = System.currentTimeMillis()


	private fun registerCollection(collection: CraftAROnDeviceCollection?) {
		// Passes this presenter as the listener for setting the collection.
		CraftAROnDeviceIR.Instance().setCollection(collection, this)

	}

	override fun start() {
		CraftARSDK.Instance().init(context)
		val mngr = CraftAROnDeviceCollectionManager.Instance()
		val key = "YOUR_COLLECTION_TOKEN"
		val collection = mngr.get(key)
		when {
			collection != null -> {

				registerCollection(collection)

			}
			else -> {
				mngr.addCollection("com.example.collection.zip", this)
			}
		}


		// The delay is 2000 ms minus the time since startTime, floored at 0: finishing after 500
		// ms waits 1500 ms, finishing after 2500 ms waits 0.
		updateModule.initialize {
			// keep the splash screen visible for at least two seconds
			Handler().postDelayed({


				when {
					preferences.isOnboardingCompleted -> {
						view.navigateTo("main_view")
					}
					else -> {
						view.navigateTo("welcome_view")
					}
				}
			}, Math.max(
				0,
				2000 - Math.abs(startTime - System.currentTimeMillis())
			))
		}


	}

	override fun addCollectionFailed(error: CraftARError?) {

	}

	override fun addCollectionProgress(progress: Float) {
	}

	override fun collectionAdded(collection: CraftAROnDeviceCollection?) {
		registerCollection(collection)
	}

	override fun collectionReady(errors: List<CraftARError>?) {

	}

	override fun setCollectionFailed(error: CraftARError?) {
	}

	override fun setCollectionProgress(progress: Double) {
	}
}
