/*
 * Runs a form for recording a spending entry for a car: one or more category and price rows, a
 * date, a mileage, notes and photos, in add, edit or repeat mode. setupViews reads the entry and
 * mode from the arguments into the view model and starts loading the main car, and a Success on
 * addResult then fills the form, either fresh or from a saved bundle. On save the form is
 * validated, and edit mode submits at once while the other modes pass the mileage to checkMileage;
 * a detailsResult carrying a time then submits. submitSpending copies the inputs into
 * contentViewModel.category through saveFormState and calls add or edit, and updateResult or
 * editResult then uploads photos and closes, edits or offers a reminder. State is shared through
 * the view model (category, spendingMap, mode, selectedSpending) and through fragment arguments
 * such as "field_to_edit", and the host activity must implement DalnoTixLsn.
 */
package de.lanvivex.club.ui.screens.other_spending

import android.Manifest
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import actions.ExpenseAction
import actions.MileageAction
import app.club.adapters.PhotoAdapter
import app.base.BaseScreenFragment
import app.datechoice.DateChoiceDialogFragment
import app.dialog.CustomToast
import app.dialog.DialogFactory
import analytics.events.AddReminderClickEvent
import analytics.events.CarActionEvent
import analytics.events.MileageEvent
import analytics.events.OtherExpensePhotoAddedEvent
import analytics.events.OtherExpensePhotoDeletedEvent
import analytics.events.PopupAddReminderEvent
import analytics.events.PopupDeletePhoto
import app.model.Car
import app.model.File
import app.model.DraveFen
import app.model.DalnoTix
import model.SpendingCategory
import app.screens.DalnoTixFragment as OtherSpendingScreenEvent
import ui.spending.SpendingCategoryList
import app.util.ViewUtils as ClickUtils
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.clipToRoundedOutline
import app.util.formatTimestampGerman
import app.util.getTextString
import app.util.hideKeyboard
import app.util.parseDoubleOrZero
import app.util.parseIntOrZero
import app.util.currencySymbolFor
import app.util.truncateWithEllipsis

import de.lanvivex.club.R
import app.binding.FragmentDalnoTixBinding
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.utils.activityresult.ImagePickerResultLauncher
import de.lanvivex.club.ui.utils.lifecycle.PermissionRequestHelperImpl
import de.lanvivex.club.ui.views.SuffixTextInputLayout

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Implements DateChoiceDialogFragment.Listener so that the date dialog opened in onDateFieldClick
 * can report back through onDateSelected and onCancel.
 */
class DalnoTixFragment : BaseScreenFragment(), DateChoiceDialogFragment.Listener {

    companion object {
        /**
         * Holds the DalnoTix entry both in the incoming arguments and in the saved-state bundle.
         * getDalnoTixArgument removes it from the arguments after one read, so a recreated view
         * keeps the view model's copy.
         */
        private const val ARGUMENT_OTHER_SPENDING_ITEM = "other_spending_item_argument"
        private const val ARGUMENT_SPENDINGS_PHOTOS_KEY = "spendings_photos"
        private const val ARGUMENT_CATEGORIES_VALUES_KEY = "categories_values"
        private const val ARGUMENT_PRICES_VALUES_KEY = "prices_values"
        /**
         * Stores the mode as an enum ordinal. Reordering ScreenMode would change what bundles that
         * are already saved decode to.
         */
        private const val ARGUMENT_MODE_OTHER_SPENDING_KEY = "mode_screen_other_spending"
        private const val OTHER_SPENDINGS_DATE_FORMAT = "dd.MM.yyyy"
        /**
         * checkPermissionsAndPickImage returns early once the photo adapter's itemCount reaches
         * this value, so no picker opens after that.
         */
        private const val MAX_IMAGES_COUNT = 11

        /**
         * Returns a fragment with no arguments. getScreenMode then reads a null mode and falls
         * back to add mode, and getDalnoTixArgument returns null.
         */
        fun create(): DalnoTixFragment = DalnoTixFragment()

        /**
         * Builds only the argument Bundle and not the fragment, so the caller must attach it. The
         * mode is written as an ordinal and decoded again by getScreenMode.
         */
        fun newInstance(dalnoTix: DalnoTix, modeScreen: ScreenMode): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(ARGUMENT_OTHER_SPENDING_ITEM, dalnoTix)
            bundle.putInt(ARGUMENT_MODE_OTHER_SPENDING_KEY, modeScreen.ordinal)
            return bundle
        }
    }


    /**
     * The view model is created through the base class's viewModelFactory and scoped to this
     * fragment, so its fields survive a configuration change while the view is rebuilt.
     */
    override val contentViewModel by viewModels<DalnoTixVM> { viewModelFactory }

    private val binding by viewBinding(FragmentDalnoTixBinding::bind)

    /**
     * Read afresh from the "other_category" argument on every access. The addResult Success branch
     * applies it to the row that "field_to_edit" names.
     */
    private val selectedOtherCategory: SpendingCategoryItem?
        get() = arguments?.getParcelable("other_category")

    /**
     * Read from the arguments on every access. restoreState gives these photos priority over the
     * ones saved in the bundle and then removes them from the arguments.
     */
    private val spendingsPhotos: ArrayList<File>?
        get() = arguments?.getParcelableArrayList(ARGUMENT_SPENDINGS_PHOTOS_KEY)

    /**
     * Makes showSetReminderDialog show its dialog at most once per fragment instance.
     */
    private var isReminderShown = false

    private var listener: DalnoTixLsn? = null

    /**
     * Set just before the picker launches and cleared in onResume, so taps made while the picker
     * is opening are ignored by checkPermissionsAndPickImage.
     */
    private var isPickingImage = false

    /**
     * Receives the picked or captured image URI. It adds the image to the adapter as a local-only
     * File (url null) and hands the URI, the current photo list and the captured flag to the
     * upload service that the listener provides.
     */
    private val imagePickerLauncher = ImagePickerResultLauncher(this) { uri, isCaptured ->
        // Обновляем адаптер и показываем только что добавленное изображение
        photosAdapter?.addPhoto(File(localPath = uri.toString(), url = null))
        // Falls back to engine id 0 when no car is selected yet.
        analytics.sendEvent(OtherExpensePhotoAddedEvent(contentViewModel.selectedSpending?.engineId ?: 0))

        // Запускаем загрузку
        listener?.uploadService { service ->
            service.uploadPhoto(uri, photosAdapter?.photos ?: arrayListOf(), isCaptured)
        }?.uploadPhoto(uri, photosAdapter?.photos ?: arrayListOf(), isCaptured)

        // Прокручиваем к новому изображению
        binding.dalnoTixPhotosRv.scrollToPosition(0)
        // Position 0 is scrolled to and focused, matching where the adapter is expected to show
        // the new photo.
        binding.dalnoTixPhotosRv.requestFocus()
    }

    /**
     * Shows the runtime permission request before the image picker is launched.
     */
    private val permissionHelper = PermissionRequestHelperImpl(this)

    /**
     * Created in setupViews. It adds, fills and reads the category rows inside dalnoTixCategoryLl,
     * so it must exist before observeViewModel's callbacks run.
     */
    private var categoryHelper: SpendingCategoryList? = null
    /**
     * Replaced on every setupPhotos call. Null until the first call, which is why uses fall back
     * to an empty list or a count of 0.
     */
    private var photosAdapter: PhotoAdapter? = null
    /**
     * Kept so that showDeleteDialog can refuse to open a second delete dialog while one is still
     * showing.
     */
    private var deleteDialog: Dialog? = null

    /**
     * Защита от повторного открытия диалога выбора даты при быстрых нажатиях
     */
    private var isDatePickerOpening: Boolean = false

    /**
     * Inflates fragment_other_spending, and the viewBinding delegate binds to this view lazily on
     * its first use.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The hosting activity must implement DalnoTixLsn, or this cast throws
        // ClassCastException.
        listener = activity as DalnoTixLsn
        return inflater.inflate(R.layout.fragment_other_spending, container, false)
    }

    /**
     * Returning from the picker activity resumes the fragment, so clearing the flag here lets the
     * user add another photo.
     */
    override fun onResume() {
        super.onResume()
        isPickingImage = false
    }

    /**
     * Drops the activity reference and removes any observers registered with the fragment itself
     * as owner before the view goes away.
     */
    override fun onDestroyView() {
        listener = null
        contentViewModel.addResult.removeObservers(this)
        contentViewModel.updateResult.removeObservers(this)
        contentViewModel.editResult.removeObservers(this)
        contentViewModel.saveResult.removeObservers(this)
        contentViewModel.timeResult.removeObservers(this)
        super.onDestroyView()
    }

    /**
     * Besides removing observers, this resets the result LiveData to null. A recreated fragment
     * sharing the surviving view model therefore does not replay an old Success, for example a
     * finished update that would close the screen again. Every observer ignores null through its
     * else branch.
     */
    override fun onDestroy() {
        listener = null

        contentViewModel.addResult.removeObservers(this)
        contentViewModel.updateResult.removeObservers(this)
        contentViewModel.editResult.removeObservers(this)
        contentViewModel.saveResult.removeObservers(this)
        contentViewModel.timeResult.removeObservers(this)

        contentViewModel.addResult.value = null
        contentViewModel.updateResult.value = null
        contentViewModel.editResult.value = null
        contentViewModel.saveResult.value = null
        contentViewModel.timeResult.value = null
        contentViewModel.detailsResult.value = null

        super.onDestroy()
    }

    /**
     * Dismissing the date dialog leaves the date field as it was.
     */
    override fun onCancel() {}

    /**
     * The dialog's string is stored as given. saveFormState later copies it into the entry's date,
     * and the reminder check compares it with today in dd.MM.yyyy.
     */
    override fun onDateSelected(date: String) {
        binding.dalnoTixDateTiet.setText(date)
    }

    /**
     * Writes every form input under keys that restoreState reads back and then removes.
     * saveFormState also rebuilds contentViewModel.category from the inputs, so the parcelable
     * stored under ARGUMENT_OTHER_SPENDING_ITEM reflects the current form.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("main_car", contentViewModel.selectedSpending)
        outState.putString("date", binding.dalnoTixDateTiet.getTextString())
        outState.putString("mileage", binding.dalnoTixMileageTiet.getTextString())
        // Lets restoreState recreate the same number of empty rows before it fills them with the
        // saved categories and prices.
        outState.putInt("layouts_count", binding.dalnoTixCategoryLl.childCount)

        categoryHelper?.getCategoriesValues(binding.dalnoTixCategoryLl)?.let {
            outState.putStringArrayList(ARGUMENT_CATEGORIES_VALUES_KEY, it as ArrayList<String>)
        }

        categoryHelper?.getPricesValues(binding.dalnoTixCategoryLl)?.let {
            outState.putStringArrayList(ARGUMENT_PRICES_VALUES_KEY, it as ArrayList<String>)
        }

        outState.putString("notes", binding.dalnoTixNoteTiet.getTextString())
        photosAdapter?.photos?.let {
            outState.putParcelableArrayList("photos", it as ArrayList<File>)
        }
        // The category map is flattened to a string array here, and restoreState turns it back
        // with categoriesFromArray.
        outState.putStringArray(
            "other_categories_map",
            contentViewModel.categoriesToArray(contentViewModel.spendingMap)
        )

        // Must run before the category is put into the bundle, otherwise the stale entry from
        // before the edits would be saved.
        saveFormState()

        outState.putParcelable(
            ARGUMENT_OTHER_SPENDING_ITEM, contentViewModel.category
        )
        outState.putInt(ARGUMENT_MODE_OTHER_SPENDING_KEY, contentViewModel.mode.ordinal)
        // Defaults to false when the helper has not been created.
        outState.putBoolean("addit_info_showed", categoryHelper?.isAdditionalInfoShown() ?: false)

        super.onSaveInstanceState(outState)
    }

    /**
     * setupViews runs before observeViewModel because the observers rely on categoryHelper, the
     * mode and the entry that setupViews sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        showBackButton()
        setupViews()
        observeScrollVisibility()
        observeViewModel(savedInstanceState)

        // Hides the keyboard on any touch of the container. The handler returns true, so the touch
        // is consumed there.
        binding.dalnoTixContainer.setOnTouchListener { v, event ->
            onTouchHideKeyboard(v, event)
        }
        analytics.sendEvent(OtherSpendingScreenEvent())
    }

    /**
     * A missing key with non-null arguments makes getInt return 0, the add ordinal, and null
     * arguments make the else branch apply. Both cases give add mode.
     */
    private fun getScreenMode(): ScreenMode {
        val mode: Int? = arguments?.getInt(ARGUMENT_MODE_OTHER_SPENDING_KEY)
        return when (mode) {
            ScreenMode.MODE_ADD_OTHER_SPENDING.ordinal -> ScreenMode.MODE_ADD_OTHER_SPENDING
            ScreenMode.MODE_EDIT_OTHER_SPENDING.ordinal -> ScreenMode.MODE_EDIT_OTHER_SPENDING
            ScreenMode.MODE_REPEAT_OTHER_SPENDING.ordinal -> ScreenMode.MODE_REPEAT_OTHER_SPENDING
            else -> ScreenMode.MODE_ADD_OTHER_SPENDING
        }
    }

    /**
     * Sets up the entry and mode, starts the car and currency loads, titles the toolbar, wires the
     * category helper callbacks and connects the photo, mileage, add-row and save controls.
     */
    private fun setupViews() {
        setupScrollView(binding.dalnoTixSv)
        // The argument is consumed on first use. On a later view creation it is gone, so the entry
        // already held by the view model is kept.
        this.contentViewModel.category = getDalnoTixArgument() ?: contentViewModel.category
        contentViewModel.mode = getScreenMode()
        contentViewModel.loadMainCar()
        contentViewModel.loadCurrency()
        var toolbarTitle = getString(R.string.dalnotix_toolbar_title).trim()
        // Edit mode greys the date and mileage boxes and moves focus to the root layout, so no
        // input field starts focused.
        if (contentViewModel.mode == ScreenMode.MODE_EDIT_OTHER_SPENDING) {
            toolbarTitle = getString(R.string.dalnotix_edit_toolbar_title).trim()
            binding.dalnoTixDateTil.boxBackgroundColor =
                ContextCompat.getColor(requireContext(), R.color.colorGrey530)
            binding.dalnoTixMileageTil.boxBackgroundColor =
                ContextCompat.getColor(requireContext(), R.color.colorGrey530)
            binding.dalnotixRootFl.requestFocus()
        }
        binding.toolbarTitleTv.text = toolbarTitle

        categoryHelper = SpendingCategoryList().apply {
            // Only a false value is handled, so once hidden the add-row button is not shown again
            // from here.
            setOnAddAvailabilityChanged {
                if (!it) {
                    binding.dalnoTixAddCategoryBtn.visibility = View.INVISIBLE
                }
            }
            // The requested row key is stored in the arguments so that, after the catalog returns,
            // the addResult handler knows which row gets selectedOtherCategory. A new Bundle is
            // made first because nothing can be put into null arguments.
            setOnCatalogRequested {
                // Аргументы могут отсутствовать - создаём их, чтобы запомнить редактируемое поле
                if (this@DalnoTixFragment.arguments == null) {
                    this@DalnoTixFragment.arguments = Bundle()
                }
                this@DalnoTixFragment.arguments?.putString("field_to_edit", it)
                listener?.openCategoriesCatalog()
            }

            // The scroll target's y position is only valid after layout. The scroll therefore runs
            // at once if the notes layout is already laid out, and otherwise from a one-shot
            // layout listener that removes itself.
            setOnAdditionalInfoShown {
                binding.additInfoGroup.visibility = View.VISIBLE

                // Прокручиваем к дополнительной информации после разметки экрана
                if (it) {
                    if (ViewCompat.isLaidOut(binding.dalnoTixNoteTil) &&
                        !binding.dalnoTixNoteTil.isLayoutRequested
                    ) {
                        binding.dalnoTixSv.smoothScrollTo(0, binding.additInfoTitleTv.y.toInt())
                    } else {
                        binding.dalnoTixNoteTil.addOnLayoutChangeListener(object :
                            View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                                oldTop: Int, oldRight: Int, oldBottom: Int
                            ) {
                                binding.dalnoTixNoteTil.removeOnLayoutChangeListener(this)
                                binding.dalnoTixSv.smoothScrollTo(0, binding.additInfoTitleTv.y.toInt())
                            }
                        })
                    }
                }
            }
        }

        // Both the add-photo button and its icon start the same permission check and picker flow.
        ClickUtils.setOnClickListener(
            View.OnClickListener { checkPermissionsAndPickImage() },
            binding.dalnoTixAddPhotoBtn,
            binding.dalnoTixAddPhotoIcon
        )

        // Подсказка о последнем пробеге при получении фокуса в поле пробега
        val setupMileageFocus = View.OnFocusChangeListener { _, hasFocus ->
            updateMileageHelper(hasFocus)
        }
        binding.dalnoTixMileageTiet.onFocusChangeListener = setupMileageFocus

        binding.dalnoTixAddCategoryBtn.setOnClickListener { onCategoryAddClick() }
        binding.dalnoTixSaveBtn.setOnClickListener { onSaveClick() }
    }

    private fun onCategoryAddClick() {
        categoryHelper?.addCategory(binding.dalnoTixCategoryLl)
    }

    /**
     * validateMileageOrFocus first moves focus to the first empty field, and validateFields(null)
     * then marks every invalid field. Edit mode submits directly. Otherwise a non-empty mileage
     * goes to checkMileage with the date, and an empty one re-runs only the mileage check to show
     * its error.
     */
    private fun onSaveClick() {
        validateMileageOrFocus()
        if (validateFields(null)) {
            if (contentViewModel.mode == ScreenMode.MODE_EDIT_OTHER_SPENDING) {
                clearInputFocus()
                submitSpending()
            } else {
                var mileage: Int? = null
                if (binding.dalnoTixMileageTiet.getTextString().isNotEmpty()) {
                    mileage = binding.dalnoTixMileageTiet.getTextString().toInt()
                }
                val date = binding.dalnoTixDateTiet.getTextString()
                if (mileage != null) {
                    contentViewModel.checkMileage(mileage, date)
                } else {
                    validateFields(binding.dalnoTixMileageTiet)
                }
            }
        }
    }

    /**
     * Adds one empty row only in add mode and only when no rows exist, so edit and repeat forms
     * get their rows from the entry's spendings and a restored form keeps its count.
     */
    private fun addFirstCategory() {
        if (binding.dalnoTixCategoryLl.childCount == 0 &&
            contentViewModel.mode == ScreenMode.MODE_ADD_OTHER_SPENDING
        ) {
            categoryHelper?.addCategory(binding.dalnoTixCategoryLl)
        }
    }

    /**
     * Runs when there is no saved state: header, today's date and the car's mileage, photos taken
     * from the entry, and a first row.
     */
    private fun setupNewForm() {
        setupCarHeader()
        setupMileageAndDate(null, null)
        setupPhotos(null)
        addFirstCategory()
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view. savedInstanceState is
     * captured here to choose between restoring and building a new form.
     */
    private fun observeViewModel(savedInstanceState: Bundle?) {
        // The symbol is resolved from the currency code first, then from spendingDetail's symbol,
        // and is an empty string when both are missing.
        contentViewModel.timeResult.observe(viewLifecycleOwner) { currencyCode ->
            contentViewModel.currencyCode = currencyCode
            // Символ валюты для полей цены
            val currencySymbol = currencyCode?.currencySymbolFor()
                ?: (contentViewModel.spendingDetail?.symbol ?: "")
            categoryHelper?.setCurrencySymbol(binding.dalnoTixCategoryLl, currencySymbol)
        }

        contentViewModel.addResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Success -> {
                    // This Success carries the loaded main car. It becomes selectedSpending before
                    // any form setup, because setupCarHeader and setupMileageAndDate read it.
                    val resultMainCar = result.data as Car

                    binding.dalnoTixSv.visibility = View.VISIBLE
                    contentViewModel.selectedSpending = resultMainCar
                    // Only if rotation or process death restore date&mileage from bundle
                    if (savedInstanceState != null) {
                        val savedCar = savedInstanceState.getParcelable<Car>("main_car")
                        restoreState(
                            savedInstanceState,
                            !(savedCar != null && resultMainCar.id == savedCar.id)
                        )
                    } else {
                        setupNewForm()
                        // A repeated entry gets server id 0 and a negative id derived from the
                        // current time in milliseconds, so it is stored apart from the entry it
                        // was copied from.
                        if (contentViewModel.mode == ScreenMode.MODE_REPEAT_OTHER_SPENDING) {
                            contentViewModel.category?.serverId = 0
                            contentViewModel.category?.id = -System.currentTimeMillis()
                        }
                        if (contentViewModel.mode == ScreenMode.MODE_EDIT_OTHER_SPENDING) {
                            binding.dalnoTixDateTiet.setText(contentViewModel.category?.date)
                            binding.dalnoTixMileageTiet.setText(
                                contentViewModel.category?.mileage?.toString()
                            )
                        }
                        // The scroll hint is shown only in add mode. It waits for layout in the
                        // same way as the additional-info scroll, using a one-shot listener when
                        // layout is still pending.
                        if (contentViewModel.mode != ScreenMode.MODE_EDIT_OTHER_SPENDING &&
                            contentViewModel.mode != ScreenMode.MODE_REPEAT_OTHER_SPENDING
                        ) {
                            // Ждём разметку экрана перед показом подсказки
                            if (ViewCompat.isLaidOut(binding.dalnoTixSv) &&
                                !binding.dalnoTixSv.isLayoutRequested
                            ) {
                                listener?.showScrollHint(binding.dalnoTixSv) { }
                            } else {
                                binding.dalnoTixSv.addOnLayoutChangeListener(object :
                                    View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                                    ) {
                                        binding.dalnoTixSv.removeOnLayoutChangeListener(this)
                                        listener?.showScrollHint(binding.dalnoTixSv) { }
                                    }
                                })
                            }
                        } else {
                            // Edit and repeat modes rebuild the form from the entry: the
                            // additional info section is opened when notes or photos exist, one
                            // row is added per spending, and the notes are filled in.
                            contentViewModel.category?.let {
                                // Показываем дополнительную информацию, если есть заметки или фото
                                if (!it.notes.isNullOrEmpty() || !it.photos.isNullOrEmpty()) {
                                    categoryHelper?.setAdditionalInfoShown(true)
                                    categoryHelper?.getOnAddInfoToggled()?.invoke(false)
                                    categoryHelper?.getOnAddAvailabilityChanged()?.invoke(false)
                                }
                                if (it.spendings.isNotEmpty()) {
                                    it.spendings.forEach { spending ->
                                        categoryHelper?.addSpending(binding.dalnoTixCategoryLl, spending)
                                    }
                                }
                                binding.dalnoTixNoteTiet.setText(it.notes ?: "")
                            }
                            // Заполняем карту категорий для сохранения на сервер
                            contentViewModel.category?.spendings?.let {
                                contentViewModel.spendingMap = hashMapOf()
                                for ((i, spending) in it.withIndex()) {
                                    contentViewModel.spendingMap["category$i"] =
                                        SpendingCategoryItem(spending.categoryId, 0, spending.title)
                                }
                            }
                        }
                    }

                    // Applies a category picked in the catalog to the row named by
                    // "field_to_edit", with an empty key when that is missing. The title is
                    // shortened to 30 characters, and the key is then removed so a later Success
                    // does not apply it again.
                    selectedOtherCategory?.let { item ->
                        contentViewModel.spendingMap[getFieldToEditValue() ?: ""] = item
                        categoryHelper?.setCategory(
                            binding.dalnoTixCategoryLl,
                            getFieldToEditValue() ?: "",
                            item.title.truncateWithEllipsis(30)
                        )
                        this.arguments?.remove("field_to_edit")
                    }
                }

                is RequestError -> {
                    // Retrying reloads the car, which repeats this whole observer path.
                    showErrorState {
                        contentViewModel.loadMainCar()
                    }
                }

                is Loading -> showLoading()
                else -> {}
            }
            // Runs after every state, including Loading and error, to refresh the scroll view.
            updateScrollView(binding.dalnoTixSv)
        }

        // Success carries the saved entry's id as a Long.
        contentViewModel.updateResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Success -> {
                    val spendingId = result.data as Long
                    contentViewModel.category?.let {
                        it.spendings?.let { spendings ->
                            var titles = ""
                            for (spending in spendings) {
                                val divider: String = if (titles.isNotEmpty()) "%" else ""
                                titles += divider + spending.categoryId
                            }
                            val param = contentViewModel.selectedSpending
                            var cost = 0.0
                            spendings.forEach { spending -> cost += spending.costs }
                            analytics.sendEvent(
                                CarActionEvent(
                                    ExpenseAction(
                                        param?.engineId ?: 0,
                                        cost,
                                        titles,
                                        spendings.size
                                    )
                                )
                            )
                        }
                    }
                    // The new id is stored before the photo upload, so the upload receives the
                    // entry with its saved id.
                    contentViewModel.category?.id = spendingId

                    listener?.uploadService { service ->
                        service.uploadSpendingPhotos(
                            contentViewModel.category!!,
                            photosAdapter?.photos ?: arrayListOf()
                        )
                    }?.uploadSpendingPhotos(
                        contentViewModel.category!!,
                        photosAdapter?.photos ?: arrayListOf()
                    )

                    // The reminder is offered only when the first row's category is in
                    // reminderCategoryIds, the entry's mileage is at least the car's (nulls count
                    // as 0) and the date equals today in dd.MM.yyyy. For example, car 12000 and
                    // entry 12000 dated today shows the dialog; any other case closes the screen.
                    val firstCategory =
                        contentViewModel.spendingMap["category0"] as SpendingCategoryItem?
                    val isReminderCategory = contentViewModel.reminderCategoryIds.any {
                        firstCategory != null && it == firstCategory.id
                    }
                    // Напоминание предлагаем только для сегодняшнего расхода с актуальным пробегом
                    if (isReminderCategory &&
                        (contentViewModel.category?.mileage ?: 0) >=
                        (contentViewModel.selectedSpending?.mileage ?: 0) &&
                        contentViewModel.category?.date ==
                        LocalDate.now().format(DateTimeFormatter.ofPattern(OTHER_SPENDINGS_DATE_FORMAT))
                    ) {
                        showSetReminderDialog()
                    } else {
                        listener?.closeScreen()
                    }
                }

                is RequestError -> {
                    // Retrying calls submitSpending, which rebuilds the entry from the current
                    // inputs before sending it again.
                    showErrorState {
                        submitSpending()
                    }
                }

                is Loading -> showLoading()
                else -> {}
            }
            this.updateScrollView(this.binding.dalnoTixSv)
        }

        contentViewModel.editResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Success -> {
                    // Only a true result uploads photos and notifies the host; false leaves the
                    // screen as it is.
                    if (result.data as Boolean) {
                        listener?.uploadService { service ->
                            service.uploadSpendingPhotos(
                                contentViewModel.category!!,
                                photosAdapter?.photos ?: arrayListOf()
                            )
                        }?.uploadSpendingPhotos(
                            contentViewModel.category!!,
                            photosAdapter?.photos ?: arrayListOf()
                        )
                        listener?.onSpendingEdited()
                    }
                }

                is RequestError -> {
                    showErrorState {
                        submitSpending()
                    }
                }

                is Loading -> showLoading()
                else -> {}
            }
            updateScrollView(binding.dalnoTixSv)
        }

        // The result is destructured as a time and a mileage history item. A non-null time is
        // stored and triggers submission, and a non-null history shows a toast with its mileage,
        // the unit and its German-formatted timestamp.
        contentViewModel.detailsResult.observe(viewLifecycleOwner) { result ->
            if (result is Success) {
                val (time, mileage) = result.data as Pair<String?, DraveFen?>
                if (time != null) {
                    contentViewModel.selectedTime = time
                    submitSpending()
                    clearInputFocus()
                }
                mileage?.let { history ->
                    val value = history.mileage
                    var msgValue = getString(R.string.km_units)
                    // Only a filterText of "mi" switches the unit to the ml_units string; every
                    // other value keeps km_units.
                    if (contentViewModel.filterText == "mi") {
                        msgValue = getString(R.string.ml_units)
                    }
                    // Показываем toast с информацией о пробеге
                    showMileageToast(value, msgValue, history.datetime.formatTimestampGerman())
                }
            }
        }
    }

    /**
     * When no pick intent can be created, nothing launches and isPickingImage stays false, so the
     * button keeps working.
     */
    private fun launchImagePicker() {
        val intent = ImagePicker.createPickImageIntent(requireContext())
        intent?.let {
            isPickingImage = true
            imagePickerLauncher.launch(it)
        }
    }

    /**
     * Rebuilds the form from the bundle that onSaveInstanceState wrote. Each key is removed once
     * it is read, so the same bundle is not applied twice.
     */
    private fun restoreState(savedInstanceState: Bundle, isCarChanged: Boolean) {
        this.contentViewModel.category = savedInstanceState.getParcelable(
            ARGUMENT_OTHER_SPENDING_ITEM
        ) ?: contentViewModel.category
        // An absent key reads as 0 and decodes to add mode, just like an unknown ordinal in the
        // else branch.
        val modeOrdinal = savedInstanceState.getInt(ARGUMENT_MODE_OTHER_SPENDING_KEY)
        savedInstanceState.remove(ARGUMENT_MODE_OTHER_SPENDING_KEY)
        contentViewModel.mode = when (modeOrdinal) {
            ScreenMode.MODE_ADD_OTHER_SPENDING.ordinal -> ScreenMode.MODE_ADD_OTHER_SPENDING
            ScreenMode.MODE_EDIT_OTHER_SPENDING.ordinal -> ScreenMode.MODE_EDIT_OTHER_SPENDING
            ScreenMode.MODE_REPEAT_OTHER_SPENDING.ordinal -> ScreenMode.MODE_REPEAT_OTHER_SPENDING
            else -> ScreenMode.MODE_ADD_OTHER_SPENDING
        }
        // Сохранённый пробег относится к прежней машине, поэтому при смене машины не восстанавливаем его
        val savedMileage = if (!isCarChanged)
            savedInstanceState.getString("mileage")
        else null
        val savedDate = savedInstanceState.getString("date")

        // Inside run, the bare get and remove calls act on savedInstanceState, while
        // setupCarHeader and setupMileageAndDate still run on the fragment.
        savedInstanceState.run {
            setupCarHeader()
            setupMileageAndDate(savedMileage, savedDate)
            remove("main_car")
            remove("date")
            remove("mileage")

            // Empty rows are recreated first because restoreValues fills rows that already exist
            // in dalnoTixCategoryLl.
            val layoutsCount = getInt("layouts_count")
            for (i in 0 until layoutsCount) categoryHelper?.addCategory(binding.dalnoTixCategoryLl)
            getStringArrayList(ARGUMENT_CATEGORIES_VALUES_KEY)?.let {
                categoryHelper?.restoreValues(binding.dalnoTixCategoryLl, it)
            }
            getStringArrayList(ARGUMENT_PRICES_VALUES_KEY)?.let {
                categoryHelper?.restoreValues(binding.dalnoTixCategoryLl, it)
            }
            remove(ARGUMENT_CATEGORIES_VALUES_KEY)
            remove(ARGUMENT_PRICES_VALUES_KEY)
            remove("layouts_count")
            // The additional info section is reopened only when it was open at save time, and the
            // key is removed only in that case.
            if (getBoolean("addit_info_showed")) {
                categoryHelper?.showAdditionalInfo(binding.dalnoTixCategoryLl, true)
                remove("addit_info_showed")
            }
            // Photos passed in through the arguments replace both the entry's photos and the saved
            // ones, and are then removed from the arguments so they are applied once.
            if (spendingsPhotos != null) {
                contentViewModel.category?.photos = spendingsPhotos
                setupPhotos(spendingsPhotos ?: arrayListOf())
                arguments?.remove(ARGUMENT_SPENDINGS_PHOTOS_KEY)
            } else {
                setupPhotos(getParcelableArrayList<File>("photos") ?: arrayListOf())
            }

            getStringArray("other_categories_map")?.let {
                contentViewModel.spendingMap = contentViewModel.categoriesFromArray(it)
            }
            remove("photos")
            remove(ARGUMENT_OTHER_SPENDING_ITEM)
        }
    }

    /**
     * The car name is formatted from the pattern string with brand and model, and a missing model
     * becomes an empty string. The click handler force-unwraps selectedSpending, which addResult
     * sets before this runs.
     */
    private fun setupCarHeader() {
        val manufactor = getString(R.string.car_full_manufacture_name_pattern)
        Glide.with(requireContext()).load(contentViewModel.selectedSpending?.carPhoto)
            .into(binding.dalnotixCarLayout.carPhotoIv)

        val modelTitle = contentViewModel.selectedSpending?.modelTitle ?: ""
        binding.dalnotixCarLayout.carNameTv.text =
            String.format(manufactor, contentViewModel.selectedSpending?.brandTitle, modelTitle)
        binding.dalnotixCarLayout.root.setOnClickListener {
            activity?.hideKeyboard()
            listener?.selectCar(contentViewModel.selectedSpending!!)
        }
    }

    /**
     * A null saved date means today, and a null saved mileage means the car's current mileage or
     * an empty field. Outside add mode car selection is disabled, and edit mode also locks the
     * date and mileage.
     */
    private fun setupMileageAndDate(
        savedMileage: String?,
        savedDate: String?
    ) {
        binding.dalnoTixDateTiet.let {
            it.setOnClickListener { _ ->
                onDateFieldClick(it)
            }
            if (savedDate == null) {
                // Выставляем текущую дату
                val dateFormat =
                    SimpleDateFormat(OTHER_SPENDINGS_DATE_FORMAT, Locale.GERMAN)
                // Today is formatted with the same dd.MM.yyyy pattern that the reminder check in
                // updateResult compares against.
                val currentDate = dateFormat.format(Calendar.getInstance().time)
                it.setText(currentDate)
            } else {
                it.setText(savedDate)
            }
            binding.dalnoTixMileageTil.suffixText =
                getString(if (contentViewModel.filterText == "mi") R.string.ml_units else R.string.km_units)
            // Без сохранённого значения подставляем текущий пробег машины
            if (savedMileage == null) {
                if (contentViewModel.selectedSpending?.mileage != null) {
                    binding.dalnoTixMileageTiet.setText(
                        contentViewModel.selectedSpending?.mileage?.toString()
                    )
                } else {
                    binding.dalnoTixMileageTiet.setText("")
                }
            } else {
                binding.dalnoTixMileageTiet.setText(savedMileage)
            }

            // Вне режима добавления машину выбрать нельзя
            if (contentViewModel.mode != ScreenMode.MODE_ADD_OTHER_SPENDING) {
                binding.dalnotixCarLayout.selectCarIb.visibility = View.GONE
                binding.dalnotixCarLayout.root.isEnabled = false
                if (contentViewModel.mode == ScreenMode.MODE_EDIT_OTHER_SPENDING) {
                    val toolbarTitle = getString(R.string.dalnotix_edit_toolbar_title).trim()
                    binding.toolbarTitleTv.text = toolbarTitle
                    binding.dalnoTixDateTiet.isEnabled = false
                    binding.dalnoTixMileageTiet.isEnabled = false
                }
            }
        }
    }

    /**
     * The flag blocks a second dialog for 250 ms after a tap. The allowed range starts on 1
     * January 2000 (keeping the current time of day) and ends now, and the field's current text is
     * passed to the dialog as its preset.
     */
    private fun onDateFieldClick(field: TextInputEditText) {
        if (!isDatePickerOpening) {
            isDatePickerOpening = true
            val minDate = Calendar.getInstance()
            minDate.set(Calendar.YEAR, 2000)
            minDate.set(Calendar.MONTH, Calendar.JANUARY)
            minDate.set(Calendar.DAY_OF_MONTH, 1)
            DateChoiceDialogFragment.newInstance(
                this,
                minDate.timeInMillis,
                Calendar.getInstance().timeInMillis,
                field.text?.toString()
            ).show(parentFragmentManager, "date_choice")
            // Handler() binds to the current thread's looper, which is the main thread for a click
            // handler.
            Handler().postDelayed({ isDatePickerOpening = false }, 250L)
        }
    }

    /**
     * The photo list is the given list if there is one, otherwise a mutable copy of the entry's
     * photos, otherwise an empty list. The delete and open callbacks close over this same list, so
     * removals change exactly the list the adapter was built with.
     */
    private fun setupPhotos(list: MutableList<File>?) {
        val photosList =
            list ?: contentViewModel.category?.photos?.toMutableList()
            ?: arrayListOf()

        binding.dalnoTixPhotosRv.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        photosAdapter = PhotoAdapter(
            photos = photosList,
            showAddButton = true,
            onPhotoDelete = { photoPath, position ->
                showDeleteDialog(photosList, photoPath, position)
            },
            onPhotoClick = { position ->
                listener?.openPhotos(photosList, position)
            }
        ).apply {
            // The adapter's header item opens the same guarded picker flow as the add-photo
            // button.
            setOnHeaderClick { checkPermissionsAndPickImage() }
        }

        binding.dalnoTixPhotosRv.adapter = photosAdapter
    }


    /**
     * While the result-state view is shown the form's scroll view is hidden, and hiding the state
     * view shows the form again.
     */
    private fun observeScrollVisibility() {
        resultStateViewHelper.attach(binding.dalnotixRootFl)
        resultStateViewHelper.setOnShown { binding.dalnoTixSv.visibility = View.GONE }
        resultStateViewHelper.setOnHidden { binding.dalnoTixSv.visibility = View.VISIBLE }
    }

    /**
     * Cancel and dismiss both close the screen. Confirm sends an analytics event and opens the
     * reminder screen with the first row's category taken from spendingMap.
     */
    private fun showSetReminderDialog() {
        if (!isReminderShown) {
            isReminderShown = true
            analytics.sendEvent(PopupAddReminderEvent())
            DialogFactory.createDialog(
                requireContext(),
                getString(R.string.set_reminder_title),
                getString(R.string.set_reminder_text),
                R.drawable.ic_calendar_reminders,
                getString(R.string.cancel),
                getString(R.string.set_reminder_button_text),
                onBackButtonClicked = {
                    listener?.closeScreen()
                },
                onForwardButtonClicked = {
                    analytics.sendEvent(
                        AddReminderClickEvent(
                            contentViewModel.selectedSpending?.engineId ?: 0,
                            "Popup_Add_reminder"
                        )
                    )
                    listener?.openReminder(
                        contentViewModel.spendingMap["category0"] as SpendingCategoryItem?
                    )
                },
                onDismiss = {
                    listener?.closeScreen()
                }
            ).show()
        }
    }

    /**
     * The dialog is not rebuilt while one is already showing. Confirming removes photos with the
     * matching url from the entry, removes list index position - 1 (adapter position 1 is list
     * index 0), notifies the adapter and asks the upload service to delete the url.
     */
    private fun showDeleteDialog(photos: MutableList<File>, url: String, position: Int) {
        if (deleteDialog?.isShowing != true) {
            deleteDialog = DialogFactory.createDialog(
                requireContext(),
                getString(R.string.delete_photo_dialog_title),
                getString(R.string.delete_photo_dialog_message),
                R.drawable.ic_delete_image,
                getString(R.string.cancel),
                getString(R.string.delete_car),
                onForwardButtonClicked = {
                    contentViewModel.category?.photos?.removeAll { it.url == url }
                    // Позиция в адаптере смещена на единицу из-за кнопки добавления
                    photos.removeAt(position - 1)
                    photosAdapter?.onPhotoRemoved(position)
                    analytics.sendEvent(
                        OtherExpensePhotoDeletedEvent(contentViewModel.selectedSpending?.engineId ?: 0)
                    )
                    listener?.uploadService { service -> service.deletePhoto(url) }?.deletePhoto(url)
                },
                colorResId = R.color.colorRed
            )
            deleteDialog?.show()

            // Sent every time the dialog is actually shown, not on a blocked second tap.
            analytics.sendEvent(PopupDeletePhoto())
        }
    }

    /**
     * Besides the toast, focus moves to the mileage field and the view scrolls so the field sits
     * one margin_2x below the top.
     */
    private fun showMileageToast(mileage: Int, measure: String, date: String) {
        val toast = CustomToast(requireContext()).make(
            getString(R.string.mileage_toast_title),
            String.format(getString(R.string.mileage_toast_message), mileage, measure, date),
            Toast.LENGTH_SHORT
        )
        toast.show()

        // Переключаем фокус на поле пробега и прокручиваем к нему
        binding.dalnoTixMileageTiet.requestFocus()
        binding.dalnoTixSv.smoothScrollTo(
            0,
            binding.dalnoTixMileageTil.top - resources.getDimensionPixelSize(R.dimen.margin_2x)
        )
    }

    /**
     * Ignored while a pick is in progress or the photo limit is reached. Otherwise camera and
     * storage permissions are requested, success opens the picker and denial shows a short toast.
     */
    private fun checkPermissionsAndPickImage() {
        if (isPickingImage) return

        if ((photosAdapter?.itemCount ?: 0) >= MAX_IMAGES_COUNT) {
            return
        }

        // Запрашиваем разрешения через PermissionHelper
        permissionHelper.requestPermissions(
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            {
                // Когда разрешения получены, запускаем выбор изображения
                launchImagePicker()
            },
            {
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
            }
        )
    }

    /**
     * With a null field every check runs. With a field given, only that field's check runs and the
     * others count as passed. For example, the mileage field gives dateValid true and
     * categoriesValid true. A selected car is required in both cases.
     */
    private fun validateFields(field: TextInputEditText?): Boolean {
        // Все проверки выполняются, чтобы показать ошибки во всех полях
        val carSelected = hasCar()
        val dateValid = if (field == null) isDateFilled() else field != binding.dalnoTixDateTiet || isDateFilled()
        val mileageValid = if (field == null) validateMileage() else field != binding.dalnoTixMileageTiet || validateMileage()
        val categoriesValid = if (field == null) validateCategories() else true

        return carSelected && dateValid && mileageValid && categoriesValid
    }

    /**
     * Helper text shows the last odometer reading with its unit only while the field has focus and
     * the car's mileage is known; otherwise it shows the required hint.
     */
    private fun updateMileageHelper(hasFocus: Boolean) {
        if (hasFocus) {
            // Если пробег машины известен, показываем последние показания одометра
            if (contentViewModel.selectedSpending?.mileage != null) {
                val mileage = contentViewModel.selectedSpending?.mileage
                var msgValue = getString(R.string.km_units)
                if (contentViewModel.filterText == "mi") {
                    msgValue = getString(R.string.ml_units)
                }

                binding.dalnoTixMileageTil.helperText =
                    String.format(getString(R.string.last_odometer_data), mileage, msgValue)
            } else {
                binding.dalnoTixMileageTil.helperText = getString(R.string.required_field)
            }
        } else {
            binding.dalnoTixMileageTil.helperText = getString(R.string.required_field)
        }
    }

    /**
     * Every row is checked without an early exit, so each empty category row gets its own error,
     * and rows that are now filled have their error cleared.
     */
    private fun validateCategories(): Boolean {
        var validated = true
        for (i in 0 until binding.dalnoTixCategoryLl.childCount) {
            val text = binding.dalnoTixCategoryLl
                .getChildAt(i)
                .findViewById<TextInputEditText>(R.id.spending_category_tiet)
                .text

            if (text.isNullOrEmpty()) {
                binding.dalnoTixCategoryLl
                    .getChildAt(i)
                    .findViewById<SuffixTextInputLayout>(R.id.spending_category_til)
                    .let {
                        it.isHelperTextEnabled = true
                        it.isErrorEnabled = true
                        it.error = getString(R.string.required_field)
                        it.setErrorTextColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorRed
                                )
                            )
                        )
                    }
                validated = false
            } else {
                binding.dalnoTixCategoryLl
                    .getChildAt(i)
                    .findViewById<SuffixTextInputLayout>(R.id.spending_category_til)
                    .let {
                        it.isErrorEnabled = false
                        it.error = ""
                    }
            }
        }
        return validated
    }

    private fun isDateFilled() = binding.dalnoTixDateTiet.getTextString().isNotEmpty()

    private fun hasCar() = contentViewModel.selectedSpending != null

    /**
     * A value must be non-empty and parse to more than zero. "0" or text that does not parse gives
     * 0 through parseIntOrZero and shows the error.
     */
    private fun validateMileage(): Boolean {
        val filled = binding.dalnoTixMileageTiet.getTextString().isNotEmpty()
        val validated = filled && binding.dalnoTixMileageTiet.getTextString().parseIntOrZero() > 0
        if (!validated) {
            binding.dalnoTixMileageTil.let {
                it.isHelperTextEnabled = true
                it.isErrorEnabled = true
                it.error = getString(R.string.millage_error_text)
                it.setErrorTextColor(
                    ColorStateList.valueOf(
                        requireContext().let { ctx ->
                            ContextCompat.getColor(ctx, R.color.colorRed)
                        }
                    )
                )
            }
        } else {
            binding.dalnoTixMileageTil.let {
                it.isErrorEnabled = false
                it.error = ""
            }
        }
        return validated
    }

    /**
     * An empty mileage becomes "0", and any value of 0 or less falls back to the entry's mileage
     * or 0; for example, empty text with entry mileage 15000 gives 15000. Each row becomes a
     * SpendingCategory whose id comes from spendingMap by the row's tag (0 when absent) and whose
     * price comes from parseDoubleOrZero.
     */
    private fun saveFormState() {
        val mileageSpending =
            binding.dalnoTixMileageTiet.getTextString().ifEmpty { "0" }.toInt().let { spendingMilage ->
                if (spendingMilage <= 0) contentViewModel.category?.mileage
                    ?: 0 else spendingMilage
            }
        val dateSpending = binding.dalnoTixDateTiet.getTextString()

        // Inserting spending items
        val categories = ArrayList<SpendingCategory>()
        for (i in 0 until binding.dalnoTixCategoryLl.childCount) {
            val spendingChild = binding.dalnoTixCategoryLl.getChildAt(i)
            val categorySpendingItem =
                contentViewModel.spendingMap[spendingChild.findViewById<View>(R.id.spending_category_tiet).tag] as SpendingCategoryItem?
            val categoryId = categorySpendingItem?.id ?: 0
            val titleEdittext = spendingChild.findViewById<EditText>(R.id.spending_category_tiet)
            val title = titleEdittext.getTextString()
            val price = spendingChild.findViewById<EditText>(R.id.spending_price_tiet)
                .getTextString().parseDoubleOrZero()
            categories.add(SpendingCategory(categoryId = categoryId, title = title, costs = price))
        }
        // Отправляем событие, если введённый пробег больше текущего
        val currentMileage = contentViewModel.selectedSpending?.mileage ?: 0
        // Sent every time the form state is saved, including from onSaveInstanceState, whenever
        // the mileage exceeds the car's.
        if (mileageSpending > currentMileage) {
            analytics.sendEvent(MileageEvent(MileageAction(mileageSpending)))
        }

        // Replaces the view model's entry with a new object. Server id, id, user id and photos
        // carry over, the car id falls back from id to localId to 0, edit mode keeps the original
        // dateOrigin while other modes use currentDateOrigin, and the currency falls back to
        // spendingDetail's code or an empty string.
        contentViewModel.category = DalnoTix(
            serverId = contentViewModel.category?.serverId ?: 0,
            id = contentViewModel.category?.id ?: 0,
            carId = contentViewModel.selectedSpending?.id ?: (
                    contentViewModel.selectedSpending?.localId ?: 0
                    ),
            userId = contentViewModel.category?.userId,
            date = dateSpending,
            dateOrigin = when (contentViewModel.mode) {
                ScreenMode.MODE_EDIT_OTHER_SPENDING -> contentViewModel.category?.dateOrigin
                else -> contentViewModel.currentDateOrigin
            },
            mileage = mileageSpending,
            currency = contentViewModel.currencyCode ?: contentViewModel.spendingDetail?.code ?: "",
            spendings = categories,
            notes = binding.dalnoTixNoteTiet.text?.toString() ?: "",
            photos = contentViewModel.category?.photos
        )
    }

    /**
     * Add and repeat modes both create a record, and only edit mode updates one. The answer
     * arrives through the view model results that observeViewModel handles.
     */
    private fun submitSpending() {
        saveFormState()
        if (contentViewModel.mode == ScreenMode.MODE_ADD_OTHER_SPENDING ||
            contentViewModel.mode == ScreenMode.MODE_REPEAT_OTHER_SPENDING
        ) contentViewModel.addDalnoTix()
        else contentViewModel.editDalnoTix()
    }


    /**
     * Returns true after focusing the first row whose category is empty. The scroll uses that
     * row's window y position minus margin_10x, and false means no row is empty.
     */
    private fun focusFirstEmptyCategory(): Boolean {
        // Найдем первую пустую категорию и установим фокус
        for (i in 0 until binding.dalnoTixCategoryLl.childCount) {
            val item = binding.dalnoTixCategoryLl
                .getChildAt(i)
                .findViewById<TextInputEditText>(R.id.spending_category_tiet)

            if (item.text.isNullOrEmpty()) {
                binding.dalnoTixCategoryLl
                    .getChildAt(i)
                    .findViewById<TextInputEditText>(R.id.spending_category_tiet)
                    .requestFocus()

                // Прокручиваем к этой категории
                val location = IntArray(2)
                binding.dalnoTixCategoryLl
                    .getChildAt(i)
                    .findViewById<SuffixTextInputLayout>(R.id.spending_category_til)
                    .getLocationInWindow(location)
                binding.dalnoTixSv.scrollBy(
                    0,
                    location[1] - binding.dalnoTixCategoryLl.resources.getDimensionPixelSize(R.dimen.margin_10x)
                )
                return true
            }
        }

        return false
    }

    /**
     * Trimming makes whitespace-only mileage count as empty. An empty mileage takes focus before
     * any empty category row.
     */
    private fun validateMileageOrFocus() {
        if (binding.dalnoTixMileageTiet.getTextString().trim().isEmpty()) {
            binding.dalnoTixMileageTiet.requestFocus()
            binding.dalnoTixSv.smoothScrollTo(
                0,
                binding.dalnoTixMileageTil.top - resources.getDimensionPixelSize(R.dimen.margin_2x)
            )
        } else {
            // Найдем первую пустую категорию и установим фокус
            focusFirstEmptyCategory()
        }
    }

    private fun getFieldToEditValue(): String? =
        arguments?.getString("field_to_edit")

    /**
     * Reading also removes the entry, so only the first call after the arguments are set returns
     * it.
     */
    private fun getDalnoTixArgument(): DalnoTix? {
        val category = arguments?.getParcelable<DalnoTix>(ARGUMENT_OTHER_SPENDING_ITEM)
        arguments?.remove(ARGUMENT_OTHER_SPENDING_ITEM)
        return category
    }

    /**
     * Persisted by ordinal in the arguments and the saved state, so the declaration order is part
     * of the stored format.
     */
    enum class ScreenMode {
        MODE_ADD_OTHER_SPENDING,
        MODE_EDIT_OTHER_SPENDING,
        MODE_REPEAT_OTHER_SPENDING
    }

    /**
     * Returns true, so the container consumes the touch after hiding the keyboard.
     */
    private fun onTouchHideKeyboard(v: View, event: MotionEvent): Boolean {
        activity?.hideKeyboard()
        return true
    }

}
