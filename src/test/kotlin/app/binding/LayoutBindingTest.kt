/*
 * Inflates every file in src/main/res/layout under the app theme. It then finds every generated
 * class in app.binding whose name ends in Binding plus optional digits. Classes with a
 * one-argument static inflate are exercised through it. Classes without one must appear in
 * boundLayouts, and bind() is called on each layout listed there. Failures are collected rather
 * than thrown, so a single run reports them all, and the table's keys must match the classes
 * without inflate exactly.
 */
package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import de.lanvivex.club.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Every layout inflates under the app's theme, and every binding class binds the layouts that the
 * code binds it to: through its own inflate() where it has one, else through the table below.
 * bind() throws when a layout lacks a view that the binding needs or holds it under another type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingTest {
    /**
     * The theme wrapper lets theme attributes in layouts resolve as they would in the app.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
    )

    /** The bindings without inflate(), each with the layouts that the code binds it to. */
    private val boundLayouts = """
        AddCarBinding add_car
        AddCarPhotoBinding add_car_photo
        AddNewCarBinding add_new_car
        AddReminderBinding add_reminder
        AgreementBinding agreement fragment_delete_profile
        AnswerCheckBoxItemBinding answer_check_box_item
        AnswerOtherBinding answer_item_other answer_other
        ArrowCartBinding generic_list_item
        AuthBinding auth
        CarDashboardBinding car_dashboard
        CarDataBinding car_data
        CarDataItemBinding car_selector_list_item
        CarEditBinding car_edit
        CarHeaderBinding selected_car_orange_layout
        CarInfoBinding car_info
        CarItemBinding garage_car_item
        CategoryItemBinding manual_category_item
        ChartAxisBinding bar_chart_item
        ConsentDialogBinding consent_dialog
        CropPhotoBinding fragment_crop_image
        DalnoTixBinding other_spending
        DalnoTixInfoBinding dalno_tix_info
        DateChoiceBinding date_choice date_choice_dialog_fragment
        DeleteProfileBinding delete_profile
        DetailSpendingBinding detail_spending
        DraveFenItemBinding mileage_history_list_item
        EmptyDraveFenBinding empty_drave_fen
        EmptySpendingsBinding empty_spendings
        EstimateReminderItemBinding reminder_list_item
        ExpensePriceBinding other_spending_info_view_layout
        FilterButtonBinding reminders_filters_item
        ForumBinding fragment_forum
        FuelDataBinding fragment_spending_selector fuel_data
        GarageBinding garage
        GarageCarChooserBinding garage_car_chooser
        GasPendingBinding gas_pending
        InfoCardBinding info_card recommendation_footer_item
        LabelBinding car_selector_group_item
        MainActivityBinding main_activity
        ManualRequestBinding fragment_manual_request
        ManualsBinding manuals
        ManualsBinding2 manuals2
        MileageChartBinding mileage_chart
        MoreBinding fragment_more
        MoreItemBinding more_item
        NewPassBinding new_pass
        NorteTorBinding fragment_add_spendings
        NotificationItemBinding notification_item
        NotificationSettingsBinding notification_settings
        NotificationsBinding notifications
        NotificationsBinding2 notifications2
        OdometerMileageDialogBinding odometer_mileage_dialog
        OilFullRepairCostBinding oil_full_repair_cost
        OilServiceInfoBinding oil_service_info
        OnboardingBinding fragment_onboarding
        PageLottieBinding fragment_onboarding_page
        PartDetailsBinding part_details
        PdfItemBinding item_manual_small_pdf
        PdfViewerBinding fragment_pdf pdf_viewer
        PhotoItemBinding photo_small_item
        PhotoViewerBinding photo_viewer
        PrivacyPolicyBinding privacy_policy
        ProfileFragmentBinding profile_fragment
        ProgressErrorBinding item_footer_progress
        RateAppBinding fragment_app_rate rate_app
        RecommendationBinding recommendation_detail_item
        RecommendationCategoryBinding recommendation_item
        RecommendationItemBinding generic_header_item
        RecoverPasswordBinding recover_password
        RegNumberBinding reg_num_til_full
        RegNumberHelpBinding reg_number_help
        RegNumberInfoBinding reg_num_til_simple
        ReminderDetailsBinding reminder_details
        RemindersBinding reminders
        SettingsBinding settings
        SettingsBinding2 fragment_debug_menu settings2
        ShapeableImageBinding photo_big_item
        SingleTextBinding single_text
        SpendingDetailBinding detail_spending_info_layout
        SpendingHistoryBinding fragment_spending_history
        SpendingItemBinding spending_item
        SpendingItemBinding2 spending_item2 statistic_spending_item
        StatInfoItemBinding statistic_info_item
        StatisticCarBinding statistic_car
        StatisticParticularResultBinding fragment_statistic_particular
        StatisticsDetailBinding statistics_detail
        SubcategoryItemBinding manual_subcategory_item
        SyncGarageBinding fragment_sync_garage
        TalsaTecBinding talsa_tec
        TalsaTecInfoBinding talsa_tec_info
        TextViewBinding item_footer_simple
        ToastBinding toast_with_image
        TrackingToolsBinding fragment_tracking_settings tracking_tools
        UnitsSettingsBinding units_settings
        VehicleRegistrationInputBinding reg_num_two_til
        VerifyCodeBinding verify_code
        VerticalLabelBinding label_item
        VideoPreviewItemBinding item_manual_full_yt item_manual_small_yt
        WarningBinding one_button_dialog_fragment
        WarningDialogBinding two_buttons_dialog_fragment
        WelcomeBinding fragment_welcome
        YoutubeVideosBinding youtube_videos
    """.trimIndent().lines().associate { it.substringBefore(' ') to it.split(' ').drop(1) }

    /**
     * Looks up the layout id by field name through reflection; an unknown name throws, and check
     * records it as a failure.
     */
    private fun layout(name: String) = R.layout::class.java.getField(name).getInt(null)

    /**
     * Follows the cause chain to its deepest exception. For example, InvocationTargetException
     * from a reflective call, wrapping an InflateException, wrapping a ClassNotFoundException,
     * yields the ClassNotFoundException.
     */
    private fun rootCause(t: Throwable): Throwable = t.cause?.let(::rootCause) ?: t

    @Test
    fun layoutsInflateAndBindingsBind() {
        val failures = ArrayList<String>()
        // Catches Throwable, so errors as well as exceptions become failure lines labelled with
        // what was being checked.
        fun check(what: String, block: () -> Unit) =
            try { block() } catch (t: Throwable) { failures += "$what: ${rootCause(t)}" }

        // The path is relative to the working directory, and list()!! fails if the test is not run
        // from the module directory. Each layout is attached to a FrameLayout parent so its layout
        // params resolve.
        File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.forEach { name ->
            check(name) { inflater.inflate(layout(name), FrameLayout(inflater.context), true) }
        }
        // File(it.toURI()) only works for classpath entries that are directories. distinct()
        // merges names found under more than one root. For example, "ManualsBinding2.class" passes
        // the regex while "BindingUtils.class" does not.
        val classes = javaClass.classLoader!!.getResources("app/binding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }.distinct()
            .filter { it.matches(Regex(".*Binding\\d*\\.class")) }
        val withoutInflate = HashSet<String>()
        for (name in classes.map { "app.binding." + it.removeSuffix(".class") }) {
            val binding = Class.forName(name)
            // inflate is invoked with a null receiver, so it must be static; any one-parameter
            // method named inflate qualifies.
            val inflate = binding.methods.find { it.name == "inflate" && it.parameterTypes.size == 1 }
            if (inflate != null) check(name) { inflate.invoke(null, inflater) }
            else withoutInflate += binding.simpleName
            // Each listed layout is inflated without a parent and passed to the static bind(View).
            // A missing or mistyped view makes bind throw.
            boundLayouts[binding.simpleName]?.forEach { check("$name/$it") {
                binding.getMethod("bind", View::class.java).invoke(null, inflater.inflate(layout(it), null, false))
            } }
        }
        // The failure text is the assertion message, so every failing layout and binding shows at
        // once.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        // A new binding without inflate must be added to the table. A table entry whose class
        // gained inflate, or no longer exists, also makes the sets differ.
        assertEquals(boundLayouts.keys, withoutInflate)
    }
}
