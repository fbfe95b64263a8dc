/*
 * Builds the app's screen view models for the Android ViewModelProvider from one fixed set of
 * injected dependencies. The constructor takes each repository and use case once, and create
 * matches the requested class against a fixed list of view model classes, then builds the match
 * with the dependency or dependencies it needs. Most screens get one dependency. MasterVM,
 * WelcomeVM and AddCarToGarageVM get two, so some instances are shared between screens. A class
 * that matches nothing ends in an exception, and the result is cast back to the type the caller
 * asked for.
 */
package app.base

import app.history.data.HistorySyncer
import app.sync.AccountRepository
import app.sync.AnswerRepository
import app.sync.AppRepository
import app.sync.ClientUseCase
import app.sync.CarPreviewUseCase
import app.sync.CatalogRepository
import app.sync.ConfigRepository
import app.sync.CurrencyRepository
import app.sync.DashboardViewModel
import app.sync.DataSourceRepository
import app.sync.EngineRepository
import app.sync.EngineRepository2
import app.sync.FilesViewModel
import app.sync.ForumNotificationUseCase
import app.sync.ImageSaver
import app.sync.ItemDetailsUseCase
import app.sync.MainRepository
import app.sync.ManualListLoader
import app.sync.ManualRepository
import app.sync.ManualRequestRepository
import app.sync.ManualsRepository
import app.sync.ManualsRepository2
import app.sync.MileageRepository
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
import app.sync.SyncStatusChecker
import app.sync.TokenRepository
import app.sync.UnitsUseCase
import app.sync.UserCreator
import app.sync.UserNameProvider
import app.sync.UserRepository
import app.sync.UserUseCase
import app.sync.ViewReminderUseCase
import app.sync.AddReminderUseCase
import app.sync.MivoFenUseCase
import analytics.AnalyticsStore
import analytics.AnalyticsTracker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.lanvivex.club.delete_profile.presentation.DeleteProfileConfirmationViewModel
import de.lanvivex.club.gdpr.presentation.gdpr_agreement.GdprAgreementViewModel
import de.lanvivex.club.gdpr.presentation.tracking_setting.TrackingSettingsViewModel
import de.lanvivex.club.ui.screens.add_car_to_garage.AddCarToGarageVM
import de.lanvivex.club.ui.screens.add_new_car.AddNewCarVM
import de.lanvivex.club.ui.screens.add_reminder.AddReminderVM
import de.lanvivex.club.ui.screens.add_spendings.NorteTorVM
import de.lanvivex.club.ui.screens.app_rate.RateAppVM
import de.lanvivex.club.ui.screens.auth.AuthVM
import de.lanvivex.club.ui.screens.base.BaseViewModel
import de.lanvivex.club.ui.screens.car_info.CarInfoVM
import de.lanvivex.club.ui.screens.car_selector.AldeViaVM
import de.lanvivex.club.ui.screens.cropper.CropImageVM
import de.lanvivex.club.ui.screens.debugmenu.DebugMenuVM
import de.lanvivex.club.ui.screens.details_spending.DetailsSpendingVM
import de.lanvivex.club.ui.screens.details_spending_info.NorroVikVM
import de.lanvivex.club.ui.screens.edit_car.EditCarVM
import de.lanvivex.club.ui.screens.edit_profile.EditProfileVM
import de.lanvivex.club.ui.screens.forum.ForumVM
import de.lanvivex.club.ui.screens.garage.GarageVM
import de.lanvivex.club.ui.screens.garage_sync.MivoFenVM
import de.lanvivex.club.ui.screens.gas_spending.GasSpendingVM
import de.lanvivex.club.ui.screens.gas_spending_info.TorroRixVM
import de.lanvivex.club.ui.screens.main.MainVM
import de.lanvivex.club.ui.screens.manual_request.ManualRequestVM
import de.lanvivex.club.ui.screens.manuals.ManualsVM
import de.lanvivex.club.ui.screens.manuals_group.ManualsGroupVM
import de.lanvivex.club.ui.screens.master.MasterVM
import de.lanvivex.club.ui.screens.measurements.MeasurementsVM
import de.lanvivex.club.ui.screens.mileage_history.DraveFenVM
import de.lanvivex.club.ui.screens.more.MoreVM
import de.lanvivex.club.ui.screens.new_password.NewPasswordVM
import de.lanvivex.club.ui.screens.notification.NotificationVM
import de.lanvivex.club.ui.screens.notifications_center.NotificationsCenterVM
import de.lanvivex.club.ui.screens.oil_spending.TalsaTecVM
import de.lanvivex.club.ui.screens.oil_spending_info.TalsaTecInfoVM
import de.lanvivex.club.ui.screens.other_spending.DalnoTixVM
import de.lanvivex.club.ui.screens.other_spending_info.DalnoTixInfoVM
import de.lanvivex.club.ui.screens.pdf.PdfVM
import de.lanvivex.club.ui.screens.period_select.PeriodSelectVM
import de.lanvivex.club.ui.screens.photos.PhotosVM
import de.lanvivex.club.ui.screens.polls.PollVM
import de.lanvivex.club.ui.screens.privacy_policy.PrivacyVM
import de.lanvivex.club.ui.screens.profile.ProfileVM
import de.lanvivex.club.ui.screens.recommendation_generics.RecGenericVM
import de.lanvivex.club.ui.screens.recommendations.RecommendationsVM
import de.lanvivex.club.ui.screens.reminder_view.ViewReminderVM
import de.lanvivex.club.ui.screens.reminders.RemindersListVM
import de.lanvivex.club.ui.screens.ralnelix.RestorePasswordVM
import de.lanvivex.club.ui.screens.settings.SettingsVM
import de.lanvivex.club.ui.screens.spending_history.SpendingHistoryVM
import de.lanvivex.club.ui.screens.spending_selector.SpendingSelectorVM
import de.lanvivex.club.ui.screens.statistic_general.StatisticVM
import de.lanvivex.club.ui.screens.statistic_particular.StatisticParticularVM
import de.lanvivex.club.ui.screens.verify_code.VerifyCodeVM
import de.lanvivex.club.ui.screens.welcome.WelcomeVM
import de.lanvivex.club.ui.screens.youtube.YoutubeVM

/**
 * Each property is a dependency kept for the factory's lifetime and handed by reference to each
 * view model that create builds, so view models from the same factory share these instances.
 * Parameter names follow the screen each one feeds, not its type: mainUseCase is a
 * DashboardViewModel and goes only to MainVM. userUseCase feeds both MasterVM and
 * AddCarToGarageVM, and authUseCase feeds both AuthVM and WelcomeVM. To add a screen, add a
 * parameter here and a branch in create.
 */
class ViewModelFactory(
    private val masterUseCase: AppRepository,
    private val mainUseCase: DashboardViewModel,
    private val pdfUseCase: RecordRepository,
    private val youtubeUseCase: ManualsRepository,
    private val aldeViaUseCase: CatalogRepository,
    private val authUseCase: SyncRepository,
    private val manualsUseCase: ManualsRepository2,
    private val manualRequestUseCase: ManualRequestRepository,
    private val manualsGroupUseCase: ManualListLoader,
    private val remindersListUseCase: UnitsUseCase,
    private val spendingHistoryUseCase: ServiceViewModel,
    private val welcomeUseCase: UserCreator,
    private val privacyUseCase: PrivacyPolicyRepository,
    private val restorePasswordUseCse: PasswordRecoveryUseCase,
    private val verifyCodeUseCase: PasswordRepository,
    private val newPasswordUseCase: PasswordChanger,
    private val garageUseCase: ProfileRepository2,
    private val addNewCarUseCase: SyncStatusChecker,
    private val addCarToGarageUseCase: EngineRepository,
    private val moreUseCase: MoreUseCase,
    private val settingsUseCase: UserUseCase,
    private val profileUseCase: ProfileUseCase,
    private val notificationUseCase: AccountRepository,
    private val rateAppUseCase: UserNameProvider,
    private val measurementsUseCase: CurrencyRepository,
    private val mivoFenUseCase: MivoFenUseCase,
    private val editProfileUseCase: ProfileRepository,
    private val carInfoUseCase: CarPreviewUseCase,
    private val photosUseCase: RecordRepository2,
    private val editCarUseCase: EngineRepository2,
    private val norteTorUseCase: ConfigRepository,
    private val detailsSpendingUseCase: MainRepository,
    private val talsaTecUseCase: SpendingUseCase2,
    private val gasSpendingUseCase: SpendingUseCase,
    private val dalnoTixUseCase: ManualRepository,
    private val recommendationsUseCase: RecommendationRepository,
    private val genericsUseCase: ClientUseCase,
    private val spendingSelectorUseCase: SpendingCategoryRepository2,
    private val statisticUseCase: DataSourceRepository,
    private val statisticParticularUseCase: RemoteSourceRouter,
    private val periodSelectUseCase: SpendingSummaryRepository,
    private val torroRixUseCase: SpendingCategoryRepository,
    private val addReminderUseCase: AddReminderUseCase,
    private val viewReminderUseCase: ViewReminderUseCase,
    private val talsaTecInfoUseCase: ItemDetailsUseCase,
    private val dalnoTixInfoUseCase: FilesViewModel,
    private val norroVikUseCase: SpendingCategoryRepository3,
    private val cropImageUseCase: ImageSaver,
    private val draveFenUseCase: MileageRepository,
    private val forumUseCase: TokenRepository,
    private val pollUseCase: AnswerRepository,
    private val notificationsCenterUseCase: ForumNotificationUseCase,
    private val debugMenuUseCase: SpendingMaintenance,
    private val gdprAgreementUseCase: AnalyticsTracker,
    private val trackingSettingsUseCase: AnalyticsStore,
    private val userUseCase: UserRepository,
    private val deleteProfileUseCase: HistorySyncer,
) : ViewModelProvider.Factory {
    // The final cast from BaseViewModel to the generic T cannot be checked at run time because T
    // is erased, so the compiler warning is silenced. The branch matching below is what makes that
    // cast hold.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A when with no subject tests its conditions from top to bottom and takes the first one
        // that is true. Each branch result must be a BaseViewModel for this declaration to
        // compile, so every listed class extends BaseViewModel, including the three named
        // ViewModel. Each call builds a new instance. Keeping one instance per owner is left to
        // the ViewModelProvider that calls this factory.
        val model: BaseViewModel = when {
            // isAssignableFrom is true when MasterVM is the requested class or a subtype of it, so
            // a request for a broader type matches as well. That makes order matter. Asking for
            // BaseViewModel::class.java satisfies this first branch and returns a MasterVM, and
            // any branch moved above this one would win instead.
            modelClass.isAssignableFrom(MasterVM::class.java) -> {
                // MasterVM also takes userUseCase, the same UserRepository instance that
                // AddCarToGarageVM receives further down.
                MasterVM(masterUseCase, userUseCase)
            }

            // mainUseCase is a DashboardViewModel used here only as an input. No branch matches
            // DashboardViewModel, so this factory never builds it; it arrives already built
            // through the constructor.
            modelClass.isAssignableFrom(MainVM::class.java) -> {
                MainVM(mainUseCase)
            }

            modelClass.isAssignableFrom(PdfVM::class.java) -> {
                PdfVM(pdfUseCase)
            }

            modelClass.isAssignableFrom(YoutubeVM::class.java) -> {
                YoutubeVM(youtubeUseCase)
            }

            modelClass.isAssignableFrom(AldeViaVM::class.java) -> {
                AldeViaVM(aldeViaUseCase)
            }

            // AuthVM and WelcomeVM receive the same authUseCase object, so any state held inside
            // that SyncRepository is seen by both screens.
            modelClass.isAssignableFrom(AuthVM::class.java) -> {
                AuthVM(authUseCase)
            }

            modelClass.isAssignableFrom(ManualsVM::class.java) -> {
                ManualsVM(manualsUseCase)
            }

            modelClass.isAssignableFrom(ManualRequestVM::class.java) -> {
                ManualRequestVM(manualRequestUseCase)
            }

            modelClass.isAssignableFrom(ManualsGroupVM::class.java) -> {
                ManualsGroupVM(manualsGroupUseCase)
            }

            modelClass.isAssignableFrom(WelcomeVM::class.java) -> {
                // WelcomeVM is one of the screens built with two dependencies. Its second argument
                // is the authUseCase instance that was also given to AuthVM above.
                WelcomeVM(welcomeUseCase, authUseCase)
            }

            modelClass.isAssignableFrom(RemindersListVM::class.java) -> {
                RemindersListVM(remindersListUseCase)
            }

            // SpendingHistoryVM takes a ServiceViewModel as its dependency. As with MainVM, that
            // type is supplied from outside and is not produced by any branch here.
            modelClass.isAssignableFrom(SpendingHistoryVM::class.java) -> {
                SpendingHistoryVM(spendingHistoryUseCase)
            }

            modelClass.isAssignableFrom(PrivacyVM::class.java) -> {
                PrivacyVM(privacyUseCase)
            }

            // RestorePasswordVM, VerifyCodeVM and NewPasswordVM each get their own dependency.
            // Nothing in this factory passes data between them, so any handoff along that sequence
            // happens outside the factory.
            modelClass.isAssignableFrom(RestorePasswordVM::class.java) -> {
                RestorePasswordVM(restorePasswordUseCse)
            }

            modelClass.isAssignableFrom(VerifyCodeVM::class.java) -> {
                VerifyCodeVM(verifyCodeUseCase)
            }

            modelClass.isAssignableFrom(NewPasswordVM::class.java) -> {
                NewPasswordVM(newPasswordUseCase)
            }

            modelClass.isAssignableFrom(GarageVM::class.java) -> {
                GarageVM(garageUseCase)
            }

            modelClass.isAssignableFrom(AddNewCarVM::class.java) -> {
                AddNewCarVM(addNewCarUseCase)
            }

            modelClass.isAssignableFrom(AddCarToGarageVM::class.java) -> {
                // AddCarToGarageVM receives the shared userUseCase as its second argument, next to
                // its own addCarToGarageUseCase.
                AddCarToGarageVM(addCarToGarageUseCase, userUseCase)
            }

            modelClass.isAssignableFrom(MoreVM::class.java) -> {
                MoreVM(moreUseCase)
            }

            modelClass.isAssignableFrom(SettingsVM::class.java) -> {
                SettingsVM(settingsUseCase)
            }

            modelClass.isAssignableFrom(ProfileVM::class.java) -> {
                ProfileVM(profileUseCase)
            }

            modelClass.isAssignableFrom(NotificationVM::class.java) -> {
                NotificationVM(notificationUseCase)
            }

            modelClass.isAssignableFrom(RateAppVM::class.java) -> {
                RateAppVM(rateAppUseCase)
            }

            modelClass.isAssignableFrom(MeasurementsVM::class.java) -> {
                MeasurementsVM(measurementsUseCase)
            }

            modelClass.isAssignableFrom(MivoFenVM::class.java) -> {
                MivoFenVM(mivoFenUseCase)
            }

            modelClass.isAssignableFrom(EditProfileVM::class.java) -> {
                EditProfileVM(editProfileUseCase)
            }

            modelClass.isAssignableFrom(CarInfoVM::class.java) -> {
                CarInfoVM(carInfoUseCase)
            }

            modelClass.isAssignableFrom(PhotosVM::class.java) -> {
                PhotosVM(photosUseCase)
            }

            modelClass.isAssignableFrom(EditCarVM::class.java) -> {
                EditCarVM(editCarUseCase)
            }

            modelClass.isAssignableFrom(NorteTorVM::class.java) -> {
                NorteTorVM(norteTorUseCase)
            }

            modelClass.isAssignableFrom(DetailsSpendingVM::class.java) -> {
                DetailsSpendingVM(detailsSpendingUseCase)
            }

            modelClass.isAssignableFrom(TalsaTecVM::class.java) -> {
                TalsaTecVM(talsaTecUseCase)
            }

            modelClass.isAssignableFrom(GasSpendingVM::class.java) -> {
                GasSpendingVM(gasSpendingUseCase)
            }

            modelClass.isAssignableFrom(DalnoTixVM::class.java) -> {
                DalnoTixVM(dalnoTixUseCase)
            }

            modelClass.isAssignableFrom(SpendingSelectorVM::class.java) -> {
                SpendingSelectorVM(spendingSelectorUseCase)
            }

            modelClass.isAssignableFrom(RecommendationsVM::class.java) -> {
                RecommendationsVM(recommendationsUseCase)
            }

            // The parameter here is named genericsUseCase rather than after the screen. It is a
            // ClientUseCase and feeds only RecGenericVM.
            modelClass.isAssignableFrom(RecGenericVM::class.java) -> {
                RecGenericVM(genericsUseCase)
            }

            modelClass.isAssignableFrom(StatisticVM::class.java) -> {
                StatisticVM(statisticUseCase)
            }

            modelClass.isAssignableFrom(StatisticParticularVM::class.java) -> {
                StatisticParticularVM(statisticParticularUseCase)
            }

            modelClass.isAssignableFrom(PeriodSelectVM::class.java) -> {
                PeriodSelectVM(periodSelectUseCase)
            }

            modelClass.isAssignableFrom(TorroRixVM::class.java) -> {
                TorroRixVM(torroRixUseCase)
            }

            // AddReminderVM and ViewReminderVM are built from two separate use cases. Creating one
            // reminder screen does not create or affect the other.
            modelClass.isAssignableFrom(AddReminderVM::class.java) -> {
                AddReminderVM(addReminderUseCase)
            }

            modelClass.isAssignableFrom(ViewReminderVM::class.java) -> {
                ViewReminderVM(viewReminderUseCase)
            }

            modelClass.isAssignableFrom(TalsaTecInfoVM::class.java) -> {
                TalsaTecInfoVM(talsaTecInfoUseCase)
            }

            // DalnoTixInfoVM takes a FilesViewModel, another supplied instance that no branch of
            // this factory builds.
            modelClass.isAssignableFrom(DalnoTixInfoVM::class.java) -> {
                DalnoTixInfoVM(dalnoTixInfoUseCase)
            }

            modelClass.isAssignableFrom(NorroVikVM::class.java) -> {
                NorroVikVM(norroVikUseCase)
            }

            modelClass.isAssignableFrom(CropImageVM::class.java) -> {
                CropImageVM(cropImageUseCase)
            }

            modelClass.isAssignableFrom(DraveFenVM::class.java) -> {
                DraveFenVM(draveFenUseCase)
            }

            modelClass.isAssignableFrom(ForumVM::class.java) -> {
                ForumVM(forumUseCase)
            }

            modelClass.isAssignableFrom(PollVM::class.java) -> {
                PollVM(pollUseCase)
            }

            modelClass.isAssignableFrom(NotificationsCenterVM::class.java) -> {
                NotificationsCenterVM(notificationsCenterUseCase)
            }

            // DebugMenuVM is built like any other screen. No condition in this factory limits
            // which builds or users can obtain it.
            modelClass.isAssignableFrom(DebugMenuVM::class.java) -> {
                DebugMenuVM(debugMenuUseCase)
            }

            // The last three branches build classes from the gdpr and delete_profile packages.
            // They go through the same first-match rule and are reached only after every earlier
            // condition has failed, so a request for a shared supertype never lands here.
            modelClass.isAssignableFrom(GdprAgreementViewModel::class.java) -> {
                GdprAgreementViewModel(gdprAgreementUseCase)
            }

            modelClass.isAssignableFrom(TrackingSettingsViewModel::class.java) -> {
                TrackingSettingsViewModel(trackingSettingsUseCase)
            }

            modelClass.isAssignableFrom(DeleteProfileConfirmationViewModel::class.java) -> {
                DeleteProfileConfirmationViewModel(deleteProfileUseCase)
            }

            else -> {
                // This branch runs when the requested class is neither a listed class nor a
                // supertype of one, for example a view model added to the app without a branch
                // above. The caller then gets an IllegalArgumentException instead of an instance.
                throw IllegalArgumentException()
            }
        }


        // The cast holds for any matched branch, because a branch is taken only when the built
        // class is the requested class or a subtype of it, so the instance is a T. For example,
        // create(PdfVM::class.java) passes the PdfVM condition, builds PdfVM(pdfUseCase) and
        // returns it as a PdfVM.
        return model as T
    }
}
