/*
 * Wires the app's data layer and hands it to screens, services, workers and interceptors. Module
 * factories become providers first, each fed the providers it depends on. The DataFacade then
 * draws on the database, SpendingsStorage, preferencesProvider and both API providers, and every
 * use-case provider passes that facade to its constructor. Those use-case providers all go to
 * AppComponentFactory to make the ViewModelFactory, while the inject methods assign fields
 * directly on services, workers, a dialog and two interceptors. Field order matters, because a
 * provider passed as an argument must already be initialized.
 */
package app.component

import analytics.AnalyticsStore
import analytics.AnalyticsTracker
import analytics.core.AnalyticsManager
import api.ApiCountryInterceptor
import api.AuthInterceptor
import app.base.ViewModelFactory
import app.data.DataFacade
import app.datechoice.MileageDialogFragment
import app.di.providers.ApiClientFactory
import app.di.providers.AppComponentFactory
import app.di.providers.AppContextFactory
import app.di.providers.CoreModule
import app.di.providers.DatabaseFactory
import app.di.providers.DatabaseModule
import app.di.providers.NetworkClientFactory
import app.di.providers.NetworkModule
import app.di.providers.PreferencesFactory
import app.di.providers.RemoteModule
import app.di.providers.RemoteServiceFactory
import app.di.providers.ServerConfigFactory
import app.di.providers.SessionFactory
import app.di.providers.StorageFactory
import app.di.providers.StorageModule
import app.di.providers.UseCaseFactory
import app.history.data.HistorySyncer
import app.prefs.DatabaseRepository
import app.prefs.SpendingsStorage
import app.sync.AccountRepository
import app.sync.AddReminderUseCase
import app.sync.AnswerRepository
import app.sync.AppRepository
import app.sync.AuthSyncManager
import app.sync.CarPreviewUseCase
import app.sync.CatalogRepository
import app.sync.ClientUseCase
import app.sync.ConfigRepository
import app.sync.CurrencyRepository
import app.sync.DashboardViewModel
import app.sync.DataSourceRepository
import app.sync.EngineRepository
import app.sync.EngineRepository2
import app.sync.FilesViewModel
import app.sync.ForumNotificationUseCase
import app.sync.ImageSaver
import app.sync.ImageUploadRepository
import app.sync.ItemDetailsUseCase
import app.sync.MainRepository
import app.sync.ManualListLoader
import app.sync.ManualRepository
import app.sync.ManualRequestRepository
import app.sync.ManualsRepository
import app.sync.ManualsRepository2
import app.sync.MileageRepository
import app.sync.MivoFenUseCase
import app.sync.MoreUseCase
import app.sync.PasswordChanger
import app.sync.PasswordRecoveryUseCase
import app.sync.PasswordRepository
import app.sync.PrivacyPolicyRepository
import app.sync.ProfileRepository
import app.sync.ProfileRepository2
import app.sync.ProfileUseCase
import app.sync.RecommendationRepository
import app.sync.RecordRepository
import app.sync.RecordRepository2
import app.sync.RemoteSourceRouter
import app.sync.ServiceViewModel
import app.sync.SpendingCategoryRepository
import app.sync.SpendingCategoryRepository2
import app.sync.SpendingCategoryRepository3
import app.sync.SpendingMaintenance
import app.sync.SpendingSummaryRepository
import app.sync.SpendingUseCase
import app.sync.SpendingUseCase2
import app.sync.SyncRepository
import app.sync.SyncRepository2
import app.sync.SyncStatusChecker
import app.sync.TokenRepository
import app.sync.UnitsUseCase
import app.sync.UserCreator
import app.sync.UserNameProvider
import app.sync.UserRepository
import app.sync.UserUseCase
import app.sync.ViewReminderUseCase
import de.lanvivex.club.services.FMService
import de.lanvivex.club.services.RemindersAlarmReceiver
import de.lanvivex.club.services.RemindersWorker
import de.lanvivex.club.services.SpendingsCategoriesZipWorker
import de.lanvivex.club.services.SyncAuthWorker
import de.lanvivex.club.services.UploadFilesWorker
import de.lanvivex.club.services.UploadService
import javax.inject.Provider

/**
 * The application's graph, written by hand in the shape of a generated component. The modules'
 * factories are wrapped once where one instance serves the whole app (the Db, the HTTP client and
 * the services built on it, the preferences, the DataFacade, analytics); use cases are built anew
 * for each injection, over the one DataFacade. Nothing is built before it is first asked for.
 */
class AppComponent(
    coreModule: CoreModule,
    storageModule: StorageModule = StorageModule(),
    databaseModule: DatabaseModule = DatabaseModule(),
    remoteModule: RemoteModule = RemoteModule(),
    networkModule: NetworkModule = NetworkModule(),
    useCaseFactory: UseCaseFactory = UseCaseFactory()
) {

    /**
     * This provider is not wrapped in scoped, so each get goes straight to the factory. It is
     * handed as a dependency to the storage, database, server config, session and analytics
     * factories.
     */
    private val contextProvider = AppContextFactory.create(coreModule)
    /**
     * The factory object is created now, during construction; only its get is deferred, and scoped
     * keeps the first result for every later call.
     */
    private val gsonProvider = scoped(PreferencesFactory.create(coreModule)::get)
    /**
     * The storage and database factories receive contextProvider as an argument, so it must be
     * declared above them.
     */
    private val preferencesProvider = scoped(StorageFactory.create(storageModule, contextProvider)::get)
    private val databaseProvider = scoped(DatabaseFactory.create(databaseModule, contextProvider)::get)
    private val serverConfigProvider = scoped(ServerConfigFactory.create(remoteModule, contextProvider)::get)
    /**
     * serverConfigProvider is passed here as an argument while this property initializes. Kotlin
     * initializes properties top to bottom, so if it were declared below, the factory would
     * receive null.
     */
    private val sessionProvider = scoped(SessionFactory.create(remoteModule, serverConfigProvider, contextProvider)::get)
    /**
     * This and forumApiProvider are handed the same scoped sessionProvider, so they see one
     * session instance between them.
     */
    private val apiServiceProvider = scoped(NetworkClientFactory.create(remoteModule, sessionProvider)::get)
    private val forumApiProvider = scoped(RemoteServiceFactory.create(remoteModule, sessionProvider)::get)
    /**
     * There is one AnalyticsManager for the component. analyticsManager(),
     * inject(MileageDialogFragment) and the screen injector all return this same object.
     */
    private val analyticsManagerProvider = scoped(ApiClientFactory.create(networkModule, contextProvider)::get)

    /**
     * The first get pulls in the database, preferences and both API providers, building any not
     * yet built. DatabaseRepository and SpendingsStorage are created only inside this lambda, so
     * one of each exists per DataFacade. The lambda reads the other providers at call time, not at
     * declaration.
     */
    private val dataFacadeProvider = scoped {
        DataFacade(
            DatabaseRepository(databaseProvider.get()),
            SpendingsStorage(contextProvider.get(), gsonProvider.get()),
            preferencesProvider.get(),
            apiServiceProvider.get(),
            forumApiProvider.get()
        )
    }

    /**
     * This is a plain Provider, so each get runs the lambda again. Two callers never share an
     * AppRepository, though both hold the same DataFacade. For example, inject(RemindersWorker)
     * and injectRemindersAlarmReceiver each receive their own.
     */
    private val appRepositoryProvider = Provider { AppRepository(dataFacadeProvider.get()) }
    private val dashboardViewModelProvider = Provider { DashboardViewModel(dataFacadeProvider.get()) }
    private val recordRepositoryProvider = Provider { RecordRepository(dataFacadeProvider.get()) }
    private val manualsRepositoryProvider = Provider { ManualsRepository(dataFacadeProvider.get()) }
    private val catalogRepositoryProvider = Provider { CatalogRepository(dataFacadeProvider.get()) }
    private val syncRepositoryProvider = Provider { SyncRepository(dataFacadeProvider.get()) }
    private val manualRequestRepositoryProvider = Provider { ManualRequestRepository(dataFacadeProvider.get()) }
    private val manualsRepository2Provider = Provider { ManualsRepository2(dataFacadeProvider.get()) }
    private val manualListLoaderProvider = Provider { ManualListLoader(dataFacadeProvider.get()) }
    private val userCreatorProvider = Provider { UserCreator(dataFacadeProvider.get()) }
    private val unitsUseCaseProvider = Provider { UnitsUseCase(dataFacadeProvider.get()) }
    private val serviceViewModelProvider = Provider { ServiceViewModel(dataFacadeProvider.get()) }
    private val privacyPolicyRepositoryProvider = Provider { PrivacyPolicyRepository(dataFacadeProvider.get()) }
    private val passwordRecoveryUseCaseProvider = Provider { PasswordRecoveryUseCase(dataFacadeProvider.get()) }
    private val passwordRepositoryProvider = Provider { PasswordRepository(dataFacadeProvider.get()) }
    private val profileRepository2Provider = Provider { ProfileRepository2(dataFacadeProvider.get()) }
    private val passwordChangerProvider = Provider { PasswordChanger(dataFacadeProvider.get()) }
    private val syncStatusCheckerProvider = Provider { SyncStatusChecker(dataFacadeProvider.get()) }
    private val engineRepositoryProvider = Provider { EngineRepository(dataFacadeProvider.get()) }
    private val moreUseCaseProvider = Provider { MoreUseCase(dataFacadeProvider.get()) }
    private val userUseCaseProvider = Provider { UserUseCase(dataFacadeProvider.get()) }
    private val profileUseCaseProvider = Provider { ProfileUseCase(dataFacadeProvider.get()) }
    private val accountRepositoryProvider = Provider { AccountRepository(dataFacadeProvider.get()) }
    private val userNameProviderProvider = Provider { UserNameProvider(dataFacadeProvider.get()) }
    private val currencyRepositoryProvider = Provider { CurrencyRepository(dataFacadeProvider.get()) }
    private val mivoFenUseCaseProvider = Provider { MivoFenUseCase(dataFacadeProvider.get()) }
    private val profileRepositoryProvider = Provider { ProfileRepository(dataFacadeProvider.get()) }
    private val carPreviewUseCaseProvider = Provider { CarPreviewUseCase(dataFacadeProvider.get()) }
    private val recordRepository2Provider = Provider { RecordRepository2(dataFacadeProvider.get()) }
    private val engineRepository2Provider = Provider { EngineRepository2(dataFacadeProvider.get()) }
    private val configRepositoryProvider = Provider { ConfigRepository(dataFacadeProvider.get()) }
    private val mainRepositoryProvider = Provider { MainRepository(dataFacadeProvider.get()) }
    private val spendingUseCase2Provider = Provider { SpendingUseCase2(dataFacadeProvider.get()) }
    private val spendingUseCaseProvider = Provider { SpendingUseCase(dataFacadeProvider.get()) }
    private val manualRepositoryProvider = Provider { ManualRepository(dataFacadeProvider.get()) }
    private val recommendationRepositoryProvider = Provider { RecommendationRepository(dataFacadeProvider.get()) }
    private val clientUseCaseProvider = Provider { ClientUseCase(dataFacadeProvider.get()) }
    private val spendingCategoryRepository2Provider = Provider { SpendingCategoryRepository2(dataFacadeProvider.get()) }
    private val dataSourceRepositoryProvider = Provider { DataSourceRepository(dataFacadeProvider.get()) }
    private val remoteSourceRouterProvider = Provider { RemoteSourceRouter(dataFacadeProvider.get()) }
    private val spendingSummaryRepositoryProvider = Provider { SpendingSummaryRepository(dataFacadeProvider.get()) }
    private val spendingCategoryRepositoryProvider = Provider { SpendingCategoryRepository(dataFacadeProvider.get()) }
    private val addReminderUseCaseProvider = Provider { AddReminderUseCase(dataFacadeProvider.get()) }
    private val viewReminderUseCaseProvider = Provider { ViewReminderUseCase(dataFacadeProvider.get()) }
    private val itemDetailsUseCaseProvider = Provider { ItemDetailsUseCase(dataFacadeProvider.get()) }
    private val filesViewModelProvider = Provider { FilesViewModel(dataFacadeProvider.get()) }
    private val spendingCategoryRepository3Provider = Provider { SpendingCategoryRepository3(dataFacadeProvider.get()) }
    private val imageSaverProvider = Provider { ImageSaver(dataFacadeProvider.get()) }
    private val mileageRepositoryProvider = Provider { MileageRepository(dataFacadeProvider.get()) }
    private val tokenRepositoryProvider = Provider { TokenRepository(dataFacadeProvider.get()) }
    private val answerRepositoryProvider = Provider { AnswerRepository(dataFacadeProvider.get()) }
    private val forumNotificationUseCaseProvider = Provider { ForumNotificationUseCase(dataFacadeProvider.get()) }
    private val spendingMaintenanceProvider = Provider { SpendingMaintenance(dataFacadeProvider.get()) }
    private val analyticsTrackerProvider = Provider { AnalyticsTracker(dataFacadeProvider.get()) }
    private val analyticsStoreProvider = Provider { AnalyticsStore(dataFacadeProvider.get()) }
    private val userRepositoryProvider = Provider { UserRepository(dataFacadeProvider.get()) }
    private val historySyncerProvider = Provider { HistorySyncer(dataFacadeProvider.get()) }

    /**
     * The providers are passed as arguments now, so this must stay below every provider it
     * receives. Moving it above any of them would hand the factory a null reference in that slot.
     */
    private val viewModelFactoryProvider = AppComponentFactory.create(
        useCaseFactory, appRepositoryProvider, dashboardViewModelProvider, recordRepositoryProvider,
        manualsRepositoryProvider, catalogRepositoryProvider, syncRepositoryProvider,
        manualRequestRepositoryProvider, manualsRepository2Provider, manualListLoaderProvider,
        userCreatorProvider, unitsUseCaseProvider, serviceViewModelProvider,
        privacyPolicyRepositoryProvider, passwordRecoveryUseCaseProvider, passwordRepositoryProvider,
        profileRepository2Provider, passwordChangerProvider, syncStatusCheckerProvider,
        engineRepositoryProvider, moreUseCaseProvider, userUseCaseProvider, profileUseCaseProvider,
        accountRepositoryProvider, userNameProviderProvider, currencyRepositoryProvider,
        mivoFenUseCaseProvider, profileRepositoryProvider, carPreviewUseCaseProvider,
        recordRepository2Provider, engineRepository2Provider, configRepositoryProvider,
        mainRepositoryProvider, spendingUseCase2Provider, spendingUseCaseProvider,
        manualRepositoryProvider, recommendationRepositoryProvider, clientUseCaseProvider,
        spendingCategoryRepository2Provider, dataSourceRepositoryProvider, remoteSourceRouterProvider,
        spendingSummaryRepositoryProvider, spendingCategoryRepositoryProvider,
        addReminderUseCaseProvider, viewReminderUseCaseProvider, itemDetailsUseCaseProvider,
        filesViewModelProvider, spendingCategoryRepository3Provider, imageSaverProvider,
        mileageRepositoryProvider, tokenRepositoryProvider, answerRepositoryProvider,
        forumNotificationUseCaseProvider, spendingMaintenanceProvider, analyticsTrackerProvider,
        analyticsStoreProvider, userRepositoryProvider, historySyncerProvider
    )

    /** A new factory, with its own use cases, for each screen that asks. */
    fun viewModelFactory(): ViewModelFactory = viewModelFactoryProvider.get()

    /**
     * Returns the single scoped instance, so every caller shares one AnalyticsManager.
     */
    fun analyticsManager(): AnalyticsManager = analyticsManagerProvider.get()

    /**
     * This is the same DataFacade that every use case, worker and interceptor here receives; the
     * first call anywhere builds it.
     */
    fun dataFacade(): DataFacade = dataFacadeProvider.get()

    /**
     * ImageUploadRepository has no provider and is constructed inline, so each injection gets a
     * new one. The other six come from unscoped providers and are also fresh per call. Field names
     * do not match the assigned types; for example, editCarUseCase receives an EngineRepository2.
     */
    fun inject(service: UploadService) {
        service.uploadFileUseCase = ImageUploadRepository(dataFacadeProvider.get())
        service.editCarUseCase = engineRepository2Provider.get()
        service.reminderUserCase = addReminderUseCaseProvider.get()
        service.detailSpendingUseCase = mainRepositoryProvider.get()
        service.talsaTecUseCase = spendingUseCase2Provider.get()
        service.gasSpendingUseCase = spendingUseCaseProvider.get()
        service.dalnoTixUseCase = manualRepositoryProvider.get()
    }

    /**
     * The worker receives the shared DataFacade itself rather than a use case built over it.
     */
    fun inject(worker: UploadFilesWorker) {
        worker.dataManager = dataFacadeProvider.get()
    }

    /**
     * AuthSyncManager has no provider; each injected worker gets a newly built one over the shared
     * facade.
     */
    fun inject(worker: SyncAuthWorker) {
        worker.authSyncUseCase = AuthSyncManager(dataFacadeProvider.get())
    }

    /**
     * SyncRepository2 is likewise built inline, one per injected worker.
     */
    fun inject(worker: SpendingsCategoriesZipWorker) {
        worker.spendingsZipDownloadUseCase = SyncRepository2(dataFacadeProvider.get())
    }

    /**
     * The worker gets a fresh AppRepository together with the same DataFacade that repository was
     * built over.
     */
    fun inject(worker: RemindersWorker) {
        worker.masterUseCase = appRepositoryProvider.get()
        worker.dataManager = dataFacadeProvider.get()
    }

    /**
     * Uses analyticsManager() rather than the field; both return the same scoped instance.
     */
    fun inject(dialog: MileageDialogFragment) {
        dialog.analytics = analyticsManager()
    }

    /**
     * FMService gets the facade plus three freshly built objects. mainUseCase receives a
     * DashboardViewModel made the same way as any use case here.
     */
    fun injectFMService(service: FMService) {
        service.dataManager = dataFacadeProvider.get()
        service.notificationUseCase = forumNotificationUseCaseProvider.get()
        service.moreUseCase = moreUseCaseProvider.get()
        service.mainUseCase = dashboardViewModelProvider.get()
    }

    /**
     * This is the same pair as inject(RemindersWorker): a new AppRepository and the shared
     * DataFacade.
     */
    fun injectRemindersAlarmReceiver(receiver: RemindersAlarmReceiver) {
        receiver.masterUseCase = appRepositoryProvider.get()
        receiver.dataManager = dataFacadeProvider.get()
    }

    /**
     * The interceptor's session is the DataFacade itself, the same instance that holds the API
     * providers' results.
     */
    fun injectAuthInterceptor(interceptor: AuthInterceptor) {
        interceptor.session = dataFacadeProvider.get()
    }

    /**
     * This is the same wiring as injectAuthInterceptor, so both interceptors hold one DataFacade.
     */
    fun injectApiCountryInterceptor(interceptor: ApiCountryInterceptor) {
        interceptor.session = dataFacadeProvider.get()
    }

    /** The first get() builds the instance; every later one returns it (a scoped binding). */
    private fun <T> scoped(factory: () -> T): Provider<T> {
        // Kotlin's lazy defaults to synchronized mode, so threads racing on the first get still
        // run factory only once. A factory that throws leaves the value unset, and the next get
        // runs it again.
        val instance = lazy(factory)
        // The returned Provider is the only holder of this Lazy, so the instance lives as long as
        // the Provider field of this component.
        return Provider { instance.value }
    }
}
