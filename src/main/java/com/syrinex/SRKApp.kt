package com.syrinex

import android.app.Activity
import android.app.Application
import app.di.koinContext
import app.di.startKoinWith
import app.wiring.AppModules
import app.wiring.SingletonHolder
import app.learning.db.PreferenceStore
import arguments.emptyArguments
import di.instance.InstanceRequest

class SRKApp : Application() {

	// The parameters are created up front; the instance itself is resolved on first access
	private val preferencesLazy: Lazy<PreferenceStore> = emptyArguments().let { parameters ->
		lazy<PreferenceStore> {
			// Resolved on the first getPreferenceStore call, so this depends on startKoinWith having
			// already run in onCreate.
			koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, parameters))
		}
	}

	/** The app's screens that are open, from the bottom up (BaseActivity keeps it). */
	val openScreens = ArrayList<Activity>()

	fun getPreferenceStore(): PreferenceStore {
		return preferencesLazy.value
	}
	
	private fun initServices() {
	}

	override fun onCreate() {
		super.onCreate()

		initServices()

		// Must run before anything calls getPreferenceStore.
		startKoinWith(this, AppModules.getModules())

		SingletonHolder.getOrCreate(this)
	}

	override fun onTrimMemory(level: Int) {
		super.onTrimMemory(level)

		// Only the UI-hidden and complete levels set the background flag; other levels leave it
		// unchanged.
		when (level) {
			TRIM_MEMORY_COMPLETE -> {
				getPreferenceStore().setBackgroundFlag(true)
			}
			TRIM_MEMORY_UI_HIDDEN -> {
				getPreferenceStore().setBackgroundFlag(true)
			}
		}
	}


}
