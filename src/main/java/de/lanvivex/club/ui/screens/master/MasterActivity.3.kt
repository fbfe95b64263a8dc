package de.lanvivex.club.ui.screens.master

import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import com.calrovex.tutorials.TutorialTip
import databinding.FragmentStatisticsBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.auth.AuthFragment
import de.lanvivex.club.ui.screens.other_spending.DalnoTixFragment
import editcar.EditCarFragment
import mivofen.MivoFenFragment
import generics.GenericsFragment
import model.Car
import app.model.DetailSpending
import model.KindRecommendation
import model.OilSpending
import model.PhotoDate
import app.model.User
import navigation.FragmentFactory
import navigation.FragmentMap
import navigation.Navigator
import photos.DetailSpendingPhotosFragment
import photos.OilSpendingPhotosFragment
import spending.selector.SpendingSelectorFragment
import statistics.StatisticsFragment
import tabs.TabNavigator
import tutorial.TutorialBuilder
import utils.getScreenWidth

class MasterActivity :
    BaseActivity(),
    Navigator {

    /**
     * Index of the tip to resume from. Each "next" sets it to the index after the one just passed,
     * and skip or finish clear it. A repeated call then continues with startFrom(step) instead of
     * restarting at the first tip.
     */
    private var pendingStep: Int? = null

    companion object

    private val fragmentFactory = FragmentFactory()
    private var navigator: TabNavigator? = null
    private var currentFragment: Fragment? = null
    /**
     * Holds the builder that is running so the skip callback and the resume below can reach it.
     * Skip sets it back to null.
     */
    private var fifthPendingRequest: TutorialBuilder? = null

    /**
     * Обработчик выбора фотографий траты.
     * Если текущий фрагмент вкладки — фрагмент прочей траты, сохраняет список фотографий в его аргументы,
     * после чего заново показывает текущий фрагмент вкладки.
     * @param images список выбранных фотографий
     */
    override fun onTalsaTecPhotosSelected(
        images: List<*>?,
        dateStamp: PhotoDate?
    ) {
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments ?: Bundle()
            if (fragment is DalnoTixFragment) {
                // images must be an ArrayList of Parcelable, or the cast throws
                // ClassCastException. Other fragments get their arguments back unchanged and are
                // simply shown again.
                args.putParcelableArrayList("spendings_photos", images as ArrayList<out Parcelable>)
            }
            fragment?.arguments = args // Передаем обновленные аргументы
            // Throws if the navigator reports no tab or no fragment for the current position.
            showFragment(currentTab!!, fragment!!)
        }
    }

    override fun onFuelTypeSelected(fuelType: SpendingCategoryItem) {
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments ?: Bundle()
            args.putParcelable("fuel_type", fuelType)
            fragment?.arguments = args // Передаем обновленные аргументы
            showFragment(currentTab!!, fragment!!)
        }
    }

    override fun onOilSpecificationSelected(title: String) {
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments ?: Bundle()
            args.putString("oil_specification", title)
            fragment?.arguments = args // Передаем обновленные аргументы
            showFragment(currentTab!!, fragment!!)
        }
    }

    override fun openEditCar(car: Car) {
        openScreen(FragmentMap.EditCar, EditCarFragment.newInstance(car))
    }

    /**
     * Tutorial steps are cleared before the tabs they may point into. Tabs are numbered 1 to 5.
     */
    override fun clearAllTabs() {
        clearTutorialSteps()
        navigator?.clearTab(1)
        navigator?.clearTab(2)
        navigator?.clearTab(3)
        navigator?.clearTab(4)
        navigator?.clearTab(5)
    }

    override fun openReminders() {
        openScreen(FragmentMap.Reminders)
    }

    override fun openGarageTab() {
        switchTab(3)
    }

    override fun openDraveFen() {
        openScreen(FragmentMap.DraveFen)
    }

    override fun openDetailSpendingPhotos(
        photos: List<String?>?,
        spendingInfo: DetailSpending?,
        offsetHeight: Int,
        offsetWidth: Int
    ) {
        val args = DetailSpendingPhotosFragment.newInstance(photos, spendingInfo, offsetHeight, offsetWidth)
        replaceFragment(fragmentFactory.createFragment(FragmentMap.DetailSpendingPhotos, args))
    }

    override fun openOilPhotos(
        photos: List<String?>?,
        spendingInfo: OilSpending?,
        offsetTop: Int,
        offsetBottom: Int
    ) {
        replaceFragment(
            fragmentFactory.createFragment(
                FragmentMap.TalsaTecPhotos,
                OilSpendingPhotosFragment.newInstance(photos, spendingInfo, offsetTop, offsetBottom)
            )
        )
    }

    override fun openMeasurements() {
        replaceFragment(fragmentFactory.createFragment(FragmentMap.Measurements))
    }

    override fun openSpendingsSelector(
        listType: SpendingSelectorFragment.ListType,
        annotation: Long?,
        offsetTopDp: Boolean
    ) {
        replaceFragment(
            fragmentFactory.createFragment(
                FragmentMap.SpendingSelector,
                SpendingSelectorFragment.newInstance(listType, annotation, offsetTopDp)
            )
        )
    }

    override fun onOtherCategorySelected(otherType: SpendingCategoryItem) {
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments ?: Bundle()
            args.putParcelable("other_category", otherType)
            fragment?.arguments = args // Передаем обновленные аргументы
            showFragment(currentTab!!, fragment!!)
        }
    }

    override fun onCarSelectedForSelector(car: Car?) {
        navigator?.getCurrent()?.let { (currentTab, fragment) ->
            val args = fragment?.arguments
            args?.putParcelable("selector_car", car)
            args?.putInt("active_tab", 1)
            fragment?.arguments = args // Передаем обновленные аргументы
            showFragment(currentTab!!, fragment!!)
        }
    }

    override fun onBackPressedScreen() {
        onBackPressed()
    }

    override fun openGenerics(
        generics: List<*>,
        recommendationTitle: String,
        offsetBottom: Boolean,
        kindRecommendation: KindRecommendation,
        car: Car?
    ) {
        replaceFragment(
            fragmentFactory.createFragment(
                FragmentMap.Generics,
                GenericsFragment.newInstance(recommendationTitle, generics, offsetBottom, kindRecommendation, car)
            )
        )
    }

    override fun openAuthMain() {
        // Only the start screen tag differs from openSettingsAuth.
        val args = AuthFragment.createArguments(
            startScreenTag = "MainScreen"
        )
        replaceFragment(
            fragmentFactory.createFragment(
                FragmentMap.Auth,
                args
            )
        )
    }

    override fun onAddCarRequested() {
        // The first tab's stack is emptied before the add-car screen is opened.
        navigator?.clearTab(1)
        replaceFragment(fragmentFactory.createFragment(FragmentMap.AddNewCar, null), false)
    }

    override fun onUserProfileShown(user: User) {
        replaceFragment(
            fragmentFactory.createFragment(FragmentMap.MivoFen, MivoFenFragment.newInstance(user)),
            false
        )
    }

    override fun openSettingsAuth() {
        val args = AuthFragment.createArguments(
            startScreenTag = "SettingsFragment"
        )
        replaceFragment(
            fragmentFactory.createFragment(
                FragmentMap.Auth,
                args
            )
        )
    }

    override fun openStatisticsTutorial(
        fragmentBinding: FragmentStatisticsBinding,
        isNeedStartTutorial: Boolean,
        viewHeight: Int,
        viewWidth: Int,
        afterTutorialAction: () -> Unit,
        getMenuIconParams: () -> Triple<Int, Int, Int>
    ) {
        // Функциональность выбора видов статистики
        val currentTabFragment = currentFragment
        // Nothing happens, afterTutorialAction included, unless the tab currently shows
        // StatisticsFragment.
        if (currentTabFragment is StatisticsFragment) {
            // Drops any tutorial already on screen before the new tips are built over the same
            // layout.
            clearTutorial()
            val segmentContainer = fragmentBinding.segmentLayout.segmentContainer
            val objectRadius = resources.getDimension(R.dimen.radius_36dp)
            val objectMargin = resources.getDimension(R.dimen.margin_0_325x)
            val titleText = getString(R.string.tip_statistics_segment_control_title)
            val hintText = getString(R.string.tip_statistics_segment_control_description)
            val nextText = getString(R.string.tip_tutorial_next_button)
            val skipText = getString(R.string.tip_tutorial_skip_button)
            val tipPos = TutorialTip.Position.POS_BOTTOM
            val titleColor = ContextCompat.getColor(this, R.color.colorAccent)
            val tip = TutorialTip(
                segmentContainer,
                objectRadius,
                objectMargin,
                titleText,
                hintText,
                skipText,
                nextText,
                titleColor,
                tipPos
            )
            // Функциональность выбора категорий
            val selectionTipMargin = resources.getDimensionPixelSize(R.dimen.margin_0_75x)
            // Width between the horizontal margins on both sides, e.g. a 1080 px screen with a 24
            // px margin gives 1080 - 48 = 1032.
            val selectionOffsetX =
                getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.margin_0_75x) * 2
            val selectionRadius = resources.getDimension(R.dimen.radius_15dp)
            val selectionMargin = resources.getDimension(R.dimen.margin_0_325x)
            val selectionTitleText = getString(R.string.tip_statistics_detail_category_title)
            val selectionHintText = getString(R.string.tip_statistics_detail_category_description)
            // In this branch selectTip is the last tip, so it gets the start label. In the
            // calendar branch the calendar tip follows, so selectTip keeps the next label.
            val selectionNextText = if (isNeedStartTutorial) {
                getString(R.string.tip_tutorial_start_button)
            } else {
                getString(R.string.tip_tutorial_next_button)
            }
            val selectionSkipText = getString(R.string.tip_tutorial_skip_button)
            val selectionTitleColor = ContextCompat.getColor(this, R.color.colorAccent)

            val selectTip = TutorialTip(
                selectionTipMargin,
                viewHeight,
                viewWidth,
                selectionOffsetX,
                selectionRadius,
                selectionMargin,
                selectionTitleText,
                selectionHintText,
                selectionSkipText,
                selectionNextText,
                selectionTitleColor,
                tipPos
            )
            if (isNeedStartTutorial) {
                if (!getViewModel().isStatisticsTutorialShown()) {
                    fifthPendingRequest = TutorialBuilder(binding.tutorialLayoutTv)
                        .onSkip {
                            pendingStep = null
                            getViewModel().setStatisticsTutorialShown(true)
                            // Skipping may leave the second segment active, so the view is
                            // switched back to the first one.
                            fragmentBinding.segmentLayout.firstSegment.performClick()
                            fifthPendingRequest = null
                            afterTutorialAction()
                        }.onFinish { _, _ ->
                            pendingStep = null
                            getViewModel().setStatisticsTutorialShown(true)
                            afterTutorialAction()
                        }.onNext { _, index ->
                            pendingStep = index + 1
                            // Leaving the first tip switches to the second segment so that
                            // selectTip points at content that is actually shown.
                            if (index == 0) {
                                fragmentBinding.segmentLayout.secondSegment.performClick()
                            }
                        }
                        .addTip(tip)
                        .addTip(selectTip)
                } else {
                    // The tutorial was already seen, so the caller continues at once without a
                    // builder being created.
                    afterTutorialAction()
                }
            } else {
                if (!getViewModel().isCalendarTutorialShown()) {
                    // Подсказки сегментов добавляются, только если обучение статистике ещё не показано
                    var introTipsAdded = false
                    fifthPendingRequest = TutorialBuilder(binding.tutorialLayoutTv)
                        .onSkip {
                            pendingStep = null
                            getViewModel().setCalendarTutorialShown(true)
                            // Skipping the calendar tutorial also marks the statistics tutorial as
                            // shown, because its tips were part of the same run.
                            getViewModel().setStatisticsTutorialShown(true)
                            fragmentBinding.segmentLayout.firstSegment.performClick()
                            fifthPendingRequest = null
                            afterTutorialAction()
                        }.onFinish { _, _ ->
                            pendingStep = null
                            getViewModel().setCalendarTutorialShown(true)
                            getViewModel().setStatisticsTutorialShown(true)
                            afterTutorialAction()
                        }.onNext { _, index ->
                            pendingStep = index + 1
                            // Index 0 is the segment-control tip only when the statistics tips
                            // were added below. Otherwise index 0 is the calendar tip, and
                            // switching segments there would be wrong. The lambda reads
                            // introTipsAdded when it runs, so the assignment at the later line is
                            // already visible.
                            if (index == 0 && introTipsAdded) {
                                fragmentBinding.segmentLayout.secondSegment.performClick()
                            }
                        }
                    // The statistics tips go before the calendar tip only if they were not seen
                    // yet. The calendar tip is always added last, so it is the final step either
                    // way.
                    if (!getViewModel().isStatisticsTutorialShown()) {
                        introTipsAdded = true
                        fifthPendingRequest?.addTip(tip)
                        fifthPendingRequest?.addTip(selectTip)
                    }
                    // The third value is passed twice, as both the third and fourth position
                    // arguments.
                    val (offsetTop, offsetHeight, offsetY) = getMenuIconParams()
                    fifthPendingRequest?.addTip(
                        TutorialTip(
                            offsetTop,
                            offsetHeight,
                            offsetY,
                            offsetY,
                            resources.getDimension(R.dimen.radius_13dp),
                            resources.getDimension(R.dimen.margin_0_325x),
                            getString(R.string.tip_statistics_calendar_title),
                            getString(R.string.tip_statistics_calendar_description),
                            getString(R.string.tip_tutorial_skip_button),
                            getString(R.string.tip_tutorial_start_button),
                            tipPos = tipPos
                        )
                    )
                } else {
                    afterTutorialAction()
                }

            }
            // Resumes at pendingStep when a step is pending, otherwise starts from the first tip.
            pendingStep?.let { step ->
                fifthPendingRequest?.startFrom(step)
            } ?: run {
                fifthPendingRequest?.start()
            }
        }
    }
}
