/*
 * Assembles the app's dependency registry. Nested objects of AppModules add BeanDefinitions to a
 * ModuleDefinition, and small module blocks at the bottom add the model and helper objects. Every
 * factory keeps the module and resolves its dependencies from module.koinContext.instanceRegistry
 * only when invoked, so a binding may depend on a type registered by any other module in the list.
 * Network setup runs from the Interceptor binding through createHttpClient, which adds JSON,
 * User-Agent and auth headers, into a Retrofit SrkApi. getModules exposes the module list declared
 * at the end of the file.
 */
package app.wiring

import android.content.Context
import app.account.ProfileFormPresenter
import app.account.SignUpPresenter
import app.about.AboutPresenter
import app.birthday.BirthdayCardPresenter
import app.birthday.NewsCardPresenter
import app.calendar.form.CalendarEventFormPresenter
import app.calendar.form.CalendarEventFormPresenterImpl
import app.calendar.form.CalendarEventFormView
import app.calendar.list.EventListPresenter
import app.course.CoursePresenter
import app.coursetitlepage.CourseTitlePagePresenter
import app.courses.learning.LearningPageContract
import app.emergency.EmergencyNumbersPresenter
import app.favourites.FavouritesPresenter
import app.kidprofileedit.KidProfileEditPresenter
import app.kidfrontpage.KidFrontPagePresenter
import app.kidmenu.KidMenuPresenter
import app.kidprofile.KidProfilePresenter
import app.link.LinkHandler
import app.learning.db.PreferenceStore
import app.module.ModuleDefinition
import app.mvp.ContentPresenter
import app.newsdetails.NewsDetailsPresenter
import app.pass.PassPresenter
import app.presenter.NavigationPresenter
import app.quiz.QuizPresenter
import app.rewards.RewardsPresenter
import app.splash.SplashPresenter
import activities.ActivitiesContainerContract
import activitypage.ActivitiesPagePresenter
import arguments.Arguments
import arguments.emptyArguments
import auth.signin.ForgotPasswordPresenter
import auth.signin.LoginPresenter
import com.google.gson.GsonBuilder
import com.syrinex.model.CalendarEvents
import com.syrinex.model.GuardedKids
import com.syrinex.model.TownLookupTable
import com.syrinex.parts.main.dashboard.DashboardPresenter
import coursemenu.CourseMenuPresenter
import guarding.addnewkid.AddKidFrontPagePresenter
import inject.definition.BeanDefinition
import inject.definition.BeanKind
import di.instance.InstanceRequest
import notes.NotesListPresenterContract
import notes.SummaryPresenterContract
import notes.editor.NotePresenter
import okhttp3.Interceptor
import onboarding.TermsAndConditionsPresenter
import onboarding.CongratulationsPresenter
import onboarding.CourseIntroPresenter
import onboarding.EntryPresenter
import onboarding.PassConfirmationPresenter
import onboarding.PassPhotoPresenter
import onboarding.AttendedCoursePresenter
import onboarding.RegisterPresenter
import onboarding.WelcomePresenter
import profile.pass.ProfilePresenter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import schedulers.AppSchedulers
import schedulers.SchedulerProvider
import settings.ui.SettingsNavigator
import app.learning.db.ContentRepository
import app.support.DateBitmapHelper
import app.update.UpdateManager
import com.google.gson.Gson
import com.syrinex.model.Courses
import com.syrinex.model.Activities
import com.syrinex.model.Newses
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import api.SrkApi
import app.module.createModule
import app.module.module

/**
 * Groups the binding functions and providers that fill a ModuleDefinition. Each nested object adds
 * its bindings when invoked with the module.
 */
public object AppModules {
    /** Registers the presenters and navigators of the app screens. */
    public object CoreBindings : Function1<ModuleDefinition, Unit> {
        /**
         * Each entry binds one type under the empty name with no override allowed. Nothing is
         * built until first requested, because isEager is false throughout. The type is therefore
         * the only key, and a second binding for the same type in this module would clash.
         */
        public override fun invoke(module: ModuleDefinition) {
            // A presenter's position in this list has no bearing on when it is created. With every
            // entry lazy, all that matters is that the entry is added before the registry is asked
            // for its type.
            module.definitions.add(BeanDefinition(
                "",
                SplashPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = SplashPresenterFactory(module)
            ))
            // Each factory constructed with module keeps it and does its lookups through
            // module.koinContext.instanceRegistry only when invoked, as the factories in the
            // wiring package show.
            module.definitions.add(BeanDefinition(
                "",
                WelcomePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = WelcomePresenterFactory(module)
            ))
            // This is the only presenter here bound as Single, so every request gets the same
            // instance along with any state it holds. The others are Factory and give a new one
            // per request.
            module.definitions.add(BeanDefinition(
                "",
                TermsAndConditionsPresenter::class,
                kind = BeanKind.Single,
                isEager = false,
                allowOverride = false,
                definition = TermsAndConditionsPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                AttendedCoursePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = AttendedCoursePresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                RegisterPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = RegisterPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                PassPhotoPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = PassPhotoPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                PassConfirmationPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = PassConfirmationPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                EntryPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = EntryPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                CourseIntroPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = CourseIntroPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                CongratulationsPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = CongratulationsPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                QuizPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = QuizPresenterFactory(module)
            ))
            // LoginPresenter and ForgotPasswordPresenter below are both auth.signin types, each
            // keyed separately.
            module.definitions.add(BeanDefinition(
                "",
                LoginPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = LoginPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                ForgotPasswordPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = ForgotPasswordPresenterFactory(module)
            ))
            // The key is SignUpPresenter while the factory is AccountSignUpPresenterFactory. Only
            // the interface type is registered here, not SignUpPresenterImpl.
            module.definitions.add(BeanDefinition(
                "",
                SignUpPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = AccountSignUpPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                ProfileFormPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = ProfileFormPresenterFactory(module)
            ))
            // Written fully qualified because the imported DashboardPresenter is the com.syrinex
            // one. The two are different classes, so these two entries are separate keys and do
            // not clash.
            module.definitions.add(BeanDefinition(
                "",
                app.dashboard.DashboardPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = MainActivityPresenterFactory(module)
            ))
            // This is the imported com.syrinex DashboardPresenter, built by
            // DashboardFragmentPresenterFactory, while the entry above pairs app.dashboard's type
            // with MainActivityPresenterFactory.
            module.definitions.add(BeanDefinition(
                "",
                DashboardPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = DashboardFragmentPresenterFactory(module)
            ))
            // Keyed by the contract interface, so callers must request SummaryPresenterContract
            // rather than a presenter class.
            module.definitions.add(BeanDefinition(
                "",
                SummaryPresenterContract::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = SummaryPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                CourseTitlePagePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = CourseTitlePagePresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                CourseMenuPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = CourseMenuPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                CoursePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = CoursePresenterFactory(module)
            ))
            // The definition is passed as it stands, not built with the module, so it has no
            // handle on this module's registry from here.
            module.definitions.add(BeanDefinition(
                "",
                ContentPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = ContentPresenterFactory
            ))
            // The key is the nested Presenter type inside LearningPageContract, which is a
            // different class from LearningPageContract itself.
            module.definitions.add(BeanDefinition(
                "",
                LearningPageContract.Presenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = LearningPagePresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                FavouritesPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = FavouritesPresenterFactory(module)
            ))
            // The notes.editor NotePresenter is produced by NoteEditPresenterFactory. The factory
            // name and the key differ, so trace requests by the key.
            module.definitions.add(BeanDefinition(
                "",
                NotePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = NoteEditPresenterFactory(module)
            ))
            // AddKidFrontPagePresenterFactory resolves PreferenceStore, SchedulerProvider and
            // Courses, so this entry relies on PreferenceStoreDefinition, ServiceBindings and
            // coursesModule all being loaded.
            module.definitions.add(BeanDefinition(
                "",
                AddKidFrontPagePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = AddKidFrontPagePresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                KidFrontPagePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = KidFrontPagePresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                EmergencyNumbersPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = EmergencyNumbersPresenterFactory(module)
            ))
            // AboutPresenterFactory needs PreferenceStore, Context and LocaleResolver;
            // LocaleResolver comes from localeResolverModule at the bottom of this file.
            module.definitions.add(BeanDefinition(
                "",
                AboutPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = AboutPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                KidMenuPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = KidMenuPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                KidProfilePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = KidProfilePresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                KidProfileEditPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = KidProfileEditPresenterFactory(module)
            ))
            // The view is not in the registry. It must be passed as the first argument at each
            // request, and anything else there fails the cast with a ClassCastException. The other
            // five dependencies are looked up by type with the empty name, in the order the
            // constructor expects them.
            module.definitions.add(BeanDefinition(
                "",
                CalendarEventFormPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = { arguments -> CalendarEventFormPresenterImpl(arguments.get(0) as CalendarEventFormView,
                    module.koinContext.instanceRegistry.resolve(InstanceRequest(
                        "",
                        PreferenceStore::class,
                        null,
                        emptyArguments()
                    )) as PreferenceStore,
                    module.koinContext.instanceRegistry.resolve(InstanceRequest(
                        "",
                        GuardedKids::class,
                        null,
                        emptyArguments()
                    )) as GuardedKids,
                    module.koinContext.instanceRegistry.resolve(InstanceRequest(
                        "",
                        CalendarEvents::class,
                        null,
                        emptyArguments()
                    )) as CalendarEvents,
                    module.koinContext.instanceRegistry.resolve(InstanceRequest(
                        "",
                        Context::class,
                        null,
                        emptyArguments()
                    )) as Context,
                    module.koinContext.instanceRegistry.resolve(InstanceRequest(
                        "",
                        SchedulerProvider::class,
                        null,
                        emptyArguments()
                    )) as SchedulerProvider
                )
            }))
            module.definitions.add(BeanDefinition(
                "",
                EventListPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = EventListPresenterFactory(module)
            ))
            // Both this factory and the container factory below resolve Activities from
            // activitiesModule, so the page and container presenters draw on the same registered
            // binding.
            module.definitions.add(BeanDefinition(
                "",
                ActivitiesPagePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = ActivitiesPagePresenterFactory(module)
            ))
            // Keyed by ActivitiesContainerContract, the declared return type of
            // ActivitiesContainerPresenterFactory, not by the ActivitiesContainerPresenter class
            // it constructs.
            module.definitions.add(BeanDefinition(
                "",
                ActivitiesContainerContract::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = ActivitiesContainerPresenterFactory(module)
            ))
            // SettingsNavigator is not a presenter but is bound exactly like the presenters around
            // it, through a factory holding this module.
            module.definitions.add(BeanDefinition(
                "",
                SettingsNavigator::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = SettingsNavigatorFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                PassPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = PassPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                RewardsPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = RewardsPresenterFactory(module)
            ))
            // This ProfilePresenter comes from profile.pass and is a different type from
            // app.account.ProfileFormPresenter above, so both can be registered.
            module.definitions.add(BeanDefinition(
                "",
                ProfilePresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = ProfilePresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                NewsDetailsPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = NewsDetailsPresenterFactory(module)
            ))
            // NewsCardPresenter and BirthdayCardPresenter below both come from app.birthday and
            // each has its own factory and key.
            module.definitions.add(BeanDefinition(
                "",
                NewsCardPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = NewsCardPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                BirthdayCardPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = BirthdayCardPresenterFactory(module)
            ))
            module.definitions.add(BeanDefinition(
                "",
                NotesListPresenterContract::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = NotesListPresenterFactory(module)
            ))
            // Passed as it stands, like ContentPresenterFactory above, rather than constructed with the
            // module.
            module.definitions.add(BeanDefinition(
                "",
                NavigationPresenter::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = NavigationPresenterFactory
            ))
            // New screen bindings belong in this function; keep each type listed once, since the
            // type is the key.
            module.definitions.add(BeanDefinition(
                "",
                LinkHandler::class,
                kind = BeanKind.Factory,
                isEager = false,
                allowOverride = false,
                definition = LinkHandlerFactory(module)
            ))
        }
    }

    /** Registers the HTTP interceptor and the Retrofit backend API. */
    public object NetworkBindings : Function1<ModuleDefinition, Unit> {
        /**
         * Registers the interceptor before the API that resolves it. Resolution happens lazily
         * inside the API definition, though, so what matters is that both are registered before
         * the API is first requested, not the order of these two calls.
         */
        public override fun invoke(module: ModuleDefinition) {
            // Single, so every client built from this registry shares one interceptor instance,
            // and it must not hold per-request state.
            module.definitions.add(BeanDefinition(
                "",
                Interceptor::class,
                kind = BeanKind.Single,
                isEager = false,
                allowOverride = false,
                definition = { createLoggingInterceptor() }
            ))
            // Built once, on first request, and shared, so the client, its interceptor and the
            // Gson setup are fixed for the life of the registry. Changing the Interceptor, Context
            // or PreferenceStore bindings after that point does not reach this instance.
            module.definitions.add(BeanDefinition(
                "",
                SrkApi::class,
                kind = BeanKind.Single,
                isEager = false,
                allowOverride = false,
                definition = {
                    val client = createHttpClient(module.koinContext.instanceRegistry.resolve(InstanceRequest(
                        "",
                        Interceptor::class,
                        null,
                        emptyArguments()
                    )), module.koinContext.instanceRegistry.resolve(InstanceRequest(
                        "",
                        Context::class,
                        null,
                        emptyArguments()
                    )), module.koinContext.instanceRegistry.resolve(InstanceRequest(
                        "",
                        PreferenceStore::class,
                        null,
                        emptyArguments()
                    )))
                    val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
                    Retrofit.Builder().baseUrl(AppConfig.baseUrl).client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
                        .create(SrkApi::class.java)
                }
            ))
        }
    }

    /** Registers the scheduler provider. */
    public object ServiceBindings : Function1<ModuleDefinition, Unit> {
        /**
         * Registers only the scheduler binding, kept apart from the network and screen bindings.
         */
        public override fun invoke(module: ModuleDefinition) {
            // Shared by every consumer that resolves SchedulerProvider, including the calendar
            // form presenter above. Replacing it changes the threading for all of them at once.
            module.definitions.add(BeanDefinition(
                "",
                SchedulerProvider::class,
                kind = BeanKind.Single,
                isEager = false,
                allowOverride = false,
                definition = { AppSchedulers() }
            ))
        }
    }

    /** Creates the town lookup table from the application context. */
    public class TownLookupProvider(private val module: ModuleDefinition) : Function1<Arguments, TownLookupTable> {
        /**
         * The arguments are ignored. Context is resolved again on every call, so each call builds
         * a new table from whatever Context the registry holds.
         */
        public override fun invoke(arguments: Arguments): TownLookupTable {
            // The Context is handed straight to the table's constructor. TownLookupModule
            // registers this provider under BeanKind.Single.
            return TownLookupTable(module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "",
                Context::class,
                null,
                emptyArguments()
            )))
        }
    }


    /**
     * Registers UpdateManager through a factory that pulls nine dependencies from across the
     * loaded modules, more than any other entry in this file.
     */
    object UpdateManagerModule : (ModuleDefinition) -> Unit {

        /**
         * invoke only delegates, so the module passed in is the one the factory keeps for its
         * later lookups.
         */
        override fun invoke(module: ModuleDefinition) = registerUpdateManager(module)

        // Registers UpdateManager as a single instance
        private fun registerUpdateManager(module: ModuleDefinition) {
            // The factory keeps this module, so its lookups run through the module's instanceRegistry
            // only when it is invoked, not when the entry is added.
            module.definitions.add(
                BeanDefinition(
                    "", UpdateManager::class, kind = BeanKind.Single, definition = UpdateManagerFactory(module)
                )
            )
        }

        /**
         * args is never read; every dependency is looked up by class alone, with an empty name and
         * null qualifier.
         */
        class UpdateManagerFactory(private val receiver: ModuleDefinition) : (Arguments) -> UpdateManager {

            /**
             * Each of the nine resolves below may itself build that dependency on its first
             * request; SrkApi, for instance, brings the whole HTTP client setup with it.
             */
            override fun invoke(args: Arguments): UpdateManager {
                // Each result is cast to the expected type, so a registered value of another type
                // throws ClassCastException here.
                val pref: PreferenceStore = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", PreferenceStore::class, null, emptyArguments())
                )
                // DateBitmapHelper comes from the entry that DateBitmapHelperModule adds, so that
                // module has to be loaded as well.
                val helper: DateBitmapHelper = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())
                )
                // Resolves to the AppSchedulers registered in ServiceBindings.
                val schedulerProvider: SchedulerProvider = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", SchedulerProvider::class, null, emptyArguments())
                )
                // If SrkApi has not been requested yet, this runs the NetworkBindings definition
                // and so builds the OkHttp client and the Retrofit instance.
                val api: SrkApi = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", SrkApi::class, null, emptyArguments())
                )
                val context: Context = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", Context::class, null, emptyArguments())
                )
                // ContentRepository comes from contentRepositoryModule, which passes one resolved
                // argument to its constructor.
                val db: ContentRepository = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", ContentRepository::class, null, emptyArguments())
                )
                // This is the plain Gson from gsonModule, not the one built inside the SrkApi
                // definition, so it does not carry the yyyy-MM-dd'T'HH:mm:ssZ date format.
                val gson: Gson = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", Gson::class, null, emptyArguments())
                )
                // Courses comes from coursesModule, the same binding
                // AddKidFrontPagePresenterFactory uses.
                val courses: Courses = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", Courses::class, null, emptyArguments())
                )
                // LocaleResolver comes from localeResolverModule, also resolved by
                // AboutPresenterFactory.
                val localeResolver: LocaleResolver = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", LocaleResolver::class, null, emptyArguments())
                )

                // Arguments are positional and must follow the order of UpdateManager's
                // constructor parameters.
                return UpdateManager(
                    pref,
                    helper,
                    schedulerProvider,
                    api,
                    context,
                    db,
                    gson,
                    courses,
                    localeResolver
                )
            }
        }
    }

    /**
     * Same shape as the other modules: one entry whose provider receives this module.
     */
    object TownLookupModule : (ModuleDefinition) -> Unit {

        override fun invoke(module: ModuleDefinition) = registerTownLookupTable(module)

        // Registers TownLookupTable as a single instance
        private fun registerTownLookupTable(module: ModuleDefinition) {
            // TownLookupProvider is the nested class above, reached unqualified because this
            // object is also nested in AppModules.
            module.definitions.add(
                BeanDefinition(
                    "", TownLookupTable::class, kind = BeanKind.Single, definition = TownLookupProvider(module)
                )
            )
        }
    }

    /**
     * Registers DateBitmapHelper, which UpdateManagerFactory resolves; without this module in the
     * list, that lookup has no binding.
     */
    object DateBitmapHelperModule : (ModuleDefinition) -> Unit {

        override fun invoke(module: ModuleDefinition) = registerDateBitmapHelper(module)

        // Registers DateBitmapHelper as a single instance
        private fun registerDateBitmapHelper(module: ModuleDefinition) {
            // isEager and allowOverride are left to BeanDefinition's defaults, unlike the
            // CoreBindings entries, which set both to false.
            module.definitions.add(
                BeanDefinition(
                    "", DateBitmapHelper::class, kind = BeanKind.Single, definition = DateBitmapHelperFactory(module)
                )
            )
        }

        /**
         * Keeps the module only for the Context lookup made at invoke time.
         */
        class DateBitmapHelperFactory(private val receiver: ModuleDefinition) : (Arguments) -> DateBitmapHelper {

            override fun invoke(args: Arguments): DateBitmapHelper {
                // Context is the only dependency, and it is looked up and cast the same way as in
                // UpdateManagerFactory.
                val context: Context = receiver.koinContext.instanceRegistry.resolve(
                    InstanceRequest("", Context::class, null, emptyArguments())
                )
                return DateBitmapHelper(context)
            }
        }
    }

    /** Every module of the app, in load order. */
    fun getModules(): List<() -> ModuleDefinition> = modules
}

/**
 * A stateless object, so one instance serves every HttpLoggingInterceptor that
 * createLoggingInterceptor creates.
 */
private object ConsoleLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // println writes to standard output, which Android routes to logcat, with each line
        // prefixed by the fixed text before the interceptor's message.
        println("SRK Network $message")
    }
}

/**
 * Returns a new interceptor on each call; the Single kind of the Interceptor binding is what
 * limits the registry to one.
 */
fun createLoggingInterceptor(): Interceptor {
    return HttpLoggingInterceptor(ConsoleLogger).apply {
        // Level NONE means the interceptor writes nothing, so ConsoleLogger is never called until
        // this level is raised.
        level = HttpLoggingInterceptor.Level.NONE
    }
}

/**
 * Builds the client that SrkApi uses: an application interceptor that adds headers to every
 * request, 60-second connect and read timeouts, and the given interceptor at network level, where
 * it sees each actual network exchange, including redirects and retries.
 */
fun createHttpClient(interceptor: Interceptor, context: Context, preferences: PreferenceStore): OkHttpClient {
    // This application interceptor runs before the network interceptor added below, so that one
    // sees these headers.
    return OkHttpClient.Builder()
        .addInterceptor { chain ->
            val originalRequest = chain.request()
            // newBuilder starts from a copy of the original request's URL, method, body and
            // headers, and build() yields a new Request, leaving the original as it was.
            val optionalRequest = originalRequest.newBuilder().apply {
                // addHeader appends rather than replaces, so a header the request already carries
                // is sent alongside these values.
                addHeader("accept", "application/json")
                // Added to every request, including GETs that have no body.
                addHeader("Content-Type", "application/json")
                // The package lookup runs once per request, not once when the client is built.
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // versionName is nullable; a null value appears as the text null inside the
                // header.
                val versionName = packageInfo.versionName
                // If the http.agent property is unset, the template writes the text "null" at the
                // end.
                addHeader("User-Agent", "srk/$versionName+srk/${AppConfig.platformVersion}+${System.getProperty("http.agent")}")
                // The token is read on every request, so a changed or cleared token applies to the
                // next call without rebuilding the client. When it is null, the request goes out
                // with no Authorization header.
                val authToken = preferences.getAuthToken()
                if (authToken != null) {
                    // The stored token goes in as it is, after the scheme word, with no encoding
                    // applied here; a token T gives the header value basic T.
                    addHeader("Authorization", "basic $authToken")
                }
            }.build()
            // Only the rebuilt request continues down the chain, so later interceptors and the
            // server never see originalRequest.
            chain.proceed(optionalRequest)
        }
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addNetworkInterceptor(interceptor)
        .build()
}

/**
 * Top-level vals in this file are initialized in declaration order, so these module blocks exist
 * before the modules list further down reads them; declaring them after that list would leave
 * nulls in it.
 */
private val gsonModule = module {
    // A Gson with default settings, resolved by UpdateManagerFactory; it is a separate object from
    // the date-configured Gson built for Retrofit.
    single { Gson() }
}

private val localeResolverModule = module {
    // The two get() calls fill LocaleResolver's two constructor parameters from the registry when
    // it is first built.
    single { LocaleResolver(get(), get()) }
}

private val contentRepositoryModule = module {
    // One resolved argument is passed to ContentRepository, which UpdateManagerFactory then
    // resolves.
    single { ContentRepository(get()) }
}

private val activitiesModule = module {
    // Activities takes three resolved arguments; both activities presenter factories depend on
    // this entry.
    single { Activities(get(), get(), get()) }
}

private val calendarEventsModule = module {
    // CalendarEvents takes four resolved arguments and is resolved by the calendar form presenter
    // in CoreBindings.
    single { CalendarEvents(get(), get(), get(), get()) }
}

private val guardedKidsModule = module {
    // GuardedKids also feeds the calendar form presenter, alongside CalendarEvents.
    single { GuardedKids(get(), get()) }
}

private val coursesModule = module {
    // Courses is resolved by both AddKidFrontPagePresenterFactory and UpdateManagerFactory.
    single { Courses(get(), get()) }
}

/**
 * Only modules listed here are returned by getModules.
 */
private val modules = listOf(
    createModule(definition = AppModules.CoreBindings),
    createModule(definition = AppModules.NetworkBindings),
    createModule(definition = AppModules.ServiceBindings),
    createModule(definition = AppModules.UpdateManagerModule),
    createModule(definition = AppModules.TownLookupModule),
    createModule(definition = AppModules.DateBitmapHelperModule),
    createModule(definition = PreferenceStoreDefinition),
    createModule(definition = NotesDefinition),
    createModule(definition = NewsesDefinition),
    coursesModule,
    gsonModule,
    guardedKidsModule,
    calendarEventsModule,
    activitiesModule,
    localeResolverModule,
    contentRepositoryModule
)
