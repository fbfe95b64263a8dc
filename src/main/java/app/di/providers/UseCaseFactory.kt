/*
 * Builds one ViewModelFactory from fifty-seven dependencies that already exist, passing each one
 * unchanged into that factory's constructor. Nothing is built, checked or cached here. The caller
 * must create every repository, use case, view model and analytics object first, and this code
 * only sets the order in which they reach the constructor. Parameter names often differ from their
 * types (mainUseCase is a DashboardViewModel, deleteProfileUseCase is a HistorySyncer), so go by
 * the type, not the name, to see what each slot holds.
 */
package app.di.providers

import app.history.data.HistorySyncer
import app.base.ViewModelFactory
import analytics.AnalyticsTracker
import analytics.AnalyticsStore
import app.sync.EngineRepository
import app.sync.SyncStatusChecker
import app.sync.AddReminderUseCase
import app.sync.ConfigRepository
import app.sync.SyncRepository
import app.sync.CarPreviewUseCase
import app.sync.CatalogRepository
import app.sync.ImageSaver
import app.sync.SpendingMaintenance
import app.sync.SpendingCategoryRepository3
import app.sync.MainRepository
import app.sync.EngineRepository2
import app.sync.ProfileRepository
import app.sync.TokenRepository
import app.sync.MivoFenUseCase
import app.sync.ProfileRepository2
import app.sync.SpendingCategoryRepository
import app.sync.SpendingUseCase
import app.sync.ClientUseCase
import app.sync.DashboardViewModel
import app.sync.ManualListLoader
import app.sync.ManualRequestRepository
import app.sync.ManualsRepository2
import app.sync.AppRepository
import app.sync.CurrencyRepository
import app.sync.MileageRepository
import app.sync.MoreUseCase
import app.sync.PasswordChanger
import app.sync.AccountRepository
import app.sync.ForumNotificationUseCase
import app.sync.ItemDetailsUseCase
import app.sync.SpendingUseCase2
import app.sync.FilesViewModel
import app.sync.ManualRepository
import app.sync.RecordRepository
import app.sync.SpendingSummaryRepository
import app.sync.RecordRepository2
import app.sync.AnswerRepository
import app.sync.PrivacyPolicyRepository
import app.sync.ProfileUseCase
import app.sync.UserNameProvider
import app.sync.RecommendationRepository
import app.sync.UnitsUseCase
import app.sync.PasswordRecoveryUseCase
import app.sync.UserUseCase
import app.sync.ServiceViewModel
import app.sync.SpendingCategoryRepository2
import app.sync.RemoteSourceRouter
import app.sync.DataSourceRepository
import app.sync.UserRepository
import app.sync.PasswordRepository
import app.sync.ViewReminderUseCase
import app.sync.UserCreator
import app.sync.ManualsRepository

/**
 * The class has no fields, so one instance can be reused, and each createUseCases call constructs
 * and returns a new ViewModelFactory rather than a shared one.
 */
class UseCaseFactory {
    
    /**
     * Kotlin callers may pass these arguments by name, so the parameter order binds only callers
     * that pass them by position. Every parameter is a non-null type, so a caller cannot leave a
     * slot empty with null. To add a dependency, add a parameter here and also an argument in the
     * call below, at the position that ViewModelFactory's constructor gives it.
     */
    fun createUseCases(
        masterUseCase: AppRepository,
        mainUseCase: DashboardViewModel,
        pdfUseCase: RecordRepository,
        youtubeUseCase: ManualsRepository,
        aldeViaUseCase: CatalogRepository,
        authUseCase: SyncRepository,
        manualsRequestUseCase: ManualRequestRepository,
        manualsUseCase: ManualsRepository2,
        manualsGroupUseCase: ManualListLoader,
        welcomeUseCase: UserCreator,
        remindersListUseCase: UnitsUseCase,
        spendingHistoryUseCase: ServiceViewModel,
        privacyUseCase: PrivacyPolicyRepository,
        restorePasswordUseCase: PasswordRecoveryUseCase,
        verifyCodeUseCase: PasswordRepository,
        garageUseCase: ProfileRepository2,
        newPasswordUseCase: PasswordChanger,
        addNewCarUseCase: SyncStatusChecker,
        addCarToGarageUseCase: EngineRepository,
        moreUseCase: MoreUseCase,
        settingsUseCase: UserUseCase,
        profileUseCase: ProfileUseCase,
        notificationUseCase: AccountRepository,
        rateAppUseCase: UserNameProvider,
        measurementsUseCase: CurrencyRepository,
        mivoFenUseCase: MivoFenUseCase,
        editProfileUseCase: ProfileRepository,
        carInfoUseCase: CarPreviewUseCase,
        photosUseCase: RecordRepository2,
        editCarUseCase: EngineRepository2,
        norteTorUseCase: ConfigRepository,
        detailsSpendingUseCase: MainRepository,
        talsaTecUseCase: SpendingUseCase2,
        gasSpendingUseCase: SpendingUseCase,
        dalnoTixUseCase: ManualRepository,
        recommendationsUseCase: RecommendationRepository,
        genericsUseCase: ClientUseCase,
        spendingSelectorUseCase: SpendingCategoryRepository2,
        statisticUseCase: DataSourceRepository,
        statisticParticularUseCase: RemoteSourceRouter,
        periodSelectUseCase: SpendingSummaryRepository,
        torroRixUseCase: SpendingCategoryRepository,
        addReminderUseCase: AddReminderUseCase,
        viewReminderUseCase: ViewReminderUseCase,
        talsaTecInfoUseCase: ItemDetailsUseCase,
        dalnoTixInfoUseCase: FilesViewModel,
        norroVikUseCase: SpendingCategoryRepository3,
        cropImageUseCase: ImageSaver,
        draveFenUseCase: MileageRepository,
        forumUseCase: TokenRepository,
        pollUseCase: AnswerRepository,
        notificationsCenterUseCase: ForumNotificationUseCase,
        debugMenuUseCase: SpendingMaintenance,
        gdprAgreementUseCase: AnalyticsTracker,
        trackingSettingsUseCase: AnalyticsStore,
        userUseCase: UserRepository,
        deleteProfileUseCase: HistorySyncer
    ): ViewModelFactory {
        // The arguments are positional, so they follow the order of ViewModelFactory's
        // constructor, and that order differs from this method's parameter list in three places.
        // manualsUseCase comes before manualsRequestUseCase, welcomeUseCase moves to just after
        // spendingHistoryUseCase, and newPasswordUseCase comes before garageUseCase. Reordering
        // this call to match the parameter list changes which object goes into which constructor
        // slot. Each of the fifty-seven parameters is passed exactly once, and none is wrapped or
        // converted.
        return ViewModelFactory(
            masterUseCase,
            mainUseCase,
            pdfUseCase,
            youtubeUseCase,
            aldeViaUseCase,
            authUseCase,
            manualsUseCase,
            manualsRequestUseCase,
            manualsGroupUseCase,
            remindersListUseCase,
            spendingHistoryUseCase,
            welcomeUseCase,
            privacyUseCase,
            restorePasswordUseCase,
            verifyCodeUseCase,
            newPasswordUseCase,
            garageUseCase,
            addNewCarUseCase,
            addCarToGarageUseCase,
            moreUseCase,
            settingsUseCase,
            profileUseCase,
            notificationUseCase,
            rateAppUseCase,
            measurementsUseCase,
            mivoFenUseCase,
            editProfileUseCase,
            carInfoUseCase,
            photosUseCase,
            editCarUseCase,
            norteTorUseCase,
            detailsSpendingUseCase,
            talsaTecUseCase,
            gasSpendingUseCase,
            dalnoTixUseCase,
            recommendationsUseCase,
            genericsUseCase,
            spendingSelectorUseCase,
            statisticUseCase,
            statisticParticularUseCase,
            periodSelectUseCase,
            torroRixUseCase,
            addReminderUseCase,
            viewReminderUseCase,
            talsaTecInfoUseCase,
            dalnoTixInfoUseCase,
            norroVikUseCase,
            cropImageUseCase,
            draveFenUseCase,
            forumUseCase,
            pollUseCase,
            notificationsCenterUseCase,
            debugMenuUseCase,
            gdprAgreementUseCase,
            trackingSettingsUseCase,
            userUseCase,
            deleteProfileUseCase
        )
    }
}
