package app.di2

import android.content.Context
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.google.gson.Gson
import com.syrinex.model.Activities
import com.syrinex.model.CalendarEvents
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import com.syrinex.model.Newses
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.koin2.a
import app.koin2.c
import java.util.concurrent.TimeUnit
import app.module.ModuleDefinition

fun getModules(): List<() -> ModuleDefinition> = modules

private object ConsoleLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        println("SRK Network $message")
    }
}

fun createLoggingInterceptor(): Interceptor {
    return HttpLoggingInterceptor(ConsoleLogger).apply {
        // Level NONE means the interceptor writes nothing, so ConsoleLogger is never called until
        // this level is raised.
        level = HttpLoggingInterceptor.Level.NONE
    }
}

fun createHttpClient(interceptor: Interceptor, context: Context, preferences: PreferenceStore): OkHttpClient {
    // This application interceptor runs before the network interceptor added below, so that one
    // sees these headers.
    return OkHttpClient.Builder()
        .addInterceptor { chain ->
            val originalRequest = chain.request()
            val optionalRequest = originalRequest.newBuilder().apply {
                // addHeader appends rather than replaces, so a header the request already carries
                // is sent alongside these values.
                addHeader("accept", "application/json")
                addHeader("Content-Type", "application/json")
                // The package lookup runs once per request, not once when the client is built.
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val versionName = packageInfo.versionName
                // If the http.agent property is unset, the template writes the text "null" at the
                // end.
                addHeader("User-Agent", "srk/$versionName+srk/${AppConfig.platformVersion}+${System.getProperty("http.agent")}")
                // The token is read on every request, so a changed or cleared token applies to the
                // next call without rebuilding the client. When it is null, the request goes out
                // with no Authorization header.
                val authToken = preferences.getAuthToken()
                if (authToken != null) {
                    addHeader("Authorization", "basic $authToken")
                }
            }.build()
            chain.proceed(optionalRequest)
        }
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addNetworkInterceptor(interceptor)
        .build()
}

private val appModule = a {
    singleOf(::TimeFormatter)
    singleOf(::DateBitmapHelper)
}

private val userModule = c {
    singleOf(::API)
}

private val profileModule = c {
    singleOf(::MyProfileManager)
    singleOf(::GuardianManager)
    singleOf(::BatchManager)
    singleOf(::CourseManager)
}

private val schoolModule = c {
    singleOf(::JobFetchManager)
}

private val accountModule = c {
    singleOf(::SRKLearningSettingsAdapter)
}

private val gsonModule = c {
    single { Gson() }
}

private val reportModule = c {
    singleOf(::HolidaysManager)
    singleOf(::MarksAdapter)
    singleOf(::ResultsListAdapter)
    singleOf(::FacultyListAdapter)
    singleOf(::EnrolledCoursesAdapter)
    singleOf(::BatchQuizzesListAdapter)
    singleOf(::PublicQuizzesListAdapter)
    singleOf(::ResultPagerAdapter)
    singleOf(::QuizHistoryAdapter)
}

private val settingsModule = c {
    singleOf(::LocaleController)
}

private val sessionModule = c {
    single { LocaleResolver(get(), get()) }
}

private val helperModule = c {
    single { ContentRepository(get()) }
}

private val activitiesModule = c {
    single { Activities(get(), get(), get()) }
}

private val calendarEventsModule = c {
    single { CalendarEvents(get(), get(), get(), get()) }
}

private val guardedKidsModule = c {
    single { GuardedKids(get(), get()) }
}

private val newsesModule = c {
    single { Newses(get(), get(), get(), get(), get()) }
}

private val notificationModule = c {
    singleOf(::NotificationManager)
}

private val coursesModule = c {
    single { Courses(get(), get()) }
}


/**
 * Only modules listed here are returned by getModules.
 */
private val modules = listOf(
    appModule,
    userModule,
    reportModule,
    coursesModule,
    notificationModule,
    gsonModule,
    guardedKidsModule,
    newsesModule,
    calendarEventsModule,
    activitiesModule,
    accountModule,
    settingsModule,
    sessionModule,
    helperModule,
    schoolModule,
    profileModule
)
