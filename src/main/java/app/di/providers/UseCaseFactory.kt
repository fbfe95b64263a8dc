package app.di.providers

import app.account.DeleteProfileUseCase
import app.base.ViewModelFactory
import app.consent.GdprAgreementUseCase
import app.consent.TrackingSettingsUseCase
import app.sync.AddCarToGarageUseCase
import app.sync.AddNewCarUseCase
import app.sync.AddReminderUseCase
import app.sync.NorteTorUseCase
import app.sync.AuthUseCase
import app.sync.CarInfoUseCase
import app.sync.AldeViaUseCase
import app.sync.CropImageUseCase
import app.sync.DebugMenuUseCase
import app.sync.NorroVikUseCase
import app.sync.DetailsSpendingUseCase
import app.sync.EditCarUseCase
import app.sync.EditProfileUseCase
import app.sync.ForumUseCase
import app.sync.MivoFenUseCase
import app.sync.GarageUseCase
import app.sync.TorroRixUseCase
import app.sync.GasSpendingUseCase
import app.sync.GenericsUseCase
import app.sync.MainUseCase
import app.sync.ManualsGroupUseCase
import app.sync.ManualsRequestUseCase
import app.sync.ManualsUseCase
import app.sync.MasterUseCase
import app.sync.MeasurementsUseCase
import app.sync.DraveFenUseCase
import app.sync.MoreUseCase
import app.sync.NewPasswordUseCase
import app.sync.NotificationUseCase
import app.sync.NotificationsCenterUseCase
import app.sync.TalsaTecInfoUseCase
import app.sync.TalsaTecUseCase
import app.sync.DalnoTixInfoUseCase
import app.sync.DalnoTixUseCase
import app.sync.PdfUseCase
import app.sync.PeriodSelectUseCase
import app.sync.PhotosUseCase
import app.sync.PollUseCase
import app.sync.PrivacyUseCase
import app.sync.ProfileUseCase
import app.sync.RateAppUseCase
import app.sync.RecommendationsUseCase
import app.sync.RemindersListUseCase
import app.sync.RestorePasswordUseCase
import app.sync.SettingsUseCase
import app.sync.SpendingHistoryUseCase
import app.sync.SpendingSelectorUseCase
import app.sync.StatisticParticularUseCase
import app.sync.StatisticUseCase
import app.sync.UserUseCase
import app.sync.VerifyCodeUseCase
import app.sync.ViewReminderUseCase
import app.sync.WelcomeUseCase
import app.sync.YoutubeUseCase

/**
 * Holds no state. Each call builds a new ViewModelFactory around the instances passed in, so the
 * caller decides whether use cases are shared or fresh.
 */
class UseCaseFactory {
    
    /**
     * All parameters are non-null, so every use case, including the debug menu and consent ones,
     * must already exist before any factory can be built. A new use case has to be added here, in
     * the call below and in ViewModelFactory's constructor.
     */
    fun createUseCases(
        masterUseCase: MasterUseCase,
        mainUseCase: MainUseCase,
        pdfUseCase: PdfUseCase,
        youtubeUseCase: YoutubeUseCase,
        aldeViaUseCase: AldeViaUseCase,
        authUseCase: AuthUseCase,
        manualsRequestUseCase: ManualsRequestUseCase,
        manualsUseCase: ManualsUseCase,
        manualsGroupUseCase: ManualsGroupUseCase,
        welcomeUseCase: WelcomeUseCase,
        remindersListUseCase: RemindersListUseCase,
        spendingHistoryUseCase: SpendingHistoryUseCase,
        privacyUseCase: PrivacyUseCase,
        restorePasswordUseCase: RestorePasswordUseCase,
        verifyCodeUseCase: VerifyCodeUseCase,
        garageUseCase: GarageUseCase,
        newPasswordUseCase: NewPasswordUseCase,
        addNewCarUseCase: AddNewCarUseCase,
        addCarToGarageUseCase: AddCarToGarageUseCase,
        moreUseCase: MoreUseCase,
        settingsUseCase: SettingsUseCase,
        profileUseCase: ProfileUseCase,
        notificationUseCase: NotificationUseCase,
        rateAppUseCase: RateAppUseCase,
        measurementsUseCase: MeasurementsUseCase,
        mivoFenUseCase: MivoFenUseCase,
        editProfileUseCase: EditProfileUseCase,
        carInfoUseCase: CarInfoUseCase,
        photosUseCase: PhotosUseCase,
        editCarUseCase: EditCarUseCase,
        norteTorUseCase: NorteTorUseCase,
        detailsSpendingUseCase: DetailsSpendingUseCase,
        talsaTecUseCase: TalsaTecUseCase,
        gasSpendingUseCase: GasSpendingUseCase,
        dalnoTixUseCase: DalnoTixUseCase,
        recommendationsUseCase: RecommendationsUseCase,
        genericsUseCase: GenericsUseCase,
        spendingSelectorUseCase: SpendingSelectorUseCase,
        statisticUseCase: StatisticUseCase,
        statisticParticularUseCase: StatisticParticularUseCase,
        periodSelectUseCase: PeriodSelectUseCase,
        torroRixUseCase: TorroRixUseCase,
        addReminderUseCase: AddReminderUseCase,
        viewReminderUseCase: ViewReminderUseCase,
        talsaTecInfoUseCase: TalsaTecInfoUseCase,
        dalnoTixInfoUseCase: DalnoTixInfoUseCase,
        norroVikUseCase: NorroVikUseCase,
        cropImageUseCase: CropImageUseCase,
        draveFenUseCase: DraveFenUseCase,
        forumUseCase: ForumUseCase,
        pollUseCase: PollUseCase,
        notificationsCenterUseCase: NotificationsCenterUseCase,
        debugMenuUseCase: DebugMenuUseCase,
        gdprAgreementUseCase: GdprAgreementUseCase,
        trackingSettingsUseCase: TrackingSettingsUseCase,
        userUseCase: UserUseCase,
        deleteProfileUseCase: DeleteProfileUseCase
    ): ViewModelFactory {
        // Arguments are passed by position, so this order must match ViewModelFactory's
        // constructor rather than this method's parameter list. The two orders already differ:
        // manualsUseCase comes before manualsRequestUseCase, welcomeUseCase comes after
        // spendingHistoryUseCase, and newPasswordUseCase comes before garageUseCase. Reordering to
        // match the parameters above would shift arguments into the wrong constructor slots.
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
