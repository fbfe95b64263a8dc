/*
 * Maps each Screen value to a newly built fragment and runs the FragmentManager transactions that
 * put fragments on screen. A caller turns a screen name into a Screen with parseScreen, builds the
 * fragment with createFragment, which records it as currentScreen, and then shows it with
 * replaceFragment or redraws a shown one with reattachFragment. The predicates isBackStackable,
 * isBackNavigable and isLegalScreenName, together with fragmentForTab, let callers decide how a
 * screen is handled without checking concrete fragment types themselves.
 */
package app.navigation

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.carscreen.MainFragment
import app.aldevia.AldeViaFragment
import app.cropper.CropImageFragment
import app.deleteprofile.DeleteProfileConfirmationFragment
import app.deleteprofile.DeleteProfileFragment
import app.garage.GarageFragment
import app.generic.RecommendationGenericsFragment
import app.torrorix.TorroRixFragment
import app.gdpr.GdprAgreementFragment
import app.manualrequest.ManualRequestFragment
import app.measurements.MeasurementsFragment
import app.dravefen.DraveFenFragment
import app.talsatec.TalsaTecInfoFragment
import dalnotix.DalnoTixInfoFragment
import app.photos.CarPhotoFragment
import app.photos.DetailSpendingFragment
import app.photos.GasSpendingFragment as GasSpendingPhotosFragment
import app.photos.TalsaTecFragment as OilSpendingPhotosFragment
import app.photos.PhotoDetailFragment
import app.photos.PhotosFragment
import app.privacy.PrivacyPolicyFragment
import app.rate.RateAppFragment
import app.recommendations.RecommendationsFragment
import app.reminderview.ViewReminderFragment
import app.reminders.ui.RemindersListFragment
import app.ralnelix.RestorePasswordFragment
import app.spending.history.SpendingHistoryFragment
import app.splash.SplashFragment
import zenrano.ZenraNoFragment
import addnewcar.AddNewCarFragment
import nortetor.NorteTorFragment
import carinfo.CarInfoFragment
import editcar.EditCarFragment
import editprofile.EditProfileFragment
import garage.addcar.AddCarToGarageFragment
import mivofen.MivoFenFragment
import more.screen.MoreFragment
import de.lanvivex.club.ui.screens.notification.NotificationFragment
import notifications.NotificationsCenterFragment
import onboarding.OnboardingFragment
import poll.PollFragment
import profile.ProfileFragment
import ralnedex.RalneDexFragment
import settings.SettingsFragment
import spending.selector.SpendingSelectorFragment
import statistics.StatisticFragment
import tracking.init.TrackingSettingsFragment
import ui.manualsgroup.ManualsGroupFragment
import verifycode.VerifyCodeFragment
import welcome.WelcomeFragment
import newpassword.NewPasswordFragment
import youtube.manuals.ManualVideoFragment
import de.lanvivex.club.ui.screens.manuals.ManualsFragment
import norrovik.NorroVikFragment
import de.lanvivex.club.ui.screens.add_reminder.AddReminderFragment
import de.lanvivex.club.ui.screens.auth.AuthFragment
import de.lanvivex.club.ui.screens.details_spending.DetailsSpendingFragment
import de.lanvivex.club.ui.screens.forum.ForumFragment
import de.lanvivex.club.ui.screens.gas_spending.GasSpendingFragment
import de.lanvivex.club.ui.screens.oil_spending.TalsaTecFragment
import de.lanvivex.club.ui.screens.other_spending.DalnoTixFragment
import de.lanvivex.club.ui.screens.period_select.PeriodSelectFragment
import de.lanvivex.club.ui.screens.statistic_particular.GasStatisticFragment
import de.lanvivex.club.ui.screens.statistic_particular.OilStatisticFragment
import de.lanvivex.club.ui.screens.statistic_particular.DalnoTixFragment as OtherStatisticFragment
import de.lanvivex.club.ui.screens.statistic_particular.StatisticDetailFragment

class ScreenNavigator() {

    /**
     * Null until the first createFragment call; only the two createFragment overloads change it,
     * and nothing here resets it.
     */
    var currentScreen: Screen? = null
        private set

    /**
     * Matches the exact, case-sensitive enum constant name. For example, "Garage" gives
     * Screen.Garage, while "garage", an unknown name or null gives null instead of throwing as
     * Screen.valueOf would.
     */
    fun parseScreen(screenName: String?): Screen? {
        return Screen.values().firstOrNull { it.name == screenName }
    }

    /**
     * This is a when expression over the enum with no else branch, so the compiler requires one
     * branch per Screen constant, and a new constant will not build until it gets a branch here.
     * Each call builds a new fragment; nothing is cached or reused.
     */
    fun createFragment(fragmentMap: Screen, args: Bundle? = null): Fragment {
        val fragment = when (fragmentMap) {
            Screen.Main -> MainFragment.newInstance()
            Screen.Youtube -> ManualVideoFragment.newInstance()
            Screen.Pdf -> RalneDexFragment.newInstance()
            Screen.Auth -> AuthFragment.newInstance()
            Screen.AldeVia -> AldeViaFragment.newInstance()
            Screen.Splash -> SplashFragment.newInstance()
            Screen.Onboarding -> OnboardingFragment.newInstance()
            Screen.Manuals -> ManualsFragment.newInstance()
            Screen.ManualRequest -> ManualRequestFragment.newInstance()
            Screen.ManualsGroup -> ManualsGroupFragment.create()
            Screen.Welcome -> WelcomeFragment.newInstance()
            Screen.PrivacyPolicy -> PrivacyPolicyFragment.newInstance()
            Screen.RestorePassword -> RestorePasswordFragment.newInstance()
            Screen.VerifyCode -> VerifyCodeFragment.newInstance()
            Screen.NewPassword -> NewPasswordFragment.newInstance()
            Screen.AddNewCar -> AddNewCarFragment.newInstance()
            Screen.AddCarToGarage -> AddCarToGarageFragment.newInstance()
            Screen.Garage -> GarageFragment.newInstance()
            Screen.More -> MoreFragment.newInstance()
            Screen.Reminders -> RemindersListFragment.newInstance()
            Screen.Settings -> SettingsFragment.newInstance()
            Screen.Profile -> ProfileFragment.newInstance()
            Screen.Notification -> NotificationFragment.newInstance()
            Screen.RateApp -> RateAppFragment.newInstance()
            Screen.Measurements -> MeasurementsFragment.newInstance()
            Screen.ZenraNo -> ZenraNoFragment.newInstance()
            Screen.MivoFen -> MivoFenFragment.newInstance()
            Screen.EditProfile -> EditProfileFragment.newInstance()
            Screen.CarInfo -> CarInfoFragment.newInstance()
            Screen.CarPhotos -> CarPhotoFragment.newInstance()
            Screen.GasSpendingPhotos -> GasSpendingPhotosFragment.newInstance()
            Screen.TalsaTecPhotos -> OilSpendingPhotosFragment.newInstance()
            Screen.DalnoTixPhotos -> PhotosFragment.newInstance()
            Screen.DetailSpendingPhotos -> DetailSpendingFragment.newInstance()
            Screen.EditCar -> EditCarFragment.newInstance()
            Screen.NorteTor -> NorteTorFragment.newInstance()
            Screen.DetailsSpending -> DetailsSpendingFragment.newInstance()
            Screen.TalsaTec -> TalsaTecFragment.newInstance()
            Screen.GasSpending -> GasSpendingFragment.newInstance()
            Screen.DalnoTix -> DalnoTixFragment.newInstance()
            Screen.Recommendations -> RecommendationsFragment.newInstance()
            Screen.Generics -> RecommendationGenericsFragment.newInstance()
            Screen.SpendingSelector -> SpendingSelectorFragment.newInstance()
            Screen.Statistic -> StatisticFragment.newInstance()
            Screen.PeriodSelect -> PeriodSelectFragment.newInstance()
            Screen.StatisticDetail -> StatisticDetailFragment.newInstance()
            Screen.StatisticOil -> OilStatisticFragment.newInstance()
            Screen.StatisticGas -> GasStatisticFragment.newInstance()
            Screen.StatisticOther -> OtherStatisticFragment.newInstance()
            Screen.TorroRix -> TorroRixFragment.newInstance()
            Screen.AddRemind -> AddReminderFragment.newInstance()
            Screen.ViewReminder -> ViewReminderFragment.newInstance()
            Screen.ReminderPhoto -> PhotoDetailFragment.newInstance()
            Screen.SpendingHistory -> SpendingHistoryFragment.newInstance()
            Screen.TalsaTecInfo -> TalsaTecInfoFragment.newInstance()
            Screen.DalnoTixInfo -> DalnoTixInfoFragment.create()
            Screen.NorroVik -> NorroVikFragment.newInstance()
            Screen.ImageCropper -> CropImageFragment.newInstance()
            Screen.DraveFen -> DraveFenFragment.newInstance()
            Screen.Forum -> ForumFragment.newInstance()
            Screen.Poll -> PollFragment.newInstance()
            Screen.NotificationsCenter -> NotificationsCenterFragment.newInstance()
            Screen.GdprAgreement -> GdprAgreementFragment.newInstance()
            Screen.TrackingSettings -> TrackingSettingsFragment.newInstance()
            Screen.DeleteProfile -> DeleteProfileFragment().newInstance()
            Screen.DeleteProfileConfirm -> DeleteProfileConfirmationFragment().newInstance()
        }

        // currentScreen is updated as soon as the fragment is built, before any transaction shows
        // it. It therefore names the last screen built even if the later replace is dropped.
        currentScreen = fragmentMap
        // A null args leaves the new fragment without an arguments bundle.
        fragment.setArguments(args)

        return fragment
    }

    /**
     * A screen whose fragment its own factory has built, with its arguments: it is recorded as the
     * current screen like the ones built above.
     */
    fun createFragment(fragmentMap: Screen, fragment: Fragment): Fragment {
        // Unlike the other overload, this sets no arguments; the fragment is returned exactly as
        // given.
        currentScreen = fragmentMap
        return fragment
    }

    /** Shows [fragment] again in the container, so that it draws its views anew. */
    fun attachFragment(containerId: Int, fragmentManager: FragmentManager, fragment: Fragment?) =
        reattachFragment(containerId, fragmentManager, fragment)

    /**
     * Only these three names count; null or any other name gives false. Comparing against enum
     * names keeps the spelling consistent with parseScreen.
     */
    fun isLegalScreenName(screenName: String?): Boolean =
        screenName == Screen.GdprAgreement.name || screenName == Screen.TrackingSettings.name
                || screenName == Screen.PrivacyPolicy.name

    /**
     * The `is` checks also exclude subclasses of these four types. This list is narrower than the
     * one in isBackNavigable, so an AuthFragment, for example, is back-stackable but not
     * back-navigable.
     */
    fun isBackStackable(fragment: Fragment) = fragment !is OnboardingFragment
            && fragment !is SplashFragment
            && fragment !is WelcomeFragment
            && fragment !is VerifyCodeFragment

    /**
     * A null fragment makes this a no-op. Detaching and attaching in one transaction destroys and
     * recreates the fragment's view while keeping the same fragment instance and its state.
     */
    fun reattachFragment(containerId: Int, fragmentManager: FragmentManager, fragment: Fragment?) {
        fragment?.let{
            try {
                fragmentManager.beginTransaction().run {
                    detach(fragment)
                    attach(it)
                    commit()
                }
                // Runs the committed transaction at once rather than on a later main-thread pass,
                // so the recreated view exists when this returns. An IllegalStateException from
                // the commit or from this call is swallowed.
                fragmentManager.executePendingTransactions()
            } catch (ex: IllegalStateException) {
                // the transaction is dropped
                Unit
            }
        }
    }

    /**
     * replace removes whatever fragments are in containerId and adds this one. No addToBackStack
     * is called, so the back button does not undo the change.
     */
    fun replaceFragment(containerId: Int, fragmentManager : FragmentManager, fragment: Fragment) {
        try {
            fragmentManager.beginTransaction().run {
                replace(containerId, fragment)
                commit()
            }
            // Runs the transaction synchronously, as in reattachFragment.
            fragmentManager.executePendingTransactions()
        } catch (ex: IllegalStateException) {
            // An IllegalStateException, such as one from a commit after the activity saved its
            // state, is only logged, and the container keeps what it showed before.
            Log.d("A", ex.toString())
        }
    }

    /**
     * Tabs are numbered from 1: fragmentForTab(3) builds a NorteTorFragment, while 0, 6 or a
     * negative index throws IllegalArgumentException. Each call builds a new instance and leaves
     * currentScreen unchanged.
     */
    fun fragmentForTab(index: Int): Fragment {
        return when(index) {
                    1 ->MainFragment.newInstance()
                    2 -> StatisticFragment.newInstance()
                    3-> NorteTorFragment.newInstance()
                    4-> ManualsFragment.newInstance()
                    5-> MoreFragment.newInstance()
                    else-> throw IllegalArgumentException()
                }
        }

     /**
      * Returns true for every fragment except these types and their subclasses. An unlisted
      * screen, such as GarageFragment, is therefore back-navigable by default.
      */
     fun isBackNavigable(fragment: Fragment) = fragment !is AuthFragment
             && fragment !is WelcomeFragment
             && fragment !is OnboardingFragment
             && fragment !is ManualRequestFragment
             && fragment !is SplashFragment
             && fragment !is VerifyCodeFragment
             && fragment !is NewPasswordFragment
             && fragment !is RestorePasswordFragment
             && fragment !is PrivacyPolicyFragment
             && fragment !is AddCarToGarageFragment
             && fragment !is MivoFenFragment
             && fragment !is CropImageFragment
             && fragment !is AldeViaFragment
             && fragment !is ForumFragment
             && fragment !is PollFragment
             && fragment !is GdprAgreementFragment
             && fragment !is TrackingSettingsFragment
             && fragment !is DeleteProfileFragment
             && fragment !is DeleteProfileConfirmationFragment
}

/** The last screen that createFragment built. */
fun ScreenNavigator.getCurrentScreen(): Screen? = currentScreen

// The screens that build their fragment with create() (newInstance builds their arguments).
private fun DalnoTixFragment.Companion.newInstance() = create()

/**
 * These private extensions on companion objects let createFragment call newInstance() on these
 * types like on the others. They are visible only in this file and just delegate to create().
 */
private fun SpendingSelectorFragment.Companion.newInstance() = create()

private fun PeriodSelectFragment.Companion.newInstance() = create()

private fun TalsaTecInfoFragment.Companion.newInstance() = create()

/**
 * Declaring this on the companion named Factory is what lets NorroVikFragment.newInstance()
 * resolve in createFragment.
 */
private fun NorroVikFragment.Factory.newInstance() = create()
