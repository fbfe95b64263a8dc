/*
 * Turns lazily supplied dependencies and a UseCaseFactory into a ViewModelFactory. The constructor
 * and the static create() only store the providers. get() calls every provider in field order,
 * casts each result to the type its slot expects and hands them all to createViewModelFactory.
 * That method forwards them to UseCaseFactory.createUseCases and rejects a null result. Nothing is
 * cached here, so each get() repeats every provider call and asks the module again. The one
 * argument order runs through the constructor, create(), createViewModelFactory, createUseCases
 * and get(), and all five must stay in step.
 */
package app.di.providers;

import analytics.AnalyticsStoreImpl;
import analytics.AnalyticsTracker;
import app.base.ViewModelFactory;
import app.history.data.HistorySyncer;
import app.sync.AccountRepository;
import app.sync.AddReminderUseCase;
import app.sync.AnswerRepository;
import app.sync.AppRepository;
import app.sync.CarPreviewUseCase;
import app.sync.ClientUseCase;
import app.sync.CatalogRepository;
import app.sync.ConfigRepository;
import app.sync.CurrencyRepository;
import app.sync.DashboardViewModel;
import app.sync.DataSourceRepository;
import app.sync.EngineRepository;
import app.sync.EngineRepository2;
import app.sync.FilesViewModel;
import app.sync.ForumNotificationUseCase;
import app.sync.MivoFenUseCase;
import app.sync.ImageSaver;
import app.sync.ItemDetailsUseCase;
import app.sync.MainRepository;
import app.sync.ManualListLoader;
import app.sync.ManualRepository;
import app.sync.ManualRequestRepository;
import app.sync.ManualsRepository;
import app.sync.ManualsRepository2;
import app.sync.MileageRepository;
import app.sync.MoreUseCase;
import app.sync.PasswordChanger;
import app.sync.PasswordRecoveryUseCase;
import app.sync.PasswordRepository;
import app.sync.PrivacyPolicyRepository;
import app.sync.ProfileRepository;
import app.sync.ProfileRepository2;
import app.sync.ProfileUseCase;
import app.sync.RecommendationRepository;
import app.sync.RecordRepository;
import app.sync.RecordRepository2;
import app.sync.RemoteSourceRouter;
import app.sync.ServiceViewModel;
import app.sync.SpendingCategoryRepository;
import app.sync.SpendingCategoryRepository2;
import app.sync.SpendingCategoryRepository3;
import app.sync.SpendingMaintenance;
import app.sync.SpendingSummaryRepository;
import app.sync.SpendingUseCase;
import app.sync.SpendingUseCase2;
import app.sync.SyncRepository;
import app.sync.SyncStatusChecker;
import app.sync.TokenRepository;
import app.sync.UnitsUseCase;
import app.sync.UserCreator;
import app.sync.UserNameProvider;
import app.sync.UserRepository;
import app.sync.UserUseCase;
import app.sync.ViewReminderUseCase;
import javax.inject.Provider;
import java.util.Objects;

/**
 * Builds the ViewModelFactory from 57 providers plus the UseCaseFactory module. Every dependency
 * is held as a plain Provider, so the compiler cannot check which provider goes in which slot. The only
 * type check comes from the casts in get(), when the graph is first resolved.
 */
public final class AppComponentFactory implements Provider {
  /**
   * Receiver for createUseCases. A null module passes the constructor but fails with
   * NullPointerException inside createViewModelFactory, only after all providers have already been
   * called by get().
   */
  private final UseCaseFactory module;

  /**
   * Called first in get(), so its object is built before any other dependency; the result is cast
   * to AppRepository and becomes the first argument after the module.
   */
  private final Provider appRepositoryProvider;

  /**
   * Must yield a DashboardViewModel for the second slot; it is resolved on each get() together
   * with every other provider and passed into createUseCases like the repositories.
   */
  private final Provider dashboardViewModelProvider;

  /**
   * Third slot, cast to RecordRepository; RecordRepository2 comes from recordRepository2Provider
   * in the 29th slot, so the two similar names sit far apart in every argument list.
   */
  private final Provider recordRepositoryProvider;

  /**
   * Fourth slot, cast to ManualsRepository; ManualsRepository2 sits four places later (8th) and
   * ManualRepository, without the s, is 35th, three close names that must not be mixed up.
   */
  private final Provider manualsRepositoryProvider;

  private final Provider catalogRepositoryProvider;

  /**
   * Sixth slot, cast to SyncRepository; syncStatusCheckerProvider in the 18th slot is a separate
   * dependency with its own type, not derived from this one.
   */
  private final Provider syncRepositoryProvider;

  private final Provider manualRequestRepositoryProvider;

  /**
   * Eighth slot, cast to ManualsRepository2; if it were swapped with manualsRepositoryProvider,
   * get() fails with ClassCastException unless one type is assignable to the other.
   */
  private final Provider manualsRepository2Provider;

  private final Provider manualListLoaderProvider;

  private final Provider userCreatorProvider;

  private final Provider unitsUseCaseProvider;

  /**
   * Cast to ServiceViewModel in the 12th slot; like the dashboard and files view model providers,
   * it is called on every get() and not on demand.
   */
  private final Provider serviceViewModelProvider;

  private final Provider privacyPolicyRepositoryProvider;

  private final Provider passwordRecoveryUseCaseProvider;

  private final Provider passwordRepositoryProvider;

  /**
   * 16th slot, ahead of profileRepositoryProvider at 27th. Here the suffixed version comes first,
   * the reverse of the engine and manuals pairs, so the numeric suffix does not predict position.
   */
  private final Provider profileRepository2Provider;

  private final Provider passwordChangerProvider;

  private final Provider syncStatusCheckerProvider;

  /**
   * 19th slot, cast to EngineRepository; its suffixed counterpart engineRepository2Provider is
   * 30th.
   */
  private final Provider engineRepositoryProvider;

  private final Provider moreUseCaseProvider;

  private final Provider userUseCaseProvider;

  private final Provider profileUseCaseProvider;

  private final Provider accountRepositoryProvider;

  /**
   * Holds the provider for a UserNameProvider in the 24th slot, hence the doubled suffix. Its
   * get() yields the UserNameProvider object itself, which get() then casts.
   */
  private final Provider userNameProviderProvider;

  private final Provider currencyRepositoryProvider;

  private final Provider mivoFenUseCaseProvider;

  /**
   * 27th slot, cast to ProfileRepository, eleven places after profileRepository2Provider.
   */
  private final Provider profileRepositoryProvider;

  private final Provider carPreviewUseCaseProvider;

  private final Provider recordRepository2Provider;

  /**
   * 30th slot, cast to EngineRepository2, eleven places after engineRepositoryProvider.
   */
  private final Provider engineRepository2Provider;

  private final Provider configRepositoryProvider;

  private final Provider mainRepositoryProvider;

  /**
   * 33rd slot, directly before spendingUseCaseProvider at 34th. The suffixed one comes first and
   * the two sit side by side, so a swap here is easy to make and is caught only by the casts in
   * get().
   */
  private final Provider spendingUseCase2Provider;

  /**
   * 34th slot, cast to SpendingUseCase; keep it after spendingUseCase2Provider in all five
   * argument lists.
   */
  private final Provider spendingUseCaseProvider;

  private final Provider manualRepositoryProvider;

  private final Provider recommendationRepositoryProvider;

  private final Provider clientUseCaseProvider;

  /**
   * 38th slot. The three spending-category providers sit at 38 (this one), 42 (unsuffixed) and 47
   * (suffix 3), so their positions follow neither their suffixes nor each other.
   */
  private final Provider spendingCategoryRepository2Provider;

  private final Provider dataSourceRepositoryProvider;

  private final Provider remoteSourceRouterProvider;

  private final Provider spendingSummaryRepositoryProvider;

  /**
   * 42nd slot, cast to SpendingCategoryRepository, between spendingSummaryRepositoryProvider and
   * addReminderUseCaseProvider rather than next to its suffixed siblings.
   */
  private final Provider spendingCategoryRepositoryProvider;

  private final Provider addReminderUseCaseProvider;

  private final Provider viewReminderUseCaseProvider;

  private final Provider itemDetailsUseCaseProvider;

  /**
   * 46th slot, cast to FilesViewModel; like the other view model types here, it is passed into
   * createUseCases as a plain dependency.
   */
  private final Provider filesViewModelProvider;

  /**
   * 47th slot, cast to SpendingCategoryRepository3, directly after filesViewModelProvider.
   */
  private final Provider spendingCategoryRepository3Provider;

  private final Provider imageSaverProvider;

  private final Provider mileageRepositoryProvider;

  private final Provider tokenRepositoryProvider;

  private final Provider answerRepositoryProvider;

  private final Provider forumNotificationUseCaseProvider;

  private final Provider spendingMaintenanceProvider;

  /**
   * 54th slot, cast to AnalyticsTracker. With analyticsStoreProvider and historySyncerProvider, it
   * is one of the three dependencies whose types come from outside app.sync.
   */
  private final Provider analyticsTrackerProvider;

  /**
   * 55th slot, cast to the class AnalyticsStoreImpl, so the provider's result must be an
   * AnalyticsStoreImpl or a subclass of it. An object that only shares an interface with it fails
   * the cast.
   */
  private final Provider analyticsStoreProvider;

  private final Provider userRepositoryProvider;

  /**
   * Called last in get(). If any earlier provider throws, this one is never called. Its result is
   * cast to HistorySyncer from app.history.data.
   */
  private final Provider historySyncerProvider;

  /**
   * Only stores references and calls no provider, so nothing is built until get(). A null provider
   * is accepted here and shows up as a NullPointerException on the first get(). Every parameter
   * has type Provider, so swapping two arguments still compiles. The error then appears as a
   * ClassCastException in get(), or not at all if one expected type is assignable to the other.
   */
  public AppComponentFactory(UseCaseFactory module, Provider appRepositoryProvider,
      Provider dashboardViewModelProvider, Provider recordRepositoryProvider,
      Provider manualsRepositoryProvider, Provider catalogRepositoryProvider,
      Provider syncRepositoryProvider, Provider manualRequestRepositoryProvider,
      Provider manualsRepository2Provider, Provider manualListLoaderProvider,
      Provider userCreatorProvider, Provider unitsUseCaseProvider,
      Provider serviceViewModelProvider, Provider privacyPolicyRepositoryProvider,
      Provider passwordRecoveryUseCaseProvider, Provider passwordRepositoryProvider,
      Provider profileRepository2Provider, Provider passwordChangerProvider,
      Provider syncStatusCheckerProvider, Provider engineRepositoryProvider,
      Provider moreUseCaseProvider, Provider userUseCaseProvider,
      Provider profileUseCaseProvider, Provider accountRepositoryProvider,
      Provider userNameProviderProvider, Provider currencyRepositoryProvider,
      Provider mivoFenUseCaseProvider, Provider profileRepositoryProvider,
      Provider carPreviewUseCaseProvider, Provider recordRepository2Provider,
      Provider engineRepository2Provider, Provider configRepositoryProvider,
      Provider mainRepositoryProvider, Provider spendingUseCase2Provider,
      Provider spendingUseCaseProvider, Provider manualRepositoryProvider,
      Provider recommendationRepositoryProvider, Provider clientUseCaseProvider,
      Provider spendingCategoryRepository2Provider, Provider dataSourceRepositoryProvider,
      Provider remoteSourceRouterProvider, Provider spendingSummaryRepositoryProvider,
      Provider spendingCategoryRepositoryProvider, Provider addReminderUseCaseProvider,
      Provider viewReminderUseCaseProvider, Provider itemDetailsUseCaseProvider,
      Provider filesViewModelProvider, Provider spendingCategoryRepository3Provider,
      Provider imageSaverProvider, Provider mileageRepositoryProvider,
      Provider tokenRepositoryProvider, Provider answerRepositoryProvider,
      Provider forumNotificationUseCaseProvider, Provider spendingMaintenanceProvider,
      Provider analyticsTrackerProvider, Provider analyticsStoreProvider,
      Provider userRepositoryProvider, Provider historySyncerProvider) {
    // The module is stored alongside the providers but is not wrapped in one; get() passes this
    // same instance to every createViewModelFactory call.
    this.module = module;
    this.appRepositoryProvider = appRepositoryProvider;
    this.dashboardViewModelProvider = dashboardViewModelProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.manualsRepositoryProvider = manualsRepositoryProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.manualRequestRepositoryProvider = manualRequestRepositoryProvider;
    this.manualsRepository2Provider = manualsRepository2Provider;
    this.manualListLoaderProvider = manualListLoaderProvider;
    this.userCreatorProvider = userCreatorProvider;
    this.unitsUseCaseProvider = unitsUseCaseProvider;
    this.serviceViewModelProvider = serviceViewModelProvider;
    this.privacyPolicyRepositoryProvider = privacyPolicyRepositoryProvider;
    this.passwordRecoveryUseCaseProvider = passwordRecoveryUseCaseProvider;
    this.passwordRepositoryProvider = passwordRepositoryProvider;
    this.profileRepository2Provider = profileRepository2Provider;
    this.passwordChangerProvider = passwordChangerProvider;
    this.syncStatusCheckerProvider = syncStatusCheckerProvider;
    this.engineRepositoryProvider = engineRepositoryProvider;
    this.moreUseCaseProvider = moreUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userNameProviderProvider = userNameProviderProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.mivoFenUseCaseProvider = mivoFenUseCaseProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.carPreviewUseCaseProvider = carPreviewUseCaseProvider;
    this.recordRepository2Provider = recordRepository2Provider;
    this.engineRepository2Provider = engineRepository2Provider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.spendingUseCase2Provider = spendingUseCase2Provider;
    this.spendingUseCaseProvider = spendingUseCaseProvider;
    this.manualRepositoryProvider = manualRepositoryProvider;
    this.recommendationRepositoryProvider = recommendationRepositoryProvider;
    this.clientUseCaseProvider = clientUseCaseProvider;
    this.spendingCategoryRepository2Provider = spendingCategoryRepository2Provider;
    this.dataSourceRepositoryProvider = dataSourceRepositoryProvider;
    this.remoteSourceRouterProvider = remoteSourceRouterProvider;
    this.spendingSummaryRepositoryProvider = spendingSummaryRepositoryProvider;
    this.spendingCategoryRepositoryProvider = spendingCategoryRepositoryProvider;
    this.addReminderUseCaseProvider = addReminderUseCaseProvider;
    this.viewReminderUseCaseProvider = viewReminderUseCaseProvider;
    this.itemDetailsUseCaseProvider = itemDetailsUseCaseProvider;
    this.filesViewModelProvider = filesViewModelProvider;
    this.spendingCategoryRepository3Provider = spendingCategoryRepository3Provider;
    this.imageSaverProvider = imageSaverProvider;
    this.mileageRepositoryProvider = mileageRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.answerRepositoryProvider = answerRepositoryProvider;
    this.forumNotificationUseCaseProvider = forumNotificationUseCaseProvider;
    this.spendingMaintenanceProvider = spendingMaintenanceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.analyticsStoreProvider = analyticsStoreProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.historySyncerProvider = historySyncerProvider;
  }

  /**
   * Behaves like the constructor and also calls no provider. Its parameter list mirrors the
   * constructor's, so a slot added or moved in one must be added or moved in the other and in the
   * forwarding call.
   */
  public static AppComponentFactory create(UseCaseFactory module, Provider appRepositoryProvider,
      Provider dashboardViewModelProvider, Provider recordRepositoryProvider,
      Provider manualsRepositoryProvider, Provider catalogRepositoryProvider,
      Provider syncRepositoryProvider, Provider manualRequestRepositoryProvider,
      Provider manualsRepository2Provider, Provider manualListLoaderProvider,
      Provider userCreatorProvider, Provider unitsUseCaseProvider,
      Provider serviceViewModelProvider, Provider privacyPolicyRepositoryProvider,
      Provider passwordRecoveryUseCaseProvider, Provider passwordRepositoryProvider,
      Provider profileRepository2Provider, Provider passwordChangerProvider,
      Provider syncStatusCheckerProvider, Provider engineRepositoryProvider,
      Provider moreUseCaseProvider, Provider userUseCaseProvider,
      Provider profileUseCaseProvider, Provider accountRepositoryProvider,
      Provider userNameProviderProvider, Provider currencyRepositoryProvider,
      Provider mivoFenUseCaseProvider, Provider profileRepositoryProvider,
      Provider carPreviewUseCaseProvider, Provider recordRepository2Provider,
      Provider engineRepository2Provider, Provider configRepositoryProvider,
      Provider mainRepositoryProvider, Provider spendingUseCase2Provider,
      Provider spendingUseCaseProvider, Provider manualRepositoryProvider,
      Provider recommendationRepositoryProvider, Provider clientUseCaseProvider,
      Provider spendingCategoryRepository2Provider, Provider dataSourceRepositoryProvider,
      Provider remoteSourceRouterProvider, Provider spendingSummaryRepositoryProvider,
      Provider spendingCategoryRepositoryProvider, Provider addReminderUseCaseProvider,
      Provider viewReminderUseCaseProvider, Provider itemDetailsUseCaseProvider,
      Provider filesViewModelProvider, Provider spendingCategoryRepository3Provider,
      Provider imageSaverProvider, Provider mileageRepositoryProvider,
      Provider tokenRepositoryProvider, Provider answerRepositoryProvider,
      Provider forumNotificationUseCaseProvider, Provider spendingMaintenanceProvider,
      Provider analyticsTrackerProvider, Provider analyticsStoreProvider,
      Provider userRepositoryProvider, Provider historySyncerProvider) {
    // Arguments are passed by position in parameter order, so this call stays correct only while
    // create() and the constructor declare their slots identically.
    return new AppComponentFactory(module, appRepositoryProvider, dashboardViewModelProvider, recordRepositoryProvider, manualsRepositoryProvider, catalogRepositoryProvider, syncRepositoryProvider, manualRequestRepositoryProvider, manualsRepository2Provider, manualListLoaderProvider, userCreatorProvider, unitsUseCaseProvider, serviceViewModelProvider, privacyPolicyRepositoryProvider, passwordRecoveryUseCaseProvider, passwordRepositoryProvider, profileRepository2Provider, passwordChangerProvider, syncStatusCheckerProvider, engineRepositoryProvider, moreUseCaseProvider, userUseCaseProvider, profileUseCaseProvider, accountRepositoryProvider, userNameProviderProvider, currencyRepositoryProvider, mivoFenUseCaseProvider, profileRepositoryProvider, carPreviewUseCaseProvider, recordRepository2Provider, engineRepository2Provider, configRepositoryProvider, mainRepositoryProvider, spendingUseCase2Provider, spendingUseCaseProvider, manualRepositoryProvider, recommendationRepositoryProvider, clientUseCaseProvider, spendingCategoryRepository2Provider, dataSourceRepositoryProvider, remoteSourceRouterProvider, spendingSummaryRepositoryProvider, spendingCategoryRepositoryProvider, addReminderUseCaseProvider, viewReminderUseCaseProvider, itemDetailsUseCaseProvider, filesViewModelProvider, spendingCategoryRepository3Provider, imageSaverProvider, mileageRepositoryProvider, tokenRepositoryProvider, answerRepositoryProvider, forumNotificationUseCaseProvider, spendingMaintenanceProvider, analyticsTrackerProvider, analyticsStoreProvider, userRepositoryProvider, historySyncerProvider);
  }

  /**
   * Takes dependencies that are already resolved and typed, so unlike the constructor its slots
   * are checked by the compiler wherever the types differ. It can be called directly with ready
   * objects, bypassing the providers. The UseCaseFactory is the receiver, and every other argument
   * is forwarded unchanged and in the same order to createUseCases.
   */
  public static ViewModelFactory createViewModelFactory(UseCaseFactory instance,
      AppRepository appRepository, DashboardViewModel dashboardViewModel,
      RecordRepository recordRepository, ManualsRepository manualsRepository,
      CatalogRepository catalogRepository, SyncRepository syncRepository,
      ManualRequestRepository manualRequestRepository, ManualsRepository2 manualsRepository2,
      ManualListLoader manualListLoader, UserCreator userCreator, UnitsUseCase unitsUseCase,
      ServiceViewModel serviceViewModel, PrivacyPolicyRepository privacyPolicyRepository,
      PasswordRecoveryUseCase passwordRecoveryUseCase, PasswordRepository passwordRepository,
      ProfileRepository2 profileRepository2, PasswordChanger passwordChanger,
      SyncStatusChecker syncStatusChecker, EngineRepository engineRepository,
      MoreUseCase moreUseCase, UserUseCase userUseCase, ProfileUseCase profileUseCase,
      AccountRepository accountRepository, UserNameProvider userNameProvider,
      CurrencyRepository currencyRepository, MivoFenUseCase mivoFenUseCase,
      ProfileRepository profileRepository, CarPreviewUseCase carPreviewUseCase,
      RecordRepository2 recordRepository2, EngineRepository2 engineRepository2,
      ConfigRepository configRepository, MainRepository mainRepository,
      SpendingUseCase2 spendingUseCase2, SpendingUseCase spendingUseCase,
      ManualRepository manualRepository, RecommendationRepository recommendationRepository,
      ClientUseCase clientUseCase, SpendingCategoryRepository2 spendingCategoryRepository2,
      DataSourceRepository dataSourceRepository, RemoteSourceRouter remoteSourceRouter,
      SpendingSummaryRepository spendingSummaryRepository,
      SpendingCategoryRepository spendingCategoryRepository, AddReminderUseCase addReminderUseCase,
      ViewReminderUseCase viewReminderUseCase, ItemDetailsUseCase itemDetailsUseCase,
      FilesViewModel filesViewModel, SpendingCategoryRepository3 spendingCategoryRepository3,
      ImageSaver imageSaver, MileageRepository mileageRepository, TokenRepository tokenRepository,
      AnswerRepository answerRepository, ForumNotificationUseCase forumNotificationUseCase,
      SpendingMaintenance spendingMaintenance, AnalyticsTracker analyticsTracker,
      AnalyticsStoreImpl analyticsStore, UserRepository userRepository, HistorySyncer historySyncer) {
    // Objects.requireNonNull turns a null from createUseCases into NullPointerException, so this
    // method never returns null. Null dependencies are not checked here and are passed through to
    // createUseCases as they are.
    return (ViewModelFactory) Objects.requireNonNull(instance.createUseCases(appRepository, dashboardViewModel, recordRepository, manualsRepository, catalogRepository, syncRepository, manualRequestRepository, manualsRepository2, manualListLoader, userCreator, unitsUseCase, serviceViewModel, privacyPolicyRepository, passwordRecoveryUseCase, passwordRepository, profileRepository2, passwordChanger, syncStatusChecker, engineRepository, moreUseCase, userUseCase, profileUseCase, accountRepository, userNameProvider, currencyRepository, mivoFenUseCase, profileRepository, carPreviewUseCase, recordRepository2, engineRepository2, configRepository, mainRepository, spendingUseCase2, spendingUseCase, manualRepository, recommendationRepository, clientUseCase, spendingCategoryRepository2, dataSourceRepository, remoteSourceRouter, spendingSummaryRepository, spendingCategoryRepository, addReminderUseCase, viewReminderUseCase, itemDetailsUseCase, filesViewModel, spendingCategoryRepository3, imageSaver, mileageRepository, tokenRepository, answerRepository, forumNotificationUseCase, spendingMaintenance, analyticsTracker, analyticsStore, userRepository, historySyncer));
  }

  /**
   * Resolves the whole graph on each call. Java evaluates the arguments left to right, so
   * appRepositoryProvider.get() runs first and historySyncerProvider.get() last. An exception
   * stops the remaining calls and leaves createUseCases uncalled; for example, if
   * userCreatorProvider, the 10th, throws, only the nine before it have run.
   */
  @Override public ViewModelFactory get() {
    // Each cast checks one provider's result against its slot. A wrong type fails here with
    // ClassCastException before createViewModelFactory is entered, while a null result passes the
    // cast and reaches createUseCases as null.
    return createViewModelFactory(module, (AppRepository) appRepositoryProvider.get(), (DashboardViewModel) dashboardViewModelProvider.get(), (RecordRepository) recordRepositoryProvider.get(), (ManualsRepository) manualsRepositoryProvider.get(), (CatalogRepository) catalogRepositoryProvider.get(), (SyncRepository) syncRepositoryProvider.get(), (ManualRequestRepository) manualRequestRepositoryProvider.get(), (ManualsRepository2) manualsRepository2Provider.get(), (ManualListLoader) manualListLoaderProvider.get(), (UserCreator) userCreatorProvider.get(), (UnitsUseCase) unitsUseCaseProvider.get(), (ServiceViewModel) serviceViewModelProvider.get(), (PrivacyPolicyRepository) privacyPolicyRepositoryProvider.get(), (PasswordRecoveryUseCase) passwordRecoveryUseCaseProvider.get(), (PasswordRepository) passwordRepositoryProvider.get(), (ProfileRepository2) profileRepository2Provider.get(), (PasswordChanger) passwordChangerProvider.get(), (SyncStatusChecker) syncStatusCheckerProvider.get(), (EngineRepository) engineRepositoryProvider.get(), (MoreUseCase) moreUseCaseProvider.get(), (UserUseCase) userUseCaseProvider.get(), (ProfileUseCase) profileUseCaseProvider.get(), (AccountRepository) accountRepositoryProvider.get(), (UserNameProvider) userNameProviderProvider.get(), (CurrencyRepository) currencyRepositoryProvider.get(), (MivoFenUseCase) mivoFenUseCaseProvider.get(), (ProfileRepository) profileRepositoryProvider.get(), (CarPreviewUseCase) carPreviewUseCaseProvider.get(), (RecordRepository2) recordRepository2Provider.get(), (EngineRepository2) engineRepository2Provider.get(), (ConfigRepository) configRepositoryProvider.get(), (MainRepository) mainRepositoryProvider.get(), (SpendingUseCase2) spendingUseCase2Provider.get(), (SpendingUseCase) spendingUseCaseProvider.get(), (ManualRepository) manualRepositoryProvider.get(), (RecommendationRepository) recommendationRepositoryProvider.get(), (ClientUseCase) clientUseCaseProvider.get(), (SpendingCategoryRepository2) spendingCategoryRepository2Provider.get(), (DataSourceRepository) dataSourceRepositoryProvider.get(), (RemoteSourceRouter) remoteSourceRouterProvider.get(), (SpendingSummaryRepository) spendingSummaryRepositoryProvider.get(), (SpendingCategoryRepository) spendingCategoryRepositoryProvider.get(), (AddReminderUseCase) addReminderUseCaseProvider.get(), (ViewReminderUseCase) viewReminderUseCaseProvider.get(), (ItemDetailsUseCase) itemDetailsUseCaseProvider.get(), (FilesViewModel) filesViewModelProvider.get(), (SpendingCategoryRepository3) spendingCategoryRepository3Provider.get(), (ImageSaver) imageSaverProvider.get(), (MileageRepository) mileageRepositoryProvider.get(), (TokenRepository) tokenRepositoryProvider.get(), (AnswerRepository) answerRepositoryProvider.get(), (ForumNotificationUseCase) forumNotificationUseCaseProvider.get(), (SpendingMaintenance) spendingMaintenanceProvider.get(), (AnalyticsTracker) analyticsTrackerProvider.get(), (AnalyticsStoreImpl) analyticsStoreProvider.get(), (UserRepository) userRepositoryProvider.get(), (HistorySyncer) historySyncerProvider.get());
  }
}
