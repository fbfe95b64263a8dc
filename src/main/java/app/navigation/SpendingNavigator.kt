/*
 * Routes the callbacks of many feature screens into one navigation contract. The interface extends
 * all of those listener interfaces and answers most of their callbacks with one-line default
 * bodies that forward to a smaller set of abstract primitives. The primitives switch tabs, set car
 * fields, open selectors, show fragments and polls, open photo viewers, fetch screen data and
 * track analytics, and an implementing class supplies them. A callback from a feature screen
 * therefore passes through a default here and ends in that class. Nothing here holds state. Many
 * callbacks are aliases that reach the same primitive with the same arguments, so changing a
 * primitive changes every alias at once. Where two aliases behave differently, they differ only in
 * the constant or default argument they pass.
 */
package app.navigation

import addcar.AddCarListener
import addspending.SpendingListener
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.model.Car
import app.model.DetailSpending
import app.model.GasSpending
import app.model.ManualPdf
import app.model.ManualYoutube
import app.model.TalsaTec
import app.model.DalnoTix
import app.model.Poll
import app.model.Reminder
import app.model.ReminderType
import app.model.User
import auth.AuthNavigator
import basic.SwitchToBasicNavigator
import car.CarListener
import carfield.CarFieldListener
import carinfo.CarInfoListener
import aldevia.AldeViaListener
import carspending.CarSpendingListener
import category.CategoryListener
import app.statistics.StatisticCallback
import cropper.CropperListener
import dashboard.DashboardListener
import de.lanvivex.club.ui.models.SpendingCategoryItem
import deleteprofile.DeleteProfileListener
import detailspending.NorroVikListener
import dialogs.PollDialogListener
import dialogs.VideoDialogListener
import editcar.EditCarListener
import mivofen.MivoFenListener
import gasspending.TorroRixListener
import gdpr.GdprListener
import history.HistoryNavigator
import log.LogListener
import manuals.ManualsListener
import measurements.MeasurementsListener
import mileage.MileageHistoryListener
import more.MoreScreenListener
import newpassword.NewPasswordListener
import notification.NotificationFragmentListener
import notifications.NotificationsCenterListener
import talsatec.TalsaTecListener
import onboarding.OnboardingHost
import period.PeriodSelectListener
import photos.PhotosListener
import preview.PreviewListener
import privacy.PrivacyPolicyListener
import profile.ProfileListener
import rate.RateListener
import recommendations.RecommendationsListener
import reminders.RemindersListener
import reminderview.ReminderViewListener
import restorepass.RestorePassListener
import result.ResultState
import settings.SettingsListener
import spending.selector.SpendingSelectorFragment
import spending.selector.SpendingSelectorListener
import spendinginfo.SpendingInfoListener
import statistics.StatisticsListener
import tracking.TrackingInitListener
import tutorials.TutorialsListener
import verifycode.VerifyCodeListener
import welcome.WelcomeListener

/**
 * Any implementing class must provide every abstract member declared below. It must also provide
 * any listener member that no default override here covers. A default override in this body
 * satisfies the matching listener member, so an implementer only overrides it to change the
 * behaviour behind every caller of that callback.
 */
interface SpendingNavigator : LogListener, AddCarListener, RemindersListener, PreviewListener, VerifyCodeListener,
    RestorePassListener, NewPasswordListener, AuthNavigator, WelcomeListener, TrackingInitListener,
    MeasurementsListener, CarFieldListener, MileageHistoryListener, SwitchToBasicNavigator, MivoFenListener,
    CarInfoListener, CarListener, NotificationFragmentListener, SettingsListener, ProfileListener,
    RecommendationsListener, StatisticsListener, StatisticCallback, GdprListener, RateListener,
    TorroRixListener, TalsaTecListener, EditCarListener, ResultState, PhotosListener, CropperListener,
    NotificationsCenterListener, NorroVikListener, SpendingSelectorListener, ManualsListener,
    ReminderViewListener, PeriodSelectListener, CarSpendingListener, SpendingInfoListener, CategoryListener,
    AldeViaListener, DeleteProfileListener, SpendingListener, MoreScreenListener, OnboardingHost,
    HistoryNavigator, DashboardListener, TutorialsListener, PrivacyPolicyListener, PollDialogListener,
    VideoDialogListener {
    /**
     * This is reached with only an id, from showCarById and onCarIdSelected. openCarDetails, by
     * contrast, also receives the Car.
     */
    fun openCarById(carId: Long)

    fun editDalnoTix(spending: DalnoTix)

    fun openCarDetails(carId: Long, car: Car)

    /**
     * The photos and car arguments both default to null, but position and source do not. Because
     * the defaulted parameters come first, callers must name position and source to skip them.
     * Every override here sets either car, with source 0, or photos, with source 1, and leaves the
     * other null.
     */
    fun openCarPhotos(photos: List<Any?>? = null, car: Car? = null, position: Int, source: Int)

    /**
     * The field type is fixed by the caller override (0, 2 or 4 in this file), and value is passed
     * through unchanged. For example, editCarOptionTwo(car, 5) arrives here as
     * setCarFieldOption(car, 2, 5).
     */
    fun setCarFieldOption(car: Car?, type: Int, value: Int)

    fun editDetailSpending(spending: DetailSpending)

    /**
     * autoPlay defaults to true. playVideo and showVideo rely on that default, and previewVideo is
     * the only caller here that passes false.
     */
    fun openVideo(youtube: ManualYoutube, title: String, car: Car?, autoPlay: Boolean = true)

    fun openGasSpending(spending: GasSpending)

    fun openTalsaTec(spending: TalsaTec)

    fun editCar(car: Car)

    /**
     * This forwards tab index 9. onPollTabClick, onPollTabSelected and navigateToPollTab go
     * through this method. showPollTab calls openTab(9) directly, so it does not follow an
     * override or index change made here.
     */
    fun openPollTab() {
        openTab(9)
    }

    fun goBack()

    fun closeSpendingsList()

    /**
     * It follows the same optional entity or list pattern as openCarPhotos. The two overrides
     * below pass either talsaTec with source 0 or photos with source 1.
     */
    fun openTalsaTecPhotos(photos: List<Any?>? = null, talsaTec: TalsaTec? = null, position: Int, source: Int)

    /**
     * carId defaults to null and needAll to true. In this file only openOilAndFluidsSelector and
     * openDetailCategorySelector pass needAll = false. The detail subcategory selectors put their
     * category id in the second, positional slot.
     */
    fun openSpendingsSelector(type: SpendingSelectorFragment.ListType, carId: Long? = null, needAll: Boolean = true)

    fun openDetailSpendingPhotos(
        photos: List<Any?>? = null,
        detailSpending: DetailSpending? = null,
        position: Int,
        source: Int
    )

    fun showUserProfile(user: User)

    fun openDalnoTix(spending: DalnoTix)

    fun openDetailSpending(spending: DetailSpending)

    /**
     * onRefresh calls this directly, while onRefreshClick reaches it through refresh. An override
     * of refresh therefore affects only the click path.
     */
    fun refreshScreen()

    fun selectCar(carId: Long, car: Car)

    fun openReminder(reminder: Reminder)

    /**
     * onExportPdf forwards all four values unchanged. This interface applies no check on the from
     * and to bounds or their order.
     */
    fun exportPdf(pdf: ManualPdf, carId: Long?, from: Long, to: Long)

    fun openReminderPhotos(photos: List<Any?>? = null, reminder: Reminder? = null, position: Int, source: Int)

    fun openSubcategoryCar(subcategoryId: Long?, car: Car?)

    fun openCarsList()

    fun openCarReport(carId: Long, car: Car)

    fun setCarField(car: Car?, type: Int)

    fun showPoll(screen: String, poll: Poll)

    /**
     * This is a plain default method rather than an override, reached from onOilViscosityClick. It
     * leaves carId null and needAll true.
     */
    fun openOilViscositySelector() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_OIL_VISCOSITY)
    }

    fun openMainDashboard()

    /**
     * resetNavigation calls this immediately before openMainScreen.
     */
    fun clearBackStack()

    fun openMainScreen()

    fun openCarSpendings(carId: Long, car: Car)

    fun openDalnoTixPhotos(
        photos: List<Any?>? = null,
        dalnoTix: DalnoTix? = null,
        position: Int,
        source: Int
    )

    /**
     * This is an open default that only delegates. Overriding it redirects onRefreshClick but
     * leaves onRefresh calling refreshScreen.
     */
    fun refresh() {
        refreshScreen()
    }

    fun openCategoryDetails(
        spendingId: Long,
        manualId: Long,
        car: Car?,
        categoryTitle: String,
        limit: Int
    )

    fun trackEvent(category: String?, label: String?)

    /**
     * Screen data is looked up by plain string key. The defaults below use "Dashboard",
     * "AddExpense", "TutorialsMain", "More" and "Statistics", the same literals passed to
     * showPoll. Renaming a key here has to be matched in the implementation's lookup.
     */
    fun getScreenData(screen: String): MutableLiveData<Any?>

    /**
     * args defaults to null and addToBack to true. Every call in this file passes only the screen,
     * so all of them use both defaults.
     */
    fun showFragment(screen: Screen, args: Bundle? = null, addToBack: Boolean = true)

    fun hideLoading()

    fun openTutorials()

    fun trackAction(category: String?, action: String?)

    fun close()

    fun showCategoryTab(tabIndex: Int, position: Int)

    fun openStatistics()

    fun openAddExpense()

    fun editTalsaTec(spending: TalsaTec)

    fun openSpendingHelp()

    /**
     * Every tab switch in this file ends here, with indexes 1, 2, 3, 4, 6, 7, 8 and 9. No range
     * check happens in this interface, so bounds handling is left to the implementation.
     */
    fun openTab(index: Int)

    /**
     * type receives a ReminderType code. The OTHER path supplies only a category, DETAIL supplies
     * both category and subcategory, and OIL supplies neither, so both stay null.
     */
    fun openAddReminderFromSpending(
        type: Int,
        category: SpendingCategoryItem? = null,
        subcategory: SpendingCategoryItem? = null
    )

    fun deleteCar(car: Car?)

    fun openGasSpendingPhotos(photos: List<Any?>? = null, gasSpending: GasSpending? = null, position: Int, source: Int)

    fun editGasSpending(spending: GasSpending)

    /**
     * This and showSpendingMenu both forward index 8, so they are interchangeable.
     */
    override fun openSpendingMenu() {
        openTab(8)
    }

    /**
     * Each editCarField, changeCarField, updateCarField and selectCarField override sends a fixed
     * field constant to setCarField. Four different overrides all send 4, so they reach identical
     * behaviour.
     */
    override fun editCarFieldThree(car: Car?) {
        setCarField(car, 3)
    }

    /**
     * This is the entity path: the reminder is passed with source 0 and the photo list is left
     * null. showReminderPhotoList is the list path, with source 1.
     */
    override fun showReminderPhotos(reminder: Reminder?, position: Int) {
        openReminderPhotos(reminder = reminder, position = position, source = 0)
    }

    override fun openCarTab() {
        openTab(3)
    }

    override fun editCarFieldSeven(car: Car?) {
        setCarField(car, 7)
    }

    /**
     * This is one of three poll-tab aliases routed through openPollTab.
     */
    override fun onPollTabClick() {
        openPollTab()
    }

    override fun openTutorialScreen() {
        openTab(1)
    }

    override fun onPollTabSelected() {
        openPollTab()
    }

    override fun showSpendingMenu() {
        openTab(8)
    }

    override fun showCarSpendings(carId: Long, car: Car) {
        openCarSpendings(carId, car)
    }

    override fun navigateToPollTab() {
        openPollTab()
    }

    /**
     * This and showSixthTab both forward index 6.
     */
    override fun openSixthTab() {
        openTab(6)
    }

    override fun onCarSpendingsClick(carId: Long, car: Car) {
        openCarSpendings(carId, car)
    }

    override fun showDetailSpending(detailSpending: DetailSpending) {
        openDetailSpending(detailSpending)
    }

    override fun navigateToCarSpendings(carId: Long, car: Car) {
        openCarSpendings(carId, car)
    }

    override fun showGasSpending(gasSpending: GasSpending) {
        openGasSpending(gasSpending)
    }

    override fun openStatsTab() {
        openTab(7)
    }

    override fun showAddExpense() {
        openAddExpense()
    }

    override fun showTalsaTec(talsaTec: TalsaTec) {
        openTalsaTec(talsaTec)
    }

    override fun showTutorialScreen() {
        openTab(1)
    }

    override fun onAddExpenseClick() {
        openAddExpense()
    }

    override fun showDalnoTix(dalnoTix: DalnoTix) {
        openDalnoTix(dalnoTix)
    }

    override fun showSixthTab() {
        openTab(6)
    }

    override fun onOilViscosityClick() {
        openOilViscositySelector()
    }

    override fun showStatistics() {
        openStatistics()
    }

    override fun showPollTab() {
        openTab(9)
    }

    /**
     * resetNavigation is itself a default override below. Redefining it changes this callback too.
     */
    override fun onNavigationReset() {
        resetNavigation()
    }

    /**
     * The three editCarOption overrides differ only in the fixed type they pass: 2 here, 4 and 0
     * further down.
     */
    override fun editCarOptionTwo(car: Car?, value: Int) {
        setCarFieldOption(car, 2, value)
    }

    /**
     * This and closeScreen both end in goBack.
     */
    override fun onBackClick() {
        goBack()
    }

    override fun showSubcategoryCar(subcategoryId: Long?, car: Car?) {
        openSubcategoryCar(subcategoryId, car)
    }

    override fun editCarOptionFour(car: Car?, value: Int) {
        setCarFieldOption(car, 4, value)
    }

    override fun closeScreen() {
        goBack()
    }

    override fun showCategoryDetails(
        spendingId: Long,
        manualId: Long,
        car: Car?,
        categoryTitle: String,
        limit: Int
    ) {
        openCategoryDetails(spendingId, manualId, car, categoryTitle, limit)
    }

    override fun openOilSpecificationSelector() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_OIL_SPECIFICATION)
    }

    override fun showTutorials() {
        openTutorials()
    }

    /**
     * The non-null id is widened to the Long? expected by openSubcategoryCar. showSubcategoryCar
     * passes a nullable id straight through.
     */
    override fun onSubcategoryCarClick(subcategoryId: Long, car: Car?) {
        openSubcategoryCar(subcategoryId, car)
    }

    /**
     * subcategory is left at its null default, so only the category reaches
     * openAddReminderFromSpending.
     */
    override fun openAddOtherReminder(category: SpendingCategoryItem?) {
        openAddReminderFromSpending(ReminderType.OTHER.code, category)
    }

    override fun onSpendingsListClosed() {
        closeSpendingsList()
    }

    override fun openTrackingSettings() {
        showFragment(Screen.TrackingSettings)
    }

    override fun closeSpendings() {
        closeSpendingsList()
    }

    override fun showTrackingSettings() {
        showFragment(Screen.TrackingSettings)
    }

    /**
     * This is the only reminder path here that forwards both category and subcategory.
     */
    override fun openAddDetailReminder(category: SpendingCategoryItem?, subcategory: SpendingCategoryItem?) {
        openAddReminderFromSpending(ReminderType.DETAIL.code, category, subcategory)
    }

    override fun onCategoryTabSelected(tabIndex: Int, position: Int) {
        showCategoryTab(tabIndex, position)
    }

    override fun openOilTypeSelector() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_OIL_TYPE)
    }

    /**
     * Category and subcategory both stay null, so the only information sent is the OIL code.
     */
    override fun openAddOilReminder() {
        openAddReminderFromSpending(ReminderType.OIL.code)
    }

    override fun selectCategoryTab(tabIndex: Int, position: Int) {
        showCategoryTab(tabIndex, position)
    }

    override fun onTutorialsClick() {
        openTutorials()
    }

    override fun playVideo(youtube: ManualYoutube, title: String, car: Car?) {
        openVideo(youtube, title, car)
    }

    override fun openOilBrandSelector() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_OIL_BRAND)
    }

    override fun chooseCar(carId: Long, car: Car) {
        selectCar(carId, car)
    }

    override fun showVideo(youtube: ManualYoutube, title: String, car: Car?) {
        openVideo(youtube, title, car)
    }

    override fun onDeleteCarClick(car: Car?) {
        deleteCar(car)
    }

    override fun onCarChosen(carId: Long, car: Car) {
        selectCar(carId, car)
    }

    /**
     * This differs from playVideo and showVideo only by passing autoPlay = false.
     */
    override fun previewVideo(youtube: ManualYoutube, title: String, car: Car?) {
        openVideo(youtube, title, car, false)
    }

    override fun pickCar(carId: Long, car: Car) {
        selectCar(carId, car)
    }

    override fun showCarById(carId: Long) {
        openCarById(carId)
    }

    /**
     * The car goes in with source 0 and photos stays null. showCarPhotoList is the inverse, with
     * source 1.
     */
    override fun showCarPhotos(car: Car?, position: Int) {
        openCarPhotos(car = car, position = position, source = 0)
    }

    /**
     * This is the only selector call here that supplies a car id from the caller. It also turns
     * off needAll.
     */
    override fun openOilAndFluidsSelector(carId: Long) {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_OIL_AND_FLUIDS, carId, false)
    }

    override fun onCarIdSelected(carId: Long) {
        openCarById(carId)
    }

    /**
     * The list path sets source 1 and leaves the car null.
     */
    override fun showCarPhotoList(photos: List<Any?>, position: Int) {
        openCarPhotos(photos = photos, position = position, source = 1)
    }

    override fun openOtherSelector() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_OTHER)
    }

    override fun editCarOptionZero(car: Car?, value: Int) {
        setCarFieldOption(car, 0, value)
    }

    override fun showOtherSelector() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_OTHER)
    }

    override fun showMainDashboard() {
        openMainDashboard()
    }

    override fun openDeleteProfile() {
        showFragment(Screen.DeleteProfile)
    }

    /**
     * This opens the same list type as showDetailCategorySelector and onDetailCategoryClick but
     * passes needAll = false, while those two keep true.
     */
    override fun openDetailCategorySelector() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_DETAIL_CATEGORY, needAll = false)
    }

    override fun showCarReport(carId: Long, car: Car) {
        openCarReport(carId, car)
    }

    /**
     * The loading indicator is hidden before close runs, so it is dismissed even if close tears
     * down the screen.
     */
    override fun hideLoadingAndClose() {
        hideLoading()
        close()
    }

    override fun onDashboardClick() {
        openMainDashboard()
    }

    override fun showDetailCategorySelector() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_DETAIL_CATEGORY)
    }

    override fun onCarReportClick(carId: Long, car: Car) {
        openCarReport(carId, car)
    }

    override fun openDeleteProfileConfirm() {
        showFragment(Screen.DeleteProfileConfirm)
    }

    override fun onRefresh() {
        refreshScreen()
    }

    override fun onDetailCategoryClick() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_DETAIL_CATEGORY)
    }

    override fun navigateToCarReport(carId: Long, car: Car) {
        openCarReport(carId, car)
    }

    override fun onExportPdf(pdf: ManualPdf, carId: Long?, from: Long, to: Long) {
        exportPdf(pdf, carId, from, to)
    }

    /**
     * The back stack is cleared before the main screen is opened. onNavigationReset also runs this
     * sequence.
     */
    override fun resetNavigation() {
        clearBackStack()
        openMainScreen()
    }

    override fun showCarDetails(carId: Long, car: Car) {
        openCarDetails(carId, car)
    }

    override fun logAction(category: String?, action: String?) {
        trackAction(category, action)
    }

    /**
     * This uses the same key as getDashboardState, so both return whatever the implementation maps
     * to "Dashboard".
     */
    override fun getDashboardData(): MutableLiveData<Any?> {
        return getScreenData("Dashboard")
    }

    override fun onCarDetailsClick(carId: Long, car: Car) {
        openCarDetails(carId, car)
    }

    override fun sendAction(category: String?, action: String?) {
        trackAction(category, action)
    }

    override fun getAddExpenseData(): MutableLiveData<Any?> {
        return getScreenData("AddExpense")
    }

    override fun navigateToCarDetails(carId: Long, car: Car) {
        openCarDetails(carId, car)
    }

    override fun openPeriodSelector() {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_PERIOD)
    }

    override fun getDashboardState(): MutableLiveData<Any?> {
        return getScreenData("Dashboard")
    }

    override fun openDetailSubcategorySelector(categoryId: Long?) {
        // The category id is passed positionally as the second argument to openSpendingsSelector,
        // and needAll keeps its default true. showDetailSubcategorySelector does the same.
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_DETAIL_SUBCATEGORY, categoryId)
    }

    override fun showReminderPhotoList(photos: List<Any?>, position: Int) {
        openReminderPhotos(photos = photos, position = position, source = 1)
    }

    override fun getTutorialsData(): MutableLiveData<Any?> {
        return getScreenData("TutorialsMain")
    }

    override fun showDetailSubcategorySelector(categoryId: Long?) {
        openSpendingsSelector(SpendingSelectorFragment.ListType.TYPE_DETAIL_SUBCATEGORY, categoryId)
    }

    override fun showDetailSpendingPhotoList(photos: List<Any?>, position: Int) {
        openDetailSpendingPhotos(photos = photos, position = position, source = 1)
    }

    override fun getMoreData(): MutableLiveData<Any?> {
        return getScreenData("More")
    }

    override fun onEditCarClick(car: Car) {
        editCar(car)
    }

    override fun showDetailSpendingPhotos(detailSpending: DetailSpending, position: Int) {
        openDetailSpendingPhotos(detailSpending = detailSpending, position = position, source = 0)
    }

    override fun getStatisticsData(): MutableLiveData<Any?> {
        return getScreenData("Statistics")
    }

    override fun onEditDetailSpending(detailSpending: DetailSpending) {
        editDetailSpending(detailSpending)
    }

    override fun showGasSpendingPhotoList(photos: List<Any?>, position: Int) {
        openGasSpendingPhotos(photos = photos, position = position, source = 1)
    }

    override fun showSpendingHelp() {
        openSpendingHelp()
    }

    override fun onEditGasSpending(gasSpending: GasSpending) {
        editGasSpending(gasSpending)
    }

    override fun showGasSpendingPhotos(gasSpending: GasSpending, position: Int) {
        openGasSpendingPhotos(gasSpending = gasSpending, position = position, source = 0)
    }

    override fun showCarsList() {
        openCarsList()
    }

    override fun onEditTalsaTec(talsaTec: TalsaTec) {
        editTalsaTec(talsaTec)
    }

    override fun showTalsaTecPhotoList(photos: List<Any?>, position: Int) {
        openTalsaTecPhotos(photos = photos, position = position, source = 1)
    }

    override fun navigateToDashboard() {
        openMainDashboard()
    }

    override fun onEditDalnoTix(dalnoTix: DalnoTix) {
        editDalnoTix(dalnoTix)
    }

    override fun showTalsaTecPhotos(talsaTec: TalsaTec, position: Int) {
        openTalsaTecPhotos(talsaTec = talsaTec, position = position, source = 0)
    }

    override fun onCarsListClick() {
        openCarsList()
    }

    override fun showReminder(reminder: Reminder) {
        openReminder(reminder)
    }

    override fun showDalnoTixPhotoList(photos: List<Any?>, position: Int) {
        openDalnoTixPhotos(photos = photos, position = position, source = 1)
    }

    override fun goToDashboard() {
        openMainDashboard()
    }

    override fun onRefreshClick() {
        refresh()
    }

    override fun showDalnoTixPhotos(dalnoTix: DalnoTix, position: Int) {
        openDalnoTixPhotos(dalnoTix = dalnoTix, position = position, source = 0)
    }

    override fun navigateToCarsList() {
        openCarsList()
    }

    override fun openUserProfile(user: User) {
        showUserProfile(user)
    }

    /**
     * The "Dashboard" literal matches the key used by getDashboardData, and onDashboardPoll sends
     * the same value.
     */
    override fun showDashboardPoll(poll: Poll) {
        showPoll("Dashboard", poll)
    }

    override fun goToCarsList() {
        openCarsList()
    }

    override fun changeCarFieldSeven(car: Car?) {
        setCarField(car, 7)
    }

    override fun showAddExpensePoll(poll: Poll) {
        showPoll("AddExpense", poll)
    }

    /**
     * finishFlow is not declared in this interface body, but the unqualified call still resolves
     * to a finishFlow that is visible here.
     */
    override fun onFlowFinished() {
        finishFlow()
    }

    override fun editCarFieldFour(car: Car?) {
        setCarField(car, 4)
    }

    override fun onDashboardPoll(poll: Poll) {
        showPoll("Dashboard", poll)
    }

    override fun onSpendingHelpClick() {
        openSpendingHelp()
    }

    override fun changeCarFieldFour(car: Car?) {
        setCarField(car, 4)
    }

    override fun showTutorialsPoll(poll: Poll) {
        showPoll("TutorialsMain", poll)
    }

    /**
     * logEvent, sendEvent and reportEvent all forward category and label to trackEvent. logAction
     * and sendAction forward to trackAction instead.
     */
    override fun logEvent(category: String?, label: String?) {
        trackEvent(category, label)
    }

    override fun editCarFieldFive(car: Car?) {
        setCarField(car, 5)
    }

    override fun showMorePoll(poll: Poll) {
        showPoll("More", poll)
    }

    override fun sendEvent(category: String?, label: String?) {
        trackEvent(category, label)
    }

    override fun editCarFieldTwo(car: Car?) {
        setCarField(car, 2)
    }

    override fun showStatisticsPoll(poll: Poll) {
        showPoll("Statistics", poll)
    }

    override fun reportEvent(category: String?, label: String?) {
        trackEvent(category, label)
    }

    override fun editCarFieldZero(car: Car?) {
        setCarField(car, 0)
    }

    /**
     * Four overrides in this file show Screen.PrivacyPolicy with default args and addToBack.
     */
    override fun openPrivacyPolicy() {
        showFragment(Screen.PrivacyPolicy)
    }

    override fun openSecondTab() {
        openTab(2)
    }

    override fun changeCarFieldTwo(car: Car?) {
        setCarField(car, 2)
    }

    override fun showPrivacyPolicy() {
        showFragment(Screen.PrivacyPolicy)
    }

    /**
     * This and openStatsTab both forward index 7.
     */
    override fun showStatsTab() {
        openTab(7)
    }

    override fun updateCarFieldFour(car: Car?) {
        setCarField(car, 4)
    }

    override fun onPrivacyPolicyClick() {
        showFragment(Screen.PrivacyPolicy)
    }

    override fun openMoreTab() {
        openTab(4)
    }

    override fun selectCarFieldFour(car: Car?) {
        setCarField(car, 4)
    }

    override fun navigateToPrivacyPolicy() {
        showFragment(Screen.PrivacyPolicy)
    }

    override fun showSecondTab() {
        openTab(2)
    }

    /**
     * This is the only override here that sends field constant 6 to setCarField.
     */
    override fun editCarFieldSix(car: Car?) {
        setCarField(car, 6)
    }
}
