/*
 * Keeps the locally stored course content in step with bundled assets and the server, then
 * rebuilds the course tree. The flow starts at initialize: it seeds data from a per-language
 * bundled JSON when no data exists for the current language, registers the device once, then
 * requests an update keyed by the stored version. Failures fall back to loading whatever data is
 * available. Every asynchronous step is added through submitJob to one shared CompositeDisposable,
 * and each step starts the next from its callback, so onFinished is reached through the course
 * reload.
 */
package app.update

import android.content.Context
import api.SrkApi
import app.wiring.LocaleResolver
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applyCompletableSchedulers
import app.support.applySingleSchedulers
import com.google.gson.Gson
import com.syrinex.model.Courses
import com.syrinex.model.RegisterDeviceRequestData
import com.syrinex.model.update.UpdateResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider
import java.nio.charset.Charset

class UpdateManager(
    val preferences: PreferenceStore,
    val utils: DateBitmapHelper,
    private val schedulers: SchedulerProvider,
    val webService: SrkApi,
    val context: Context,
    val database: ContentRepository,
    val gson: Gson,
    val courses: Courses,
    val languageInfo: LocaleResolver
){

    // Stored database version, or 0 when the stored data belongs to another language
    private fun getStoredVersionForLanguage(): Long {
        // Because the language is compared too, switching language makes the stored version read
        // as 0, which every caller treats as "no data" and answers with the bundled seed or a
        // forced fresh apply.
        return if (languageInfo.getLanguage() != preferences.getDbLanguage()) 0L
        else preferences.getDbVersion()
    }

    // Reads the bundled initial update for the current language; null if it can't be read
    private fun readInitialUpdate(): Single<UpdateResponse?> {
        return Single.fromCallable {
            try {
                // The asset name depends on the language, so each supported language needs its own
                // bundled file.
                val inputStream = context.assets.open("InitialUpdate_" + languageInfo.getLanguage() +".json")
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                val json = String(buffer, Charset.forName("UTF-8"))
                gson.fromJson(json, UpdateResponse::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Holds every job started through submitJob. reloadCourses clears it after finishing, which
     * disposes any subscriptions still tracked, while the container itself stays usable for later
     * jobs.
     */
    private val disposables = CompositeDisposable()

    fun submitJob(job: () -> Disposable) {
        disposables.add(job())
    }

    private fun reloadCourses(onFinished: () -> Unit) {
        submitJob {
            applyCompletableSchedulers(courses.reloadTree(), schedulers)
                .subscribe {
                    onFinished()
                    disposables.clear()
                }
        }
    }

    /**
     * Always applies with the fresh flag and records the version and language, but does not reload
     * courses. The seeding path relies on its continuation to reach a reload later.
     */
    private fun applyUpdateResponse(response: UpdateResponse, onFinished: () -> Unit) {
        submitJob {
            applyCompletableSchedulers(database.applyUpdate(response, true), schedulers)
                .subscribe {
                    preferences.setDbVersion(response.version)
                    preferences.setDbLanguage(languageInfo.getLanguage())
                    onFinished()
                }
        }
    }

    private fun applyUpdate(updateResponse: UpdateResponse, forceFresh: Boolean, onFinished: () -> Unit) {
        // This compares the raw stored version, not the language-aware one. For example, with
        // stored 12, a response of 12 and no force, only the tree is reloaded. With a response of
        // 13, it applies non-fresh, stores 13, then reloads.
        if (updateResponse.version == preferences.getDbVersion() && !forceFresh) {
            reloadCourses(onFinished)
        } else {
            submitJob {
                applyCompletableSchedulers(database.applyUpdate(updateResponse, forceFresh), schedulers)
                    .subscribe {
                        preferences.setDbVersion(updateResponse.version)
                        preferences.setDbLanguage(languageInfo.getLanguage())
                        reloadCourses(onFinished)
                    }
            }
        }
    }

    private fun ensureDataLoaded(onFinished: () -> Unit) {
        // With no data for this language, the bundled seed is applied as a fresh load. A read
        // error still reloads the existing tree so onFinished runs.
        if (getStoredVersionForLanguage() == 0L) {
            submitJob {
                applySingleSchedulers(readInitialUpdate(), schedulers)
                    .subscribe(
                        { response ->
                            if (response != null) {
                                applyUpdate(response, true, onFinished)
                            }
                        },
                        { it.printStackTrace(); reloadCourses(onFinished) }
                    )
            }
        } else {
            reloadCourses(onFinished)
        }
    }

    private fun ensureInitialDataThen(onContinue: () -> Unit) {
        // Unlike ensureDataLoaded, every outcome here continues, so startup proceeds even without
        // seed data.
        if (getStoredVersionForLanguage() == 0L) {
            submitJob {
                applySingleSchedulers(readInitialUpdate(), schedulers)
                    .subscribe(
                        { response ->
                            if (response != null) {
                                applyUpdateResponse(response, onContinue)
                            } else {
                                onContinue()
                            }
                        },
                        { it.printStackTrace(); onContinue() }
                    )
            }
        } else {
            onContinue()
        }
    }

    private fun ensureRegistered(onRegistered: () -> Unit, onFailed: () -> Unit) {
        // The flag stored in preferences limits registration to a single successful call. Later
        // runs skip the network.
        if (preferences.isDeviceRegistered()) {
            onRegistered()
            return
        }
        submitJob {
            applySingleSchedulers(
                webService.registerDevice(
                    RegisterDeviceRequestData(
                        id = utils.getAndroidId(),
                        push = null
                    )
                ),
                schedulers
            ).subscribe(
                {
                    preferences.setDeviceRegistered(true)
                    onRegistered()
                },
                {
                    it.printStackTrace()
                    onFailed()
                }
            )
        }
    }

    fun checkForUpdates(onFinished: () -> Unit) {
        preferences.setDbLastUpdatedTimestamp(System.currentTimeMillis())
        // The version is read once. It is sent to the server and also decides the fresh flag: 0
        // makes the server response replace the data rather than update it.
        val version = getStoredVersionForLanguage()
        // The timestamp is recorded even when offline. Without a network, the server is skipped
        // and only local data is ensured.
        if (!utils.isNetworkConnected()) return ensureDataLoaded(onFinished)
        submitJob {
            applySingleSchedulers(
                webService.getUpdate(
                    lang = languageInfo.getLanguage(),
                    festival = version
                ),
                schedulers
            ).subscribe(
                { response ->
                    applyUpdate(response, version == 0L, onFinished)
                },
                {
                    // Any network or server error falls back to local data.
                    ensureDataLoaded(onFinished)
                }
            )
        }
    }

    /**
     * The order is seed, then register, then check for updates. If registration fails, the update
     * check is skipped.
     */
    fun initialize(onFinished: () -> Unit) {
        ensureInitialDataThen {
            ensureRegistered(
                onRegistered = { checkForUpdates(onFinished) },
                onFailed = { ensureDataLoaded(onFinished) }
            )
        }
    }
}
