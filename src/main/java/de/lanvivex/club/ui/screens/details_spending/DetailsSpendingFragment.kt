/*
 * Drives a form for adding, editing or repeating a car parts spending: it reads its mode and any
 * existing spending from the arguments into DetailsSpendingVM, waits for the main car to load, and
 * then either fills the form fresh or rebuilds it from a saved bundle. Category rows live in
 * detailSpendingCategoryLl and are built, read and checked through SpendingDetailsController, with
 * the chosen items kept in the view model's detailCategories and detailSubcategories maps under
 * keys such as "category0". Saving validates the form, checks the mileage through the view model,
 * gathers every field into a new DetailSpending and creates or updates it. The result observers
 * then log analytics, hand photos to the listener's upload binder and navigate on. The controller
 * is created in initScreenInformation before observeViewModel runs, because every observer depends
 * on it.
 */
package de.lanvivex.club.ui.screens.details_spending

import app.club.adapters.PhotoAdapter
import android.Manifest
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import app.datechoice.DateChoiceDialogFragment
import de.lanvivex.club.R
import app.binding.FragmentDetailsSpendingBinding
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.utils.activityresult.ImagePickerResultLauncher
import de.lanvivex.club.ui.utils.lifecycle.PermissionRequestHelperImpl
import app.dialog.CustomToast
import app.dialog.DialogFactory
import actions.MileageAction as MileageParams
import eventparams.PartsExpenseParams
import events.AddPartsExpenseEvent
import analytics.events.AddReminderClickEvent
import analytics.events.MileageEvent
import analytics.events.PartsExpensePhotoAddedEvent
import analytics.events.PartsExpensePhotoDeletedEvent
import analytics.events.PopupAddReminderEvent
import analytics.events.PopupArticleNumberEvent
import analytics.events.PopupDeletePhoto
import app.model.Car
import app.model.DetailInfo
import app.model.DetailPurchaseInfo
import app.model.DetailSpending
import app.model.File
import app.model.PurchaseMode
import permissions.PermissionRequestHelper
import app.screens.DetailsSpendingFragment as DetailsSpendingScreenEvent
import app.spending.detail.SpendingDetailsController
import android.transition.TransitionManager as Transitions
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.fitToNavBar as applyStatusBarInsets
import app.util.hideKeyboard
import app.util.formatNumber
import app.util.currencySymbolFor
import app.util.parseDoubleOrZero
import app.util.parseIntOrZero
import app.util.addDecimalPlacesFilter
import app.util.formatTimestampGerman
import app.util.truncateWithEllipsis
import app.util.getTextString
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Implements DateChoiceDialogFragment.Listener so the date dialog can write its choice back into
 * the date field through onDateSelected.
 */
class DetailsSpendingFragment : BaseScreenFragment(), DateChoiceDialogFragment.Listener {

    /**
     * Created by the base class's factory, so the form's shared state survives view recreation and
     * still holds detailSpending, modeScreen, the category maps and the expanded flag when the
     * view comes back.
     */
    private val viewModel: DetailsSpendingVM by viewModels { provideViewModelFactory() }

    override val contentViewModel get() = viewModel

    /**
     * Set in onCreateView by casting the hosting activity, so a host that does not implement
     * DetailsSpendingLsn fails there with a ClassCastException. It is cleared again in
     * onDestroyView and onDestroy.
     */
    private var listener: DetailsSpendingLsn? = null
    /**
     * Assigned once per view in initScreenInformation. Every row operation on
     * detailSpendingCategoryLl goes through it, and a null here turns those calls into no-ops.
     */
    private var categoryManager: SpendingDetailsController? = null
    internal var photoAdapter: PhotoAdapter? = null
    /**
     * Guard that lets only one date dialog open at a time. showDatePicker resets it 250 ms after
     * the dialog is shown.
     */
    private var datePickerShowing = false
    private var deleteDialog: Dialog? = null
    /**
     * While true, onPurchasePlaceChanged neither copies shop data into the service name and
     * address fields nor clears them. The code sets it around programmatic changes of
     * purchasePlaceSw so those changes leave the typed service data alone.
     */
    private var suppressServiceFill = false
    /**
     * Makes the reminder dialog show at most once for this fragment instance, even if the create
     * result is delivered again.
     */
    private var reminderShown = false
    /**
     * Set when the picker intent launches and cleared in onResume, so taps on the add-photo
     * controls are ignored until the screen is back in front.
     */
    private var pickerLaunching = false

    /**
     * Registered at construction time, which the activity result API requires before the fragment
     * is started. Every picked image goes to onImagePicked.
     */
    private val imagePickerLauncher = ImagePickerResultLauncher(this) { uri, isFromCamera ->
        onImagePicked(uri, isFromCamera)
    }

    private val permissionHelper: PermissionRequestHelper = PermissionRequestHelperImpl(this)

    internal val binding by viewBinding(FragmentDetailsSpendingBinding::bind)

    private val categoryArg: SpendingCategoryItem?
        get() = arguments?.getParcelable("detail_category")

    // The spending item argument is consumed once read.
    private val spendingItemArg: DetailSpending?
        get() {
            val item = arguments?.getParcelable<DetailSpending>("detail_spending_item_argument")
            arguments?.remove("detail_spending_item_argument")
            return item
        }

    private val subcategoryArg: SpendingCategoryItem?
        get() = arguments?.getParcelable("detail_subcategory")

    private val fieldToEdit: String?
        get() = arguments?.getString("field_to_edit")

    /**
     * Maps the stored ordinal back to a mode. Missing arguments give null and a missing key gives
     * 0, and both end up as ADD. For example, 2 gives REPEAT and 7 gives ADD.
     */
    private val modeArg: ScreenMode
        get() = when (arguments?.getInt("mode_screen_detail_spending")) {
            ScreenMode.MODE_ADD_DETAIL_SPENDING.ordinal -> ScreenMode.MODE_ADD_DETAIL_SPENDING
            ScreenMode.MODE_EDIT_DETAIL_SPENDING.ordinal -> ScreenMode.MODE_EDIT_DETAIL_SPENDING
            ScreenMode.MODE_REPEAT_DETAIL_SPENDING.ordinal -> ScreenMode.MODE_REPEAT_DETAIL_SPENDING
            else -> ScreenMode.MODE_ADD_DETAIL_SPENDING
        }

    /**
     * Photos passed in from another screen. restoreState prefers them over the photos saved in the
     * bundle.
     */
    private val photosArg: ArrayList<File>?
        get() = arguments?.getParcelableArrayList("spendings_photos")

    /**
     * The ordinal of each value is what goes into bundles and comes back through modeArg and
     * restoreState, so reordering these entries changes how stored bundles are read.
     */
    enum class ScreenMode {
        MODE_ADD_DETAIL_SPENDING,
        MODE_EDIT_DETAIL_SPENDING,
        MODE_REPEAT_DETAIL_SPENDING
    }

    companion object Factory {
        /**
         * Builds arguments for a new spending with a category and subcategory already chosen. The
         * keys match the ones categoryArg and subcategoryArg read.
         */
        fun createAddArguments(
            category: SpendingCategoryItem,
            subcategory: SpendingCategoryItem
        ): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("detail_category", category)
            bundle.putParcelable("detail_subcategory", subcategory)
            bundle.putInt("mode_screen_detail_spending", ScreenMode.MODE_ADD_DETAIL_SPENDING.ordinal)
            return bundle
        }

        /**
         * Takes a mode so the same bundle shape serves both edit and repeat. The spending goes
         * under the key that spendingItemArg reads once and then removes.
         */
        fun createEditArguments(
            detailSpending: DetailSpending,
            modeScreen: ScreenMode
        ): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("detail_spending_item_argument", detailSpending)
            bundle.putInt("mode_screen_detail_spending", modeScreen.ordinal)
            return bundle
        }

        /**
         * Leaves the arguments empty, so modeArg falls back to ADD until the caller sets a bundle.
         */
        fun newInstance(): DetailsSpendingFragment {
            return DetailsSpendingFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        listener = activity as DetailsSpendingLsn
        return inflater.inflate(R.layout.fragment_details_spending, container, false)
    }

    /**
     * The order matters here. initScreenInformation creates categoryManager and starts loading the
     * car and currency before observeViewModel attaches the observers that use both, and
     * savedInstanceState is passed along so the car observer can decide between restoring and a
     * fresh setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar(binding.toolbar)
        binding.toolbar.applyStatusBarInsets()
        enableBackNavigation()
        initScreenInformation()
        setupResultStateHelper()
        observeViewModel(savedInstanceState)
        // Returning true consumes every touch on the container after hiding the keyboard.
        binding.detailSpendingCl.setOnTouchListener { _, _ ->
            activity?.hideKeyboard()
            true
        }
        analytics.logEvent(DetailsSpendingScreenEvent())
    }

    /**
     * Saves the raw text of each field, the number of category rows and their serialized contents,
     * the two selection flags and the category maps, so restoreState can rebuild the same form.
     * collectDetailSpendingState runs first so the saved DetailSpending matches what is on screen;
     * as a side effect it logs MileageEvent when the entered mileage is above the car's.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("main_car", viewModel.mainCar)
        outState.putString("date", binding.detailSpendingDateTiet.getTextString())
        outState.putString("mileage", binding.detailSpendingMileageTiet.getTextString())
        outState.putString("service_price", binding.detailSpendingServicePriceTiet.getTextString())
        outState.putString("service_name", binding.detailSpendingServiceNameTiet.getTextString())
        outState.putString("service_location", binding.detailSpendingServiceAddressTiet.getTextString())
        outState.putInt("layouts_count", binding.detailSpendingCategoryLl.childCount)
        // The autoservice button's tag is true when that option is selected; restoreState uses the
        // flag to pick which replacement button to select.
        outState.putBoolean("is_autoservice", binding.replacementAutoServiceB.tag == true)
        outState.putBoolean("is_autoservice_expanded", viewModel.isAutoserviceExpanded)
        categoryManager?.getDetailInfoList(binding.detailSpendingCategoryLl)
            ?.let { outState.putStringArrayList("detail_info_list", it as ArrayList<String>) }
        categoryManager?.getPurchaseInfoList(binding.detailSpendingCategoryLl)
            ?.let { outState.putStringArrayList("purchase_info_list", it as ArrayList<String>) }
        outState.putString("notes", binding.detailSpendingNoteTiet.getTextString())
        photoAdapter?.photos
            ?.let { outState.putParcelableArrayList("photos", it as ArrayList<File>) }
        // The maps are flattened with the view model's mapToArray and read back with arrayToMap in
        // restoreState.
        outState.putStringArray("detail_categories_map", viewModel.mapToArray(viewModel.detailCategories))
        outState.putStringArray("detail_subcategories_map", viewModel.mapToArray(viewModel.detailSubcategories))
        collectDetailSpendingState()
        outState.putParcelable("detail_spending_item_argument", viewModel.detailSpending)
        outState.putInt("mode_screen_detail_spending", viewModel.modeScreen.ordinal)
        super.onSaveInstanceState(outState)
    }

    /**
     * Detaches the listener and all five result observers, then calls setValue(null) on each result.
     */
    override fun onDestroy() {
        listener = null
        viewModel.mainCarResult.removeObservers(this)
        viewModel.createSpendingResult.removeObservers(this)
        viewModel.updateSpendingResult.removeObservers(this)
        viewModel.refreshResult.removeObservers(this)
        viewModel.currencyLiveData.removeObservers(this)
        viewModel.mainCarResult.setValue(null)
        viewModel.createSpendingResult.setValue(null)
        viewModel.updateSpendingResult.setValue(null)
        viewModel.refreshResult.setValue(null)
        viewModel.currencyLiveData.setValue(null)
        viewModel.mileageCheckResult.setValue(null)
        super.onDestroy()
    }

    /**
     * Same teardown as in onDestroy.
     */
    override fun onDestroyView() {
        listener = null
        viewModel.mainCarResult.removeObservers(this)
        viewModel.createSpendingResult.removeObservers(this)
        viewModel.updateSpendingResult.removeObservers(this)
        viewModel.refreshResult.removeObservers(this)
        viewModel.currencyLiveData.removeObservers(this)
        viewModel.mainCarResult.setValue(null)
        viewModel.createSpendingResult.setValue(null)
        viewModel.updateSpendingResult.setValue(null)
        viewModel.refreshResult.setValue(null)
        viewModel.currencyLiveData.setValue(null)
        super.onDestroyView()
    }

    /**
     * The date dialog's cancel needs no handling, because the date field keeps its previous text.
     */
    override fun onCancel() {}

    /**
     * Clears the picker guard when the screen returns from the image picker, so the add-photo
     * controls respond again.
     */
    override fun onResume() {
        super.onResume()
        pickerLaunching = false
    }

    override fun onDateSelected(date: String) {
        binding.detailSpendingDateTiet.setText(date)
    }

    /**
     * Called before validation on save, to scroll to the first problem: it scrolls to an invalid
     * category row when the mileage holds anything other than empty or "0"; otherwise it focuses
     * the mileage field and scrolls so the field sits margin_2x below the top of the scroll view.
     */
    private fun checkMileageBeforeCategories() {
        val mileage = binding.detailSpendingMileageTiet.getTextString().trim().toString()
        if (mileage.isNotEmpty() && mileage != "0") {
            categoryManager?.scrollToInvalidCategory(binding.detailSpendingCategoryLl, binding.detailSpendingSv)
        } else {
            binding.detailSpendingMileageTiet.requestFocus()
            binding.detailSpendingSv.smoothScrollTo(
                0,
                binding.detailSpendingMileageTil.top - resources.getDimensionPixelSize(R.dimen.margin_2x)
            )
        }
    }

    /**
     * The photo first appears with only its local URI (url null), so it shows at once while the
     * upload is handed to the listener's binder. The list then scrolls to position 0 and takes
     * focus.
     */
    private fun onImagePicked(uri: Uri, isFromCamera: Boolean) {
        photoAdapter?.addPhoto(File(localPath = uri.toString(), url = null))
        analytics.logEvent(PartsExpensePhotoAddedEvent(viewModel.mainCar?.typeId ?: 0L))
        // The binder may not be bound yet; the callback uploads once it is.
        listener?.getUploadBinder { binder ->
            binder.uploadPhoto(uri, photoAdapter?.photos ?: ArrayList(), isFromCamera)
        }?.uploadPhoto(uri, photoAdapter?.photos ?: ArrayList(), isFromCamera)
        binding.detailSpendingPhotosRv.smoothScrollToPosition(0)
        binding.detailSpendingPhotosRv.requestFocus()
    }

    /**
     * Fills the car header from viewModel.mainCar, so it must run after the car has loaded. The
     * name uses the manufacturer and model pattern with an empty model when none is set; tapping
     * the header opens car selection for the current car.
     */
    private fun bindCarHeader() {
        Glide.with(requireContext())
            .load(viewModel.mainCar?.image)
            .into(binding.detailspendingIncludeOrangeLayout.carLogoIv)
        val model = viewModel.mainCar?.modelName ?: ""
        binding.detailspendingIncludeOrangeLayout.carNameTv.text = String.format(
            getString(R.string.car_full_manufacture_name_pattern),
            viewModel.mainCar?.manufacturerName,
            model
        )
        binding.detailspendingIncludeOrangeLayout.root.setOnClickListener {
            activity?.hideKeyboard()
            listener?.openCarSelection(viewModel.mainCar!!)
        }
    }

    /**
     * Hides the fields directly through visibility and does not touch isAutoserviceExpanded. Only
     * expandOptionalFields changes that flag, setting it to true.
     */
    private fun hideOptionalFields() {
        binding.photoGroup.isVisible = false
        binding.detailSpendingServiceNameTil.isVisible = false
        binding.detailSpendingServiceAddressTil.isVisible = false
        binding.detailSpendingNoteTil.isVisible = false
        binding.detailSpendingReplacementInfoIb.isVisible = false
        binding.detailSpendingReplacementInfoTitleTv.isVisible = false
        binding.howDidReplacementTv.isVisible = false
        binding.replacementAutoServiceB.isVisible = false
        binding.replacementMyselfB.isVisible = false
        binding.detailSpendingServicePriceTil.isVisible = false
    }

    /**
     * Null arguments mean a fresh screen. The mileage then comes from the car's stored mileage or
     * stays empty, and the date is today in dd.MM.yyyy. Saved values from restoreState take
     * precedence over both.
     */
    private fun setupFields(savedMileage: String?, savedDate: String?) {
        binding.detailSpendingMileageTil.suffixText = getString(
            if (viewModel.mileageUnit == "mi") R.string.ml_units else R.string.km_units
        )

        if (savedMileage == null) {
            if (viewModel.mainCar?.mileage != null) {
                val carMileage = viewModel.mainCar?.mileage
                binding.detailSpendingMileageTiet.setText(carMileage!!.toString())
            } else {
                binding.detailSpendingMileageTiet.setText("")
            }
        } else {
            binding.detailSpendingMileageTiet.setText(savedMileage)
        }

        val date = binding.detailSpendingDateTiet
        date.setOnClickListener { showDatePicker(date) }
        if (savedDate == null) {
            date.setText(SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(Calendar.getInstance().time))
        } else {
            date.setText(savedDate)
        }

        // Starts with "autoservice" selected: white text, orange tint, raised elevation and tag
        // true. The "myself" button gets the opposite styling and tag false.
        // collectDetailSpendingState and the purchase-mode callback rely on these tags.
        binding.replacementAutoServiceB.apply {
            setTextColor(Color.WHITE)
            background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary),
                BlendModeCompat.SRC_ATOP
            )
            elevation = resources.getDimension(R.dimen.elevation_4dp)
            tag = true
            setOnClickListener {
                selectAutoserviceButton()
                binding.detailSpendingServicePriceTiet.requestFocus()
            }
        }

        binding.replacementMyselfB.apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
            background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(requireContext(), R.color.colorGrey530),
                BlendModeCompat.SRC_ATOP
            )
            elevation = resources.getDimension(R.dimen.elevation_0dp)
            tag = false
            setOnClickListener {
                selectMyselfButton()
                binding.detailSpendingNoteTiet.requestFocus()
            }
        }

        // The listener is attached before the initial track is set, so it also handles the later
        // programmatic checks made in the mainCarResult observer.
        binding.purchasePlaceSw.setTrackResource(R.drawable.custom_switch_background_off)
        binding.purchasePlaceSw.setOnCheckedChangeListener { buttonView, isChecked ->
            onPurchasePlaceChanged(buttonView, isChecked)
        }
        if (binding.purchasePlaceSw.isChecked) {
            binding.purchasePlaceSw.setTrackResource(R.drawable.custom_switch_background_on)
        } else {
            binding.purchasePlaceSw.setTrackResource(R.drawable.custom_switch_background_off)
        }

        binding.detailSpendingServicePriceTiet.addDecimalPlacesFilter()

        // In edit and repeat modes the car cannot be changed. Edit mode also locks date and
        // mileage, which is why onSaveClicked skips the mileage check for edits.
        if (viewModel.modeScreen != ScreenMode.MODE_ADD_DETAIL_SPENDING) {
            binding.detailspendingIncludeOrangeLayout.selectCarIb.isVisible = false
            binding.detailspendingIncludeOrangeLayout.root.isEnabled = false
            if (viewModel.modeScreen == ScreenMode.MODE_EDIT_DETAIL_SPENDING) {
                binding.toolbarTitleTv.text = getString(R.string.detailsspending_edit_toolbar_title).trim()
                binding.detailSpendingDateTiet.isEnabled = false
                binding.detailSpendingMileageTiet.isEnabled = false
            }
        }
    }

    /**
     * The dialog allows dates from 1 January 2000 up to the current moment and opens on the date
     * the field already shows.
     */
    private fun showDatePicker(date: TextInputEditText) {
        if (!datePickerShowing) {
            datePickerShowing = true
            val min = Calendar.getInstance()
            min.set(Calendar.YEAR, 2000)
            min.set(Calendar.MONTH, 0)
            min.set(Calendar.DAY_OF_MONTH, 1)
            DateChoiceDialogFragment.newInstance(
                this,
                min.timeInMillis,
                Calendar.getInstance().timeInMillis,
                date.text?.toString()
            ).show(childFragmentManager, "date_choice")
            // Ignore repeated taps while the dialog is opening.
            Handler().postDelayed({
                datePickerShowing = false
            }, 250L)
        }
    }

    /**
     * When switched on, the shop name and address from the category rows (first and second of
     * getShopInfo) are copied into the service fields if they are non-empty, and the optional
     * fields are expanded if needed. When switched off, the service fields are cleared.
     * suppressServiceFill skips both the copying and the clearing.
     */
    private fun onPurchasePlaceChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            (buttonView as SwitchCompat).setTrackResource(R.drawable.custom_switch_background_on)
            val shopInfo = categoryManager?.getShopInfo(binding.detailSpendingCategoryLl)
            if (shopInfo != null && !suppressServiceFill) {
                if (shopInfo.first.isNotEmpty()) {
                    binding.detailSpendingServiceNameTiet.setText(shopInfo.first)
                }
                if (shopInfo.second.isNotEmpty()) {
                    binding.detailSpendingServiceAddressTiet.setText(shopInfo.second)
                }
            }
            if (!viewModel.isAutoserviceExpanded) {
                expandOptionalFields()
            }
        } else {
            (buttonView as SwitchCompat).setTrackResource(R.drawable.custom_switch_background_off)
            if (!suppressServiceFill) {
                binding.detailSpendingServiceNameTiet.setText("")
                binding.detailSpendingServiceAddressTiet.setText("")
            }
        }
    }

    /**
     * The photo source is the given list first, then a copy of the spending's photos, then an
     * empty list. The same list instance is captured by the delete and open callbacks, so
     * deletePhoto edits the list the callbacks read.
     */
    private fun setupPhotoList(files: MutableList<File>? = null) {
        val photos: MutableList<File> = files
            ?: viewModel.detailSpending?.photos?.toMutableList()
            ?: ArrayList()

        binding.detailSpendingPhotosRv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        photoAdapter = PhotoAdapter(
            photos,
            isEditable = true,
            onPhotoDeleteClick = { key, position ->
                deletePhoto(photos, key, position)
            },
            onOpenPhotoClick = { position ->
                listener?.openPhotos(photos, position)
            }
        ).apply {
            setOnAddPhotoClick {
                requestPhotoPermissions()
            }
        }
        binding.detailSpendingPhotosRv.adapter = photoAdapter
    }

    /**
     * While the base class's result-state view (loading or error) is shown, the form's scroll view
     * is hidden, and it comes back when that view hides.
     */
    private fun setupResultStateHelper() {
        resultStateViewHelper.attach(binding.detailSpendingRootFl)
        resultStateViewHelper.setOnShown {
            binding.detailSpendingSv.isVisible = false
        }
        resultStateViewHelper.setOnHidden {
            binding.detailSpendingSv.isVisible = true
        }
    }

    /**
     * Reading spendingItemArg removes it from the arguments, so on a later view creation the elvis
     * operator keeps the view model's existing spending instead of replacing it with null.
     */
    private fun initScreenInformation() {
        bindContentView(binding.detailSpendingSv)
        viewModel.detailSpending = spendingItemArg ?: viewModel.detailSpending
        viewModel.modeScreen = modeArg
        viewModel.loadMainCar()
        viewModel.loadCurrency()

        var title = getString(R.string.detailsspending_toolbar_title).trim()
        if (viewModel.modeScreen == ScreenMode.MODE_EDIT_DETAIL_SPENDING) {
            title = getString(R.string.detailsspending_edit_toolbar_title).trim()
            binding.detailSpendingDateTil.setBoxBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorGrey530)
            )
            binding.detailSpendingMileageTil.setBoxBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorGrey530)
            )
            binding.detailSpendingRootFl.requestFocus()
        }
        binding.toolbarTitleTv.text = title

        val controller = SpendingDetailsController(this)
        controller.setOnArticleInfoClick {
            analytics.logEvent(PopupArticleNumberEvent())
            DialogFactory.createInfoDialog(
                requireContext(),
                getString(R.string.detail_article_info_title),
                getString(R.string.detail_article_info_message),
                R.drawable.ic_information,
                getString(R.string.datechoice_button_ok),
                colorRes = R.color.colorBlue
            ).show()
        }
        controller.setOnAddMoreVisibilityChanged {
            binding.addOneMoreDetailTv.isVisible = it
        }
        // Runs when a row's purchase mode changes. The "consider place" switch is only offered
        // when the autoservice option is selected and at least one row has an offline purchase;
        // otherwise the switch is unchecked quietly, keeping the service fields, and hidden.
        controller.setOnPurchaseModeChanged {
            if (binding.replacementAutoServiceB.tag == true
                && categoryManager?.hasOfflinePurchase(binding.detailSpendingCategoryLl) == true
            ) {
                binding.considerPlaceGroup.isVisible = true
            } else {
                suppressServiceFill = true
                binding.purchasePlaceSw.isChecked = false
                suppressServiceFill = false
                binding.considerPlaceGroup.isVisible = false
            }
        }
        // The tapped field's key is stored under field_to_edit so that, after the category screen
        // returns, the mainCarResult observer knows which row to fill.
        controller.setOnCategoryClick {
            if (arguments == null) {
                arguments = Bundle()
            }
            arguments?.putString("field_to_edit", it)
            listener?.openCategories()
        }
        // The subcategory screen gets the id of the category already chosen for that row, looked
        // up by key in detailCategories, or null when that row has no category.
        controller.setOnSubcategoryClick { tag, categoryKey ->
            if (arguments == null) {
                arguments = Bundle()
            }
            arguments?.putString("field_to_edit", tag)
            listener?.openSubcategories(categoryKey?.let { viewModel.detailCategories[it] }?.id)
        }
        controller.setOnShowMoreClick {
            expandOptionalFields()
            binding.bottomDividerV.isVisible = true
        }
        controller.setCurrency(viewModel.country?.currencySymbol ?: "")
        controller.setViewModel(viewModel)
        categoryManager = controller

        ViewUtils.setOnClickListeners(
            View.OnClickListener { requestPhotoPermissions() },
            binding.addPhotoIb,
            binding.addPhotoTv
        )

        // A focus change on the mileage field switches its helper text between the last odometer
        // reading and the required-field hint.
        with(binding.detailSpendingMileageTiet) {
            addDecimalPlacesFilter("")
            setOnFocusChangeListener { _, hasFocus ->
                updateMileageHelper(hasFocus)
            }
        }
        binding.addOneMoreDetailTv.setOnClickListener { onAddOneMoreDetailClicked() }
        binding.detailSpendingSaveB.setOnClickListener { onSaveClicked() }
        hideOptionalFields()

        // Keep the optional fields collapsed unless the spending already has service data.
        if (!viewModel.isAutoserviceExpanded) {
            if (viewModel.detailSpending?.serviceName.isNullOrEmpty()
                && viewModel.detailSpending?.serviceAddress.isNullOrEmpty()
                && viewModel.detailSpending?.notes.isNullOrEmpty()
                && viewModel.detailSpending?.photos.isNullOrEmpty()
            ) {
                if (viewModel.detailSpending?.isSelfReplacement == true) {
                    return
                }
                if (!((viewModel.detailSpending?.servicePrice ?: 0.0) > 0.0)) {
                    return
                }
            }
        }
        expandOptionalFields()
    }

    /**
     * The new row is added through the controller, and onAdded scrolls the form to the bottom so
     * the row is visible.
     */
    private fun onAddOneMoreDetailClicked() {
        activity?.hideKeyboard()
        categoryManager?.addCategoryLayout(
            binding.detailSpendingCategoryLl,
            onAdded = {
                binding.detailSpendingSv.fullScroll(View.FOCUS_DOWN)
            }
        )
    }

    /**
     * Edit mode submits right away. Add and repeat modes first ask the view model to check the
     * mileage for that date, and mileageCheckResult then submits once a mileage record id comes
     * back.
     */
    private fun onSaveClicked() {
        checkMileageBeforeCategories()
        if (validateForm()) {
            if (viewModel.modeScreen == ScreenMode.MODE_EDIT_DETAIL_SPENDING) {
                activity?.hideKeyboard()
                submitSpending()
            } else {
                var mileage: Int? = null
                if (binding.detailSpendingMileageTiet.getTextString().isNotEmpty()) {
                    mileage = binding.detailSpendingMileageTiet.getTextString().toInt()
                }
                val date = binding.detailSpendingDateTiet.getTextString()
                if (mileage != null) {
                    viewModel.checkMileage(mileage, date)
                } else {
                    validateForm(binding.detailSpendingMileageTiet)
                }
            }
        }
    }

    /**
     * Ensures a new spending starts with one empty category row. Edit and repeat modes build their
     * rows from the spending's details instead.
     */
    private fun showCategoryPlaceholder() {
        if (binding.detailSpendingCategoryLl.childCount == 0
            && viewModel.modeScreen == ScreenMode.MODE_ADD_DETAIL_SPENDING
        ) {
            categoryManager?.addCategoryLayout(binding.detailSpendingCategoryLl)
        }
    }

    /**
     * Fresh setup for a screen without saved state. The car header and fields need the loaded car,
     * which is why this runs from the mainCarResult observer.
     */
    private fun initScreen() {
        bindCarHeader()
        setupFields(null, null)
        setupPhotoList()
        showCategoryPlaceholder()
    }

    private fun observeViewModel(savedInstanceState: Bundle?) {
        viewModel.currencyLiveData.observe(viewLifecycleOwner) { currency ->
            viewModel.currency = currency
            // The symbol comes from the currency when currencySymbolFor gives one, otherwise from
            // the country. The same symbol goes onto the service price field and onto every
            // category row's price.
            val symbol = currency.currencySymbolFor() ?: viewModel.country?.currencySymbol
            binding.detailSpendingServicePriceTil.suffixText = symbol
            categoryManager?.setCurrencySuffix(binding.detailSpendingCategoryLl, symbol ?: "")
        }

        viewModel.createSpendingResult.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                val spendingId = result.data
                val spending = viewModel.detailSpending
                if (spending != null) {
                    // Service info only counts when the replacement choice was recorded
                    // (isSelfReplacement not null, which happens only when the optional fields
                    // were expanded), and then it needs a positive service price or a non-blank
                    // service name or address.
                    val hasServiceInfo = if (spending.isSelfReplacement != null) {
                        (spending.servicePrice ?: 0.0) > 0.0
                            || !spending.serviceName.isNullOrBlank()
                            || !spending.serviceAddress.isNullOrBlank()
                    } else {
                        false
                    }
                    // Analytics values are joined with "%".
                    var offlineFlags = ""
                    var categoryIds = ""
                    var subcategoryIds = ""
                    // Example: two details with categories 3 and 5, subcategories 30 and 51, the
                    // first offline and the second not, give "3%5", "30%51" and "true%false".
                    for (detail in spending.details) {
                        val isOffline = categoryManager?.isOfflinePurchase(detail.purchaseInfo) ?: false
                        categoryIds = categoryIds + (if (categoryIds.isNotEmpty()) "%" else "") + detail.categoryId
                        subcategoryIds =
                            subcategoryIds + (if (subcategoryIds.isNotEmpty()) "%" else "") + detail.subcategoryId
                        offlineFlags = offlineFlags + (if (offlineFlags.isNotEmpty()) "%" else "") + isOffline
                    }
                    val carId = viewModel.mainCar?.typeId ?: 0L
                    val detailsCount = spending.details.size
                    // The logged total is the sum of the detail prices plus the service price; for
                    // example, 20.0 and 15.5 plus service 40.0 gives 75.5.
                    val detailsPrice = spending.details.sumOf { it.price }
                    analytics.logEvent(
                        AddPartsExpenseEvent(
                            PartsExpenseParams(
                                carId,
                                detailsPrice + (spending.servicePrice ?: 0.0),
                                categoryIds,
                                subcategoryIds,
                                offlineFlags,
                                hasServiceInfo,
                                detailsCount
                            )
                        )
                    )
                }
                // The server id from the create result is stored before the photo upload, so the
                // uploader receives the spending with its new id.
                viewModel.detailSpending?.serverId = spendingId
                listener?.getUploadBinder { binder ->
                    binder.uploadSpendingPhotos(viewModel.detailSpending!!, photoAdapter?.photos ?: ArrayList())
                }?.uploadSpendingPhotos(viewModel.detailSpending!!, photoAdapter?.photos ?: ArrayList())

                val mileage = viewModel.detailSpending?.mileage ?: 0
                val carMileage = viewModel.mainCar?.mileage ?: 0
                // The reminder dialog is offered only when the entered mileage is at least the
                // car's stored mileage and the spending is dated today in dd.MM.yyyy; in every
                // other case the listener is told the spending is saved.
                if (mileage >= carMileage
                    && viewModel.detailSpending?.date == LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                ) {
                    showSetReminderDialog()
                } else {
                    listener?.onSpendingSaved()
                }
            }
            if (result is RequestError) {
                showError { viewModel.createDetailSpending() }
            }
            if (result is Loading) {
                showLoading()
            }
            updateContentState(binding.detailSpendingSv)
        }

        viewModel.updateSpendingResult.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                listener?.getUploadBinder { binder ->
                    binder.uploadSpendingPhotos(viewModel.detailSpending!!, photoAdapter?.photos ?: ArrayList())
                }?.uploadSpendingPhotos(viewModel.detailSpending!!, photoAdapter?.photos ?: ArrayList())
                listener?.onSpendingUpdated()
            }
            if (result is RequestError) {
                showError { viewModel.updateDetailSpending() }
            }
            if (result is Loading) {
                showLoading()
            }
            updateContentState(binding.detailSpendingSv)
        }

        // Runs on each Success of the car load. With saved state it restores the form and keeps
        // the saved mileage only if the loaded car has the same id as the saved car. restoreState
        // removes the keys it reads from that same bundle, so a later Success finds no saved car
        // and treats the car as changed.
        viewModel.mainCarResult.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                val car = result.data
                viewModel.mainCar = car
                if (savedInstanceState != null) {
                    val savedCar = savedInstanceState.getParcelable<Car>("main_car")
                    restoreState(savedInstanceState, !(savedCar != null && car.id == savedCar.id))
                } else {
                    initScreen()
                    // A repeated spending is saved as a new one: the local id is reset to 0 and
                    // the server id becomes the negated current time in milliseconds, a negative
                    // value.
                    if (viewModel.modeScreen == ScreenMode.MODE_REPEAT_DETAIL_SPENDING) {
                        viewModel.detailSpending?.localId = 0L
                        viewModel.detailSpending?.serverId = -System.currentTimeMillis()
                    }
                    if (viewModel.modeScreen == ScreenMode.MODE_EDIT_DETAIL_SPENDING) {
                        binding.detailSpendingDateTiet.setText(viewModel.detailSpending?.date)
                        binding.detailSpendingMileageTiet.setText(viewModel.detailSpending?.mileage?.toString())
                    }
                    if (viewModel.modeScreen != ScreenMode.MODE_EDIT_DETAIL_SPENDING
                        && viewModel.modeScreen != ScreenMode.MODE_REPEAT_DETAIL_SPENDING
                    ) {
                        binding.detailSpendingSv.doOnLayout {
                            listener?.showOnboarding(
                                binding.detailSpendingSv,
                                { binding.detailSpendingSv.scrollTo(0, 0) },
                                { activity?.hideKeyboard() }
                            )
                        }
                    } else {
                        // Rebuilds both category maps from the existing details so that row i uses
                        // the keys "category<i>" and "subcategory<i>". The detail's own ids and
                        // names are replaced with the looked-up ones, or with 0 and "" when the
                        // lookup finds nothing.
                        viewModel.detailSpending?.details?.let { details ->
                            viewModel.detailCategories = HashMap()
                            viewModel.detailSubcategories = HashMap()
                            var index = 0
                            for (detail in details) {
                                // A detail without a subcategory (subcategoryId 0) looks up its
                                // category id as a subcategory. For example, categoryId 4 and
                                // subcategoryId 0 gives findSubcategory(4), and when that yields
                                // no parent, findCategory(4) is tried directly.
                                val itemId = if (detail.subcategoryId == 0L) detail.categoryId else detail.subcategoryId
                                val subcategory = viewModel.findSubcategory(itemId)
                                var category = viewModel.findCategory(subcategory?.parentId ?: 0L)
                                if (category == null) {
                                    category = viewModel.findCategory(detail.categoryId)
                                }
                                val categoryKey = "category$index"
                                val subcategoryKey = "subcategory$index"
                                val categoryItem = SpendingCategoryItem(
                                    category?.id ?: 0L,
                                    0L,
                                    category?.name ?: ""
                                )
                                val subcategoryItem = SpendingCategoryItem(
                                    subcategory?.id ?: 0L,
                                    subcategory?.parentId ?: 0L,
                                    subcategory?.name ?: ""
                                )
                                viewModel.detailCategories[categoryKey] = categoryItem
                                viewModel.detailSubcategories[subcategoryKey] = subcategoryItem
                                detail.categoryId = category?.id ?: 0L
                                detail.subcategoryId = subcategory?.id ?: 0L
                                detail.categoryName = category?.name ?: ""
                                detail.subcategoryName = subcategory?.name ?: ""
                                index++
                            }
                        }

                        val spending = viewModel.detailSpending
                        if (spending != null) {
                            var hasPurchaseInfo = false
                            if (spending.details.isNotEmpty()) {
                                var position = 0
                                for (detail in spending.details) {
                                    categoryManager?.addCategoryLayout(
                                        binding.detailSpendingCategoryLl,
                                        detail,
                                        position,
                                        viewModel.isAutoserviceExpanded
                                    )
                                    position++
                                    if (detail.purchaseInfo != null) {
                                        if (detail.purchaseInfo?.buyMode != -1) {
                                            hasPurchaseInfo = true
                                        }
                                    }
                                }
                            }
                            if (hasPurchaseInfo) {
                                expandOptionalFields()
                            }
                            val isSelfReplacement = spending.isSelfReplacement
                            if (isSelfReplacement != null) {
                                if (isSelfReplacement) {
                                    selectMyselfButton()
                                } else {
                                    // This styling is the same as in selectAutoserviceButton, but
                                    // it is set directly and does not expand the fields or change
                                    // considerPlaceGroup.
                                    binding.replacementAutoServiceB.apply {
                                        setTextColor(Color.WHITE)
                                        background.colorFilter =
                                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                                ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary),
                                                BlendModeCompat.SRC_ATOP
                                            )
                                        elevation = resources.getDimension(R.dimen.elevation_4dp)
                                        tag = true
                                    }
                                    binding.replacementMyselfB.apply {
                                        setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
                                        background.colorFilter =
                                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                                ContextCompat.getColor(requireContext(), R.color.colorGrey530),
                                                BlendModeCompat.SRC_ATOP
                                            )
                                        elevation = resources.getDimension(R.dimen.elevation_0dp)
                                        tag = false
                                    }
                                }
                            }
                            binding.detailSpendingServicePriceTil.suffixText = viewModel.currency.currencySymbolFor()
                            val servicePrice = spending.servicePrice
                            if (servicePrice != null && servicePrice > 0.0) {
                                binding.detailSpendingServicePriceTiet.setText(formatNumber(servicePrice))
                            }
                            binding.detailSpendingServiceNameTiet.setText(spending.serviceName ?: "")
                            binding.detailSpendingServiceAddressTiet.setText(spending.serviceAddress ?: "")
                            binding.detailSpendingNoteTiet.setText(spending.notes ?: "")
                        }
                        binding.considerPlaceGroup.isVisible =
                            (categoryManager?.hasOfflinePurchase(binding.detailSpendingCategoryLl) ?: false)
                                && viewModel.detailSpending?.isSelfReplacement == false
                        // The switch is set with suppressServiceFill on, so its listener only
                        // updates the track and does not overwrite the service name and address
                        // just loaded from the spending.
                        suppressServiceFill = true
                        binding.purchasePlaceSw.isChecked = viewModel.detailSpending?.considerPlace ?: false
                        suppressServiceFill = false
                    }
                }

                // Apply a category or subcategory picked on another screen.
                val fieldIndex = fieldToEdit ?: "0"
                arguments?.remove("field_to_edit")
                val category = categoryArg
                if (category != null) {
                    viewModel.detailCategories["category$fieldIndex"] = category
                    categoryManager?.setFieldText(
                        binding.detailSpendingCategoryLl,
                        "category$fieldIndex",
                        category.name.truncateWithEllipsis(30)
                    )
                    categoryManager?.setCategory(
                        binding.detailSpendingCategoryLl,
                        "category$fieldIndex",
                        category.id,
                        category.icon
                    )
                    arguments?.remove("detail_category")
                }
                val subcategory = subcategoryArg
                if (subcategory != null) {
                    viewModel.detailSubcategories["subcategory$fieldIndex"] = subcategory
                    categoryManager?.setFieldText(
                        binding.detailSpendingCategoryLl,
                        "subcategory$fieldIndex",
                        subcategory.name.truncateWithEllipsis(30)
                    )
                    arguments?.remove("detail_subcategory")
                }
            }
            if (result is RequestError) {
                showError { viewModel.loadMainCar() }
            }
            if (result is Loading) {
                showLoading()
            }
            updateContentState(binding.detailSpendingSv)
        }

        viewModel.mileageCheckResult.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                // Both parts can be present: a record id submits the spending, and a last mileage
                // shows the previous reading with its date and unit.
                val (mileageRecordId, lastMileage) = result.data
                if (mileageRecordId != null) {
                    viewModel.setMileageRecordId(mileageRecordId)
                    submitSpending()
                    activity?.hideKeyboard()
                }
                if (lastMileage != null) {
                    val mileage = lastMileage.mileage
                    var unit = getString(R.string.km_units)
                    if (viewModel.mileageUnit == "mi") {
                        unit = getString(R.string.ml_units)
                    }
                    showMileageToast(mileage, unit, lastMileage.datetime.formatTimestampGerman())
                }
            }
        }
    }

    private fun launchImagePicker() {
        val intent = ImagePicker.getPickImageIntent(requireContext())
        if (intent != null) {
            // Blocks requestPhotoPermissions until the screen resumes from the picker.
            pickerLaunching = true
            imagePickerLauncher.launch(intent)
        }
    }

    /**
     * Does nothing when autoservice is already selected (tag true). Since setupFields selects it
     * by default, calling this straight after setupFields leaves the layout unchanged.
     */
    private fun selectAutoserviceButton() {
        if (binding.replacementAutoServiceB.tag == false) {
            binding.replacementAutoServiceB.apply {
                setTextColor(Color.WHITE)
                background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary),
                    BlendModeCompat.SRC_ATOP
                )
                elevation = resources.getDimension(R.dimen.elevation_4dp)
                tag = true
            }
            binding.replacementMyselfB.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
                background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(requireContext(), R.color.colorGrey530),
                    BlendModeCompat.SRC_ATOP
                )
                elevation = resources.getDimension(R.dimen.elevation_0dp)
                tag = false
            }
            binding.considerPlaceGroup.isVisible =
                categoryManager?.hasOfflinePurchase(binding.detailSpendingCategoryLl) ?: false
            expandOptionalFields()
        }
    }

    /**
     * Unlike selectAutoserviceButton, this always restyles and relays out. It hides the service
     * name, address and price but keeps the notes and photos, without changing
     * isAutoserviceExpanded.
     */
    private fun selectMyselfButton() {
        binding.replacementAutoServiceB.apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
            background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(requireContext(), R.color.colorGrey530),
                BlendModeCompat.SRC_ATOP
            )
            elevation = resources.getDimension(R.dimen.elevation_0dp)
            tag = false
        }
        binding.replacementMyselfB.apply {
            setTextColor(Color.WHITE)
            background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary),
                BlendModeCompat.SRC_ATOP
            )
            elevation = resources.getDimension(R.dimen.elevation_4dp)
            tag = true
        }
        binding.considerPlaceGroup.isVisible = false
        Transitions.beginDelayedTransition(binding.detailSpendingCl)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.detailSpendingCl)
        constraintSet.setVisibility(binding.detailSpendingServiceNameTil.id, View.GONE)
        constraintSet.setVisibility(binding.detailSpendingServiceAddressTil.id, View.GONE)
        constraintSet.setVisibility(binding.detailSpendingServicePriceTil.id, View.GONE)
        constraintSet.setVisibility(binding.detailSpendingNoteTil.id, View.VISIBLE)
        constraintSet.setVisibility(binding.photoGroup.id, View.VISIBLE)
        constraintSet.connect(
            binding.detailSpendingPhotosRv.id,
            ConstraintSet.BOTTOM,
            binding.detailSpendingSaveB.id,
            ConstraintSet.TOP,
            resources.getDimensionPixelSize(R.dimen.margin_2_5x)
        )
        constraintSet.applyTo(binding.detailSpendingCl)
    }

    /**
     * setRestoring(true) stays on from start to end, so the controller knows its rows are being
     * rebuilt. Rows are created empty first, up to the saved count, and then filled from the
     * detail and purchase lists, which have to match them in order.
     */
    private fun restoreState(bundle: Bundle, isOtherCar: Boolean) {
        categoryManager?.setRestoring(true)
        viewModel.detailSpending =
            bundle.getParcelable<DetailSpending>("detail_spending_item_argument") ?: viewModel.detailSpending
        val modeOrdinal = bundle.getInt("mode_screen_detail_spending")
        bundle.remove("mode_screen_detail_spending")
        viewModel.modeScreen = when (modeOrdinal) {
            ScreenMode.MODE_ADD_DETAIL_SPENDING.ordinal -> ScreenMode.MODE_ADD_DETAIL_SPENDING
            ScreenMode.MODE_EDIT_DETAIL_SPENDING.ordinal -> ScreenMode.MODE_EDIT_DETAIL_SPENDING
            ScreenMode.MODE_REPEAT_DETAIL_SPENDING.ordinal -> ScreenMode.MODE_REPEAT_DETAIL_SPENDING
            else -> ScreenMode.MODE_ADD_DETAIL_SPENDING
        }
        // The saved mileage belongs to the previous car and is dropped when the car changed.
        val savedMileage = if (!isOtherCar) bundle.getString("mileage") else null
        val savedDate = bundle.getString("date")
        bindCarHeader()
        setupFields(savedMileage, savedDate)
        bundle.remove("main_car")
        bundle.remove("date")
        bundle.remove("mileage")

        val layoutsCount = bundle.getInt("layouts_count")
        for (i in 0 until layoutsCount) {
            categoryManager?.addCategoryLayout(binding.detailSpendingCategoryLl)
        }
        bundle.remove("layouts_count")
        val detailInfoList = bundle.getStringArrayList("detail_info_list")
        val purchaseInfoList = bundle.getStringArrayList("purchase_info_list")
        if (detailInfoList != null) {
            categoryManager?.restoreDetailInfo(binding.detailSpendingCategoryLl, detailInfoList)
        }
        if (purchaseInfoList != null) {
            categoryManager?.restorePurchaseInfo(
                binding.detailSpendingCategoryLl,
                purchaseInfoList,
                viewModel.detailSpending
            )
        }
        bundle.remove("detail_info_list")
        bundle.remove("purchase_info_list")

        // The expanded flag is applied before the button choice, because selecting "myself"
        // changes the layout again and hides the service name, address and price.
        viewModel.isAutoserviceExpanded = bundle.getBoolean("is_autoservice_expanded")
        if (viewModel.isAutoserviceExpanded) {
            expandOptionalFields()
        } else {
            hideOptionalFields()
        }
        if (bundle.getBoolean("is_autoservice")) {
            selectAutoserviceButton()
        } else {
            selectMyselfButton()
        }
        bundle.remove("is_autoservice_expanded")
        bundle.remove("is_autoservice")

        binding.detailSpendingServicePriceTiet.setText(bundle.getString("service_price"))
        binding.detailSpendingServiceNameTiet.setText(bundle.getString("service_name"))
        binding.detailSpendingServiceAddressTiet.setText(bundle.getString("service_location"))
        binding.detailSpendingNoteTiet.setText(bundle.getString("notes"))
        bundle.remove("service_price")
        bundle.remove("service_name")
        bundle.remove("service_location")
        bundle.remove("notes")

        // Photos passed back in the arguments replace the spending's photos and win over the
        // bundle's list; the argument is then removed so it is applied once.
        if (photosArg != null) {
            viewModel.detailSpending?.photos = photosArg
            setupPhotoList(photosArg ?: ArrayList())
            arguments?.remove("spendings_photos")
        } else {
            setupPhotoList(bundle.getParcelableArrayList<File>("photos") ?: ArrayList())
        }

        val categoriesArray = bundle.getStringArray("detail_categories_map")
        if (categoriesArray != null) {
            viewModel.detailCategories = viewModel.arrayToMap(categoriesArray)
        }
        bundle.remove("detail_categories_map")
        val subcategoriesArray = bundle.getStringArray("detail_subcategories_map")
        if (subcategoriesArray != null) {
            viewModel.detailSubcategories = viewModel.arrayToMap(subcategoriesArray)
        }
        bundle.remove("detail_subcategories_map")
        bundle.remove("photos")
        bundle.remove("detail_spending_item_argument")
        categoryManager?.setRestoring(false)
    }

    /**
     * collectDetailSpendingState has to run first, since both view model calls send
     * viewModel.detailSpending. Edit updates the spending; add and repeat create a new one.
     */
    private fun submitSpending() {
        collectDetailSpendingState()
        if (viewModel.modeScreen != ScreenMode.MODE_ADD_DETAIL_SPENDING
            && viewModel.modeScreen != ScreenMode.MODE_REPEAT_DETAIL_SPENDING
        ) {
            viewModel.updateDetailSpending()
        } else {
            viewModel.createDetailSpending()
        }
    }

    /**
     * Shows all optional fields through a constraint set with an animated transition, attaches the
     * photo list's bottom to the save button with margin_2_5x, and records isAutoserviceExpanded
     * as true. That flag later decides whether the replacement choice, service price and place
     * switch are saved.
     */
    private fun expandOptionalFields() {
        Transitions.beginDelayedTransition(binding.detailSpendingCl)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.detailSpendingCl)
        constraintSet.setVisibility(binding.detailSpendingServiceNameTil.id, View.VISIBLE)
        constraintSet.setVisibility(binding.detailSpendingServiceAddressTil.id, View.VISIBLE)
        constraintSet.setVisibility(binding.detailSpendingServicePriceTil.id, View.VISIBLE)
        constraintSet.setVisibility(binding.detailSpendingNoteTil.id, View.VISIBLE)
        constraintSet.setVisibility(binding.photoGroup.id, View.VISIBLE)
        constraintSet.setVisibility(binding.detailSpendingReplacementInfoIb.id, View.VISIBLE)
        constraintSet.setVisibility(binding.detailSpendingReplacementInfoTitleTv.id, View.VISIBLE)
        constraintSet.setVisibility(binding.howDidReplacementTv.id, View.VISIBLE)
        constraintSet.setVisibility(binding.replacementAutoServiceB.id, View.VISIBLE)
        constraintSet.setVisibility(binding.replacementMyselfB.id, View.VISIBLE)
        constraintSet.connect(
            binding.detailSpendingPhotosRv.id,
            ConstraintSet.BOTTOM,
            binding.detailSpendingSaveB.id,
            ConstraintSet.TOP,
            resources.getDimensionPixelSize(R.dimen.margin_2_5x)
        )
        constraintSet.applyTo(binding.detailSpendingCl)
        viewModel.isAutoserviceExpanded = true
    }

    /**
     * The first and third dialog callbacks both end with onSpendingSaved. The other opens a new
     * reminder using the first row's category and subcategory.
     */
    private fun showSetReminderDialog() {
        if (!reminderShown) {
            reminderShown = true
            analytics.logEvent(PopupAddReminderEvent())
            DialogFactory.createConfirmDialog(
                requireContext(),
                getString(R.string.set_reminder_title),
                getString(R.string.set_reminder_text),
                R.drawable.ic_calendar_reminders,
                getString(R.string.cancel),
                getString(R.string.set_reminder_button_text),
                {
                    listener?.onSpendingSaved()
                },
                {
                    analytics.logEvent(
                        AddReminderClickEvent(viewModel.mainCar?.typeId ?: 0L, "Popup_Add_reminder")
                    )
                    val category = viewModel.detailCategories["category0"]
                    val subcategory = viewModel.detailSubcategories["subcategory0"]
                    listener?.openAddReminder(category, subcategory)
                },
                {
                    listener?.onSpendingSaved()
                }
            ).show()
        }
    }

    /**
     * Only one delete dialog is open at a time. On confirm, the photo is removed from the spending
     * by path, from the list at position - 1 (adapter position 1 is list index 0) and from the
     * adapter at position, and the binder is asked to delete it by key.
     */
    private fun deletePhoto(
        files: MutableList<File>,
        key: String,
        position: Int
    ) {
        if (deleteDialog?.isShowing != true) {
            deleteDialog = DialogFactory.createConfirmDialog(
                requireContext(),
                getString(R.string.delete_photo_dialog_title),
                getString(R.string.delete_photo_dialog_message),
                R.drawable.ic_delete_image,
                getString(R.string.cancel),
                getString(R.string.delete_car),
                onPositive = {
                    viewModel.detailSpending?.photos?.removeAll { it.path == key }
                    files.removeAt(position - 1)
                    photoAdapter?.removePhoto(position)
                    analytics.logEvent(PartsExpensePhotoDeletedEvent(viewModel.mainCar?.typeId ?: 0L))
                    listener?.getUploadBinder { binder ->
                        binder.deletePhoto(key)
                    }?.deletePhoto(key)
                },
                colorRes = R.color.colorRed
            )
            deleteDialog?.show()
            analytics.logEvent(PopupDeletePhoto())
        }
    }

    /**
     * The message is filled with the last mileage, the unit and the formatted date, in that order.
     * The field is then focused and scrolled into view the same way as in
     * checkMileageBeforeCategories.
     */
    private fun showMileageToast(lastMileage: Int, unit: String, date: String) {
        val toast = CustomToast(requireContext())
        val title = getString(R.string.mileage_toast_title)
        val message = String.format(getString(R.string.mileage_toast_message), lastMileage, unit, date)
        toast.make(title, message, Toast.LENGTH_SHORT).show()
        binding.detailSpendingMileageTiet.requestFocus()
        binding.detailSpendingSv.smoothScrollTo(
            0,
            binding.detailSpendingMileageTil.top - resources.getDimensionPixelSize(R.dimen.margin_2x)
        )
    }

    /**
     * Does nothing while the picker is launching or once the adapter holds 11 or more items;
     * otherwise it asks for the camera and storage permissions and opens the picker only when they
     * are granted.
     */
    private fun requestPhotoPermissions() {
        if (!pickerLaunching) {
            if ((photoAdapter?.itemCount ?: 0) < 11) {
                permissionHelper.requestPermissions(
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    {
                        launchImagePicker()
                    },
                    {
                        Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
                    }
                )
            }
        }
    }

    // A null view validates the whole form; otherwise only the given field is checked.
    private fun validateForm(view: TextInputEditText? = null): Boolean {
        val isMainCarValid = hasCar()
        val isDateValid = if (view == null) {
            isDateValid()
        } else {
            view != binding.detailSpendingDateTiet || isDateValid()
        }
        val isMileageValid = if (view == null) {
            validateMileage()
        } else {
            view != binding.detailSpendingMileageTiet || validateMileage()
        }
        val isCategoryInfoValid = if (view == null) {
            categoryManager?.validate(binding.detailSpendingCategoryLl) ?: false
        } else {
            true
        }
        return isMainCarValid && isDateValid && isMileageValid && isCategoryInfoValid
    }

    /**
     * With focus and a known car mileage, the helper text shows that mileage with the km or mi
     * unit; in all other cases it shows the required-field hint.
     */
    private fun updateMileageHelper(hasFocus: Boolean) {
        if (hasFocus) {
            if (viewModel.mainCar?.mileage != null) {
                val lastMileage = viewModel.mainCar?.mileage
                var unit = getString(R.string.km_units)
                if (viewModel.mileageUnit == "mi") {
                    unit = getString(R.string.ml_units)
                }
                binding.detailSpendingMileageTil.helperText =
                    String.format(getString(R.string.last_odometer_data), lastMileage, unit)
            } else {
                binding.detailSpendingMileageTil.helperText = getString(R.string.required_field)
            }
        } else {
            binding.detailSpendingMileageTil.helperText = getString(R.string.required_field)
        }
    }

    private fun isDateValid(): Boolean {
        return binding.detailSpendingDateTiet.getTextString().isNotEmpty()
    }

    private fun hasCar() = viewModel.mainCar != null

    /**
     * Empty text, zero and anything parseIntOrZero turns into 0 fail. On failure a red error
     * replaces the helper text, and on success the error is cleared.
     */
    private fun validateMileage(): Boolean {
        val isValid = if (binding.detailSpendingMileageTiet.getTextString().isNotEmpty()) {
            binding.detailSpendingMileageTiet.getTextString().parseIntOrZero() > 0
        } else {
            false
        }
        if (!isValid) {
            binding.detailSpendingMileageTil.isHelperTextEnabled = true
            binding.detailSpendingMileageTil.isErrorEnabled = true
            binding.detailSpendingMileageTil.error = getString(R.string.millage_error_text)
            binding.detailSpendingMileageTil.setErrorTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorRed))
            )
        } else {
            binding.detailSpendingMileageTil.isErrorEnabled = false
            binding.detailSpendingMileageTil.error = ""
        }
        return isValid
    }

    /**
     * Rebuilds viewModel.detailSpending entirely from what is on screen. The ids, group id and
     * photos are copied from the previous object because the form has no fields for them. Empty
     * mileage counts as 0.
     */
    private fun collectDetailSpendingState() {
        val mileage = (if (binding.detailSpendingMileageTiet.getTextString().isEmpty()) {
            "0"
        } else {
            binding.detailSpendingMileageTiet.getTextString()
        }).toInt()
        val date = binding.detailSpendingDateTiet.getTextString()
        if (mileage > (viewModel.mainCar?.mileage ?: 0)) {
            analytics.logEvent(MileageEvent(MileageParams(mileage)))
        }

        val details = ArrayList<DetailInfo>()
        val container = binding.detailSpendingCategoryLl
        val childCount = container.childCount
        // Each child of the container is one category row. Purchase info is read only while its
        // block is visible; otherwise the detail gets null.
        for (i in 0 until childCount) {
            val child = container.getChildAt(i)
            val purchaseInfoView = child.findViewById<View>(R.id.purchase_info_fl)
            val purchaseInfo = if (purchaseInfoView.isVisible) {
                val article = child.findViewById<AutoCompleteTextView>(R.id.article_actv).text?.toString() ?: ""
                val name = child.findViewById<TextInputEditText>(R.id.detail_name_tiet).text?.toString() ?: ""
                val brand = child.findViewById<TextInputEditText>(R.id.detail_brand_tiet).text?.toString() ?: ""
                val oem = child.findViewById<TextInputEditText>(R.id.detail_oem_tiet).text?.toString() ?: ""
                val shopName = child.findViewById<TextInputEditText>(R.id.shop_name_tiet).text?.toString() ?: ""
                var shopAddress: String? =
                    child.findViewById<TextInputEditText>(R.id.shop_address_tiet)?.getTextString() ?: ""
                val buyMode: Int
                val shopNote: String
                val shopLocation: String?
                if (child.findViewById<Button>(R.id.online_b).getTag(R.id.online_b) == true) {
                    buyMode = PurchaseMode.MODE_BUY_ONLINE.ordinal
                    shopNote = ""
                    shopLocation = null
                } else if (child.findViewById<Button>(R.id.offline_b).getTag(R.id.offline_b) == true) {
                    buyMode = PurchaseMode.MODE_BUY_OFFLINE.ordinal
                    shopLocation = shopAddress
                    shopNote = ""
                    shopAddress = null
                } else {
                    shopNote = child.findViewById<TextInputEditText>(R.id.shop_note_tiet)?.getTextString() ?: ""
                    buyMode = PurchaseMode.MODE_BUY_OTHER.ordinal
                    shopAddress = ""
                    shopLocation = ""
                }
                DetailPurchaseInfo(article, name, brand, oem, buyMode, shopNote, shopName, shopAddress, shopLocation)
            } else {
                null
            }

            val subcategoryET = child.findViewById<TextInputEditText>(R.id.spending_subcategory_tiet)
            val categoryET = child.findViewById<TextInputEditText>(R.id.spending_category_tiet)
            // The row's text fields carry map keys as tags. When the subcategory key is not in the
            // map, the category's id is used as the subcategory id; for example, category tag
            // "category1" mapped to id 7 with no subcategory gives 7 for both ids, and 0 when
            // neither key resolves.
            val subcategoryItem = (subcategoryET?.tag as? String)?.let { viewModel.detailSubcategories[it] }
            val subcategoryId = if (subcategoryItem != null) {
                subcategoryItem.id
            } else {
                (categoryET?.tag as? String)?.let { viewModel.detailCategories[it] }?.id ?: 0L
            }
            val categoryItem = (categoryET?.tag as? String)?.let { viewModel.detailCategories[it] }
            val categoryId = categoryItem?.id ?: 0L
            val categoryName = categoryET.getTextString()
            val subcategoryName = subcategoryET.getTextString()
            var price = 0.0
            val priceEditText = child.findViewById<TextInputEditText>(R.id.spending_price_tiet)
            if (priceEditText != null) {
                price = priceEditText.getTextString().parseDoubleOrZero()
            }
            details.add(
                DetailInfo(
                    categoryId = categoryId,
                    subcategoryId = subcategoryId,
                    categoryName = categoryName,
                    subcategoryName = subcategoryName,
                    price = price,
                    purchaseInfo = purchaseInfo
                )
            )
        }

        // The replacement choice, service price and place flag are saved only once the optional
        // fields were expanded, and are null otherwise. If the "myself" tag is not a Boolean, self
        // replacement counts as true.
        val isSelfReplacement: Boolean? = if (viewModel.isAutoserviceExpanded) {
            (binding.replacementMyselfB.tag as? Boolean) ?: true
        } else {
            null
        }
        val servicePrice: Double? = if (viewModel.isAutoserviceExpanded) {
            val priceText = binding.detailSpendingServicePriceTiet.text?.toString()
            // A self replacement always stores a service price of 0.0, even if the price field
            // still holds text from before the switch.
            if (priceText.isNullOrEmpty() || isSelfReplacement == true) {
                0.0
            } else {
                binding.detailSpendingServicePriceTiet.text?.toString()?.toDouble()
            }
        } else {
            null
        }

        val localId = viewModel.detailSpending?.localId ?: 0L
        val id = viewModel.detailSpending?.serverId ?: 0L
        val carId = viewModel.mainCar?.id ?: 0L
        // Edit keeps the spending's time of day; add and repeat take the view model's new one.
        val time = if (viewModel.modeScreen == ScreenMode.MODE_EDIT_DETAIL_SPENDING) {
            viewModel.detailSpending?.time
        } else {
            viewModel.time
        }
        // The stored currency is the loaded currency value, else the country's currency code, else
        // "".
        val currency = viewModel.currency ?: viewModel.country?.currencyCode ?: ""
        val considerPlace: Boolean? = if (viewModel.isAutoserviceExpanded) binding.purchasePlaceSw.isChecked else null
        val serviceName = binding.detailSpendingServiceNameTiet.text?.toString() ?: ""
        val serviceAddress = binding.detailSpendingServiceAddressTiet.text?.toString() ?: ""
        val notes = binding.detailSpendingNoteTiet.text?.toString() ?: ""
        val photos = viewModel.detailSpending?.photos
        val groupId = viewModel.detailSpending?.groupId
        viewModel.detailSpending = DetailSpending(
            localId,
            id,
            carId,
            groupId,
            date,
            time,
            mileage,
            currency,
            details,
            isSelfReplacement,
            considerPlace,
            servicePrice,
            serviceName,
            serviceAddress,
            notes,
            photos
        )
    }
}
