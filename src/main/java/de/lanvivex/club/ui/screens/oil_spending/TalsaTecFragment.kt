/*
 * The oil expense form: it edits one TalsaTec record held by the view model and sends it for a
 * create, an update or a repeat. onViewCreated fills that record from saved state or, on the first
 * load, from the arguments, then applies whatever the host's pickers handed back, wires the views
 * and observes the view model. bindForm copies the record into the fields and fillSpendingFromForm
 * copies the fields back, so the record and the screen meet only through those two methods. A save
 * runs validate, fillSpendingFromForm, then for a new record the mileage check on createResult,
 * then saveSpending on saveResult, and for a top-up checkOverfill on statsResult; an edit goes
 * straight to submit and submitResult. The listener must be the host activity and lives only while
 * the view does, so every call through it is null-safe.
 */
package de.lanvivex.club.ui.screens.oil_spending

import android.Manifest
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.events.OilExpensePhotoAddedEvent
import analytics.events.OilExpensePhotoDeletedEvent
import analytics.events.PopupDeletePhoto
import analytics.events.PopupExtraOilEvent
import app.base.BaseScreenFragment
import app.binding.TalsaTecBinding
import app.club.adapters.ArticleAutocompleteAdapter
import app.club.adapters.PhotoAdapter
import app.datechoice.DateChoiceDialogFragment
import app.dialog.DialogFactory
import app.model.Car
import app.model.DraveFen
import app.model.File
import app.model.PurchaseMode
import app.model.TalsaTec
import app.screens.TalsaTecFragment as TalsaTecScreen
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.addDecimalPlacesFilter
import app.util.currencySymbolFor
import app.util.formatNumber
import app.util.formatTimestampGerman
import app.util.getTextString
import app.util.hideKeyboard
import app.util.parseDoubleOrZero
import app.util.truncateWithEllipsis
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.utils.activityresult.ImagePickerResultLauncher
import de.lanvivex.club.ui.utils.lifecycle.PermissionRequestHelperImpl
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The oil form: adds, edits or repeats an oil change or top-up. The oil itself can be found by its
 * article number; a top-up that makes the car's top-ups too many shows the overfill warning after
 * the save.
 */
class TalsaTecFragment : BaseScreenFragment(), DateChoiceDialogFragment.Listener {

    /**
     * Add and repeat create a new record; edit changes an existing one, with date and mileage
     * locked.
     */
    enum class TalsaTecMode {
        /**
         * The ordinal is what the arguments and the saved state store, so the order of these
         * entries is part of that format; ordinal 0, add, is also what a missing mode reads as.
         */
        MODE_ADD_OIL_SPENDING,
        MODE_EDIT_OIL_SPENDING,
        MODE_REPEAT_OIL_SPENDING
    }

    /**
     * The view model outlives the view, so the spending, the mode, the car and the firstLoad flag
     * survive a view rebuilt from the back stack or a rotation.
     */
    private val viewModel: TalsaTecVM by viewModels { viewModelFactory }

    /**
     * The base screen reads the same view model through this property.
     */
    override val contentViewModel: TalsaTecVM
        get() = viewModel

    /**
     * Bound to the fragment's view, so it can be read only between onViewCreated and
     * onDestroyView; that is why onSaveInstanceState checks for a view before touching fields.
     */
    val binding by viewBinding(TalsaTecBinding::bind)

    /**
     * Set in onCreateView and cleared in onDestroyView; a click or a late result that arrives
     * without a view calls nothing.
     */
    var listener: TalsaTecLsn? = null
        private set

    /**
     * Holds the photos shown on screen; fillSpendingFromForm takes the spending's photo list from
     * it, and requestPhoto reads its size for the cap.
     */
    var photoAdapter: PhotoAdapter? = null
        private set

    /**
     * Kept so a second tap while the dialog is showing opens no other, and so onDestroyView can
     * dismiss it.
     */
    private var deleteDialog: Dialog? = null

    /**
     * Cleared 250 ms after each opening by openDatePicker.
     */
    private var dateDialogShown = false

    /**
     * Created with the fragment, so it exists whenever requestPhoto runs.
     */
    private val permissionHelper = PermissionRequestHelperImpl(this)

    /**
     * The picker hands back the image's uri and whether it came from the camera; both go on to
     * addPhoto.
     */
    private val imagePickerLauncher = ImagePickerResultLauncher(this) { uri, isCamera -> addPhoto(uri, isCamera) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host activity must implement TalsaTecLsn, or this cast throws.
        listener = activity as TalsaTecLsn
        return inflater.inflate(R.layout.talsa_tec, container, false)
    }

    /**
     * Reached while the fragment stays on the back stack, for example when a picker opens on top
     * of it.
     */
    override fun onDestroyView() {
        // Runs first, while the fields still exist, so what was typed is in the spending when the
        // next view binds it.
        fillSpendingFromForm()
        listener = null
        deleteDialog?.dismiss()
        viewModel.listResult.removeObservers(this)
        viewModel.updateResult.removeObservers(this)
        viewModel.saveResult.removeObservers(this)
        viewModel.submitResult.removeObservers(this)
        viewModel.createResult.removeObservers(this)
        viewModel.statsResult.removeObservers(this)
        viewModel.vehicleNameResult.removeObservers(this)
        // LiveData hands its last value to each new observer; without clearing it, a new view
        // would see the old mileage answer and save again. The observer ignores null because null
        // is not a Success.
        viewModel.createResult.value = null
        super.onDestroyView()
    }

    /**
     * Rotation and process death both come here; the three values written are the ones
     * onViewCreated reads back first.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The form is copied into the spending first, so the saved spending matches the screen.
        if (view != null) fillSpendingFromForm()
        outState.putParcelable(ARG_SPENDING, viewModel.spending)
        outState.putInt(ARG_MODE, viewModel.mode.ordinal)
        outState.putParcelable(STATE_CAR, viewModel.car)
        super.onSaveInstanceState(outState)
    }

    /**
     * The order below matters: the spending and mode are settled, the picks applied, then the
     * views built from them, and only then is data loaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        showBackButton()
        resultStateViewHelper.attachRootView(binding.frameRoot)
        // While an error or result state covers the screen, the form underneath is hidden.
        resultStateViewHelper.onShownCallback = { binding.scrollView.isVisible = false }
        resultStateViewHelper.onDismissCallback = { binding.scrollView.isVisible = true }

        // Saved state wins over the arguments and over what the view model holds.
        if (savedInstanceState != null) {
            savedInstanceState.getParcelable<TalsaTec>(ARG_SPENDING)?.let { viewModel.spending = it }
            // The stored ordinal indexes TalsaTecMode; 1, for example, is edit.
            viewModel.mode = TalsaTecMode.values()[savedInstanceState.getInt(ARG_MODE)]
            viewModel.car = savedInstanceState.getParcelable(STATE_CAR)
        } else if (viewModel.firstLoad) {
            // The spending argument is read once; later views keep what the form holds.
            arguments?.getParcelable<TalsaTec>(ARG_SPENDING)?.let { viewModel.spending = it }
            // No arguments, or no mode key, gives ordinal 0, which is add.
            viewModel.mode = TalsaTecMode.values()[arguments?.getInt(ARG_MODE) ?: 0]
            if (viewModel.mode == TalsaTecMode.MODE_REPEAT_OIL_SPENDING) {
                // A repeated spending is saved as a new record.
                viewModel.spending.serverId = 0L
                // Any negative number serves; a clock of 5000 ms would give -5000. Together with
                // serverId 0 it keeps the copy apart from the record it came from.
                viewModel.spending.localId = -System.currentTimeMillis()
                // The photos belong to the record being repeated, so the copy starts with none.
                viewModel.spending.spendingsPhotos = mutableListOf()
            }
        }
        // Derived after the mode is final, whichever of the three sources set it.
        viewModel.isEditing = viewModel.mode == TalsaTecMode.MODE_EDIT_OIL_SPENDING
        // Must follow the spending's restore so picked values overwrite it, and come before
        // setupViews and bindForm so the screen shows them.
        consumeSelections()

        setupViews()
        bindForm()
        observeViewModel()

        // The preloader stays until listResult answers, whose observer hides it first.
        showPreloader(binding.scrollView)
        viewModel.loadItems()
        viewModel.loadVehicleName()
        // Sent on every view creation, so a view rebuilt from the back stack sends it again.
        analytics.sendEvent(TalsaTecScreen())
    }

    /**
     * Back from a picker the fields get their saved text after onViewCreated; the form then shows
     * the spending again, with what was picked.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // bindForm is safe to repeat: it sets fields from the spending and writes the same values
        // back through the button setters.
        bindForm()
    }

    /**
     * Only the field changes here; the spending gets the date when fillSpendingFromForm next runs.
     */
    override fun onDateSelected(date: String) {
        binding.dateInput.setText(date)
    }

    /**
     * A cancelled dialog leaves the date field as it was.
     */
    override fun onCancel() = Unit

    /**
     * The values that the host's pickers and photo viewer hand back through the arguments. Each is
     * removed once read.
     */
    private fun consumeSelections() {
        // Without arguments there is nothing to apply; the spending keeps what it holds.
        val args = arguments ?: return
        val spending = viewModel.spending
        args.getString(ARG_BRAND)?.let { spending.brand = it }
        args.getString(ARG_OIL_TYPE)?.let {
            // The alias goes with the type, so a type handed back without an alias clears the old
            // alias.
            spending.type = it
            spending.typeAlias = args.getString(ARG_OIL_TYPE_ALIAS)
        }
        args.getString(ARG_SPECIFICATION)?.let { spending.specification = it }
        args.getString(ARG_VISCOSITY)?.let { spending.viscosity = it }
        args.getParcelable<Car>(ARG_SELECTED_CAR)?.let { viewModel.car = it }
        args.getParcelableArrayList<File>(ARG_PHOTOS)?.let { spending.spendingsPhotos = it }
        // The expanded flag only opens the full form; its absence never collapses it.
        if (args.getBoolean(ARG_EXPANDED)) viewModel.showForm = false
        // Removing the keys keeps a later view of this fragment from reapplying an old pick over
        // what the user has changed since.
        listOf(ARG_BRAND, ARG_OIL_TYPE, ARG_OIL_TYPE_ALIAS, ARG_SPECIFICATION, ARG_VISCOSITY, ARG_SELECTED_CAR, ARG_PHOTOS, ARG_EXPANDED)
            .forEach { args.remove(it) }
    }

    private fun setupViews() {
        // The title depends on isEditing, so it must be set after the mode is known.
        binding.toolbarTitleText.text = getString(
            if (viewModel.isEditing) R.string.talsatec_edit_toolbar_title else R.string.talsatec_toolbar_title
        ).trim()
        binding.fullBleedButton.text = getString(R.string.talsatec_full_bleed_button)
        binding.partialFillButton.text = getString(R.string.talsatec_partial_fill_button)
        binding.newPackagingButton.text = getString(R.string.talsatec_new_packaging_button)
        binding.notNewPackagingButton.text = getString(R.string.talsatec_not_new_packaging_button)
        binding.myselfButton.text = getString(R.string.replacement_myself)
        binding.autoServiceButton.text = getString(R.string.replacement_autoservice)
        binding.buyOnlineButton.text = getString(R.string.talsatec_buy_online_button)
        binding.buyOfflineButton.text = getString(R.string.talsatec_buy_offline_button)
        binding.buyOtherButton.text = getString(R.string.talsatec_buy_other_button)
        binding.saveButton.text = getString(R.string.talsatec_save_button)

        // Only "mi" switches the suffix to miles; any other unit, or none, shows kilometres.
        binding.mileageLayout.suffixText = getString(
            if (viewModel.distanceUnit == "mi") R.string.ml_units else R.string.km_units
        )
        binding.litersFillLayout.suffixText = getString(R.string.liters_units)
        // The price and litre fields share the same decimal filter; the mileage field gets the
        // filter with an empty argument.
        listOf(binding.litersFillInput, binding.oilPriceInput, binding.packagingPriceInput, binding.servicePriceInput)
            .forEach { it.addDecimalPlacesFilter() }
        binding.mileageInput.addDecimalPlacesFilter("")

        binding.dateInput.setOnClickListener { openDatePicker() }
        // Without a known car the tap only hides the keyboard.
        binding.orangeLayout.root.setOnClickListener {
            activity?.hideKeyboard()
            viewModel.car?.let { listener?.openCarSelection(it) }
        }

        binding.fullBleedButton.setOnClickListener { setFullBleed(true) }
        binding.partialFillButton.setOnClickListener { setFullBleed(false) }
        binding.newPackagingButton.setOnClickListener { setNewPacking(true) }
        binding.notNewPackagingButton.setOnClickListener { setNewPacking(false) }
        binding.myselfButton.setOnClickListener { setSelfService(true) }
        binding.autoServiceButton.setOnClickListener { setSelfService(false) }
        binding.buyOnlineButton.setOnClickListener { setPurchaseMode(PurchaseMode.MODE_BUY_ONLINE) }
        binding.buyOfflineButton.setOnClickListener { setPurchaseMode(PurchaseMode.MODE_BUY_OFFLINE) }
        binding.buyOtherButton.setOnClickListener { setPurchaseMode(PurchaseMode.MODE_BUY_OTHER) }
        // The switch writes into the spending at once, unlike the text fields, which are read on
        // save.
        binding.purchasePlaceSwitch.setOnCheckedChangeListener { _, checked -> viewModel.spending.samePurchasePlace = checked }

        // The oil's values come from the host's lists; each field opens its list.
        binding.oilTypeInput.setOnClickListener { listener?.openOilTypeSelector() }
        binding.brandInput.setOnClickListener { listener?.openOilBrandSelector() }
        binding.specificationInput.setOnClickListener { listener?.openOilSpecificationSelector() }
        binding.viscosityInput.setOnClickListener { listener?.onOilViscosityClick() }

        setupArticleSearch()

        binding.showAddInfoButton.setOnClickListener { expandForm() }
        binding.addInfoText.setOnClickListener { expandForm() }
        binding.checkPhotoButton.setOnClickListener { requestPhoto() }

        // The list runs sideways, one photo after another.
        binding.photoList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // A copy of the spending's list; the delete and click handlers below capture this same
        // copy.
        val photos = viewModel.spending.spendingsPhotos?.toMutableList() ?: mutableListOf()
        // Both handlers work on the captured list, so it has to stay in step with what the adapter
        // shows.
        photoAdapter = PhotoAdapter(
            photos = photos,
            isEditable = true,
            onDeleteClick = { key, position -> showDeletePhotoDialog(photos, key, position) },
            onPhotoClick = { position -> listener?.openPhotos(photos, position) },
        ).apply { setOnHeaderClick { requestPhoto() } }
        // The header of the adapter asks for a photo, as the photo button does.
        binding.photoList.adapter = photoAdapter

        // The save path begins here; see onSaveClick.
        binding.saveButton.setOnClickListener { onSaveClick() }

        // Edit mode keeps the date and mileage of the record.
        binding.dateInput.isEnabled = !viewModel.isEditing
        // Set on every view creation, so a rebuilt edit view stays locked too.
        binding.mileageInput.isEnabled = !viewModel.isEditing
    }

    /**
     * Picking a suggestion fills the oil's article, name, brand and the values the catalogue knows.
     */
    private fun setupArticleSearch() {
        // Suggestions come from the view model's article search for what is typed.
        val adapter = ArticleAutocompleteAdapter(requireContext())
        adapter.suggestionProvider = { query -> viewModel.searchArticles(query) }
        // Article, name and brand go only into their fields and reach the spending on save; the
        // other three are written into the spending at once as well, and only when the catalogue
        // has them.
        adapter.onItemClick = { item ->
            binding.articleAutoComplete.setText(item.article.truncateWithEllipsis(30))
            binding.oilNameInput.setText(item.title.truncateWithEllipsis(30))
            binding.brandInput.setText(item.brand.truncateWithEllipsis(30))
            with(viewModel.spending) {
                item.viscosity?.let { viscosity = it; binding.viscosityInput.setText(it) }
                item.type?.let { type = it; typeAlias = item.typeAlias; binding.oilTypeInput.setText(it) }
                item.specification?.let { specification = it; binding.specificationInput.setText(it) }
            }
            activity?.runOnUiThread { binding.articleAutoComplete.dismissDropDown() }
        }
        binding.articleAutoComplete.setAdapter(adapter)
        // No search runs until three characters are typed.
        binding.articleAutoComplete.threshold = 3
    }

    private fun observeViewModel() {
        // The main car; a car picked on the selector replaces it.
        viewModel.listResult.observe(viewLifecycleOwner) { response ->
            hidePreloader(binding.scrollView)
            when (response) {
                is Success<*> -> {
                    // A car already restored or picked is kept; only a missing one is taken from
                    // the answer.
                    if (viewModel.car == null) viewModel.car = response.data as? Car
                    bindCar()
                    // firstLoad is held by the view model, so filling from the last record and the
                    // tutorial happen once, not for each new view.
                    if (viewModel.firstLoad) {
                        viewModel.firstLoad = false
                        // A new spending takes the oil of the car's last one.
                        if (viewModel.mode == TalsaTecMode.MODE_ADD_OIL_SPENDING) viewModel.loadItem()
                        showTutorial()
                    }
                }
                is RequestError -> showErrorState(RetryLoadAction(this))
                else -> Unit
            }
        }
        // The car's last oil record; it fills only fields still empty, so a value from the
        // arguments or a picker wins. A spending with brand "A" and no viscosity keeps "A" and
        // takes the last viscosity.
        viewModel.updateResult.observe(viewLifecycleOwner) { response ->
            if (response is Success<*>) {
                val last = response.data as? TalsaTec ?: return@observe
                with(viewModel.spending) {
                    if (article.isNullOrEmpty()) article = last.article
                    if (name.isNullOrEmpty()) name = last.name
                    if (brand.isNullOrEmpty()) brand = last.brand
                    if (type.isNullOrEmpty()) { type = last.type; typeAlias = last.typeAlias }
                    if (specification.isNullOrEmpty()) specification = last.specification
                    if (viscosity.isNullOrEmpty()) viscosity = last.viscosity
                }
                // Shown again because the spending changed under the form.
                bindForm()
            }
        }
        // The value is read as a currency string. The suffix is its symbol, else the string
        // itself, else nothing when the value is not a string.
        viewModel.vehicleNameResult.observe(viewLifecycleOwner) { currency ->
            val symbol = (currency as? String)?.currencySymbolFor() ?: currency as? String ?: ""
            // Saved with the spending as its price unit, even when the value is not a string and
            // this becomes null.
            viewModel.spending.priceUnit = currency as? String
            listOf(binding.oilPriceLayout, binding.packagingPriceLayout, binding.servicePriceLayout)
                .forEach { it.suffixText = symbol }
        }
        // The mileage check before a save: a message means the save goes ahead; an entry means a
        // later record has a higher mileage, which is shown.
        viewModel.createResult.observe(viewLifecycleOwner) { response ->
            if (response !is Success<*>) return@observe
            // The answer is a pair: a message and a DraveFen entry, either of which may be null.
            val (message, draveFen) = response.data as Pair<*, *>
            // The answer's time of day is the one the spending is saved with.
            (message as? String)?.let { viewModel.time = it }
            // Without a message the save stops here and the loading state stays until
            // showMileageHint hides it.
            if (message != null) save()
            (draveFen as? DraveFen)?.let { showMileageHint(it) }
        }
        // Answers saveSpending, which the add and repeat modes use.
        viewModel.saveResult.observe(viewLifecycleOwner) { response ->
            hideLoading()
            when (response) {
                is Success<*> -> {
                    (response.data as? Number)?.let { viewModel.spending.localId = it.toLong() }
                    // Hands the saved record to the upload service, bound now or once the host
                    // binds it.
                    withUploadService(UploadSubmitCallback(this))
                    // A top-up may make the car's top-ups too many; the warning comes first.
                    if (!viewModel.spending.fullBleed) viewModel.checkOverfill() else listener?.onSpendingSaved()
                }
                is RequestError -> showErrorState { save() }
                is Loading -> resetActivityUi()
                else -> Unit
            }
        }
        // Answers submit, which only edit mode uses.
        viewModel.submitResult.observe(viewLifecycleOwner) { response ->
            hideLoading()
            when (response) {
                is Success<*> -> {
                    // The upload is handed over before the host is told, since the host may close
                    // this screen.
                    withUploadService(UploadRetryCallback(this))
                    listener?.onSpendingUpdated()
                }
                is RequestError -> showErrorState { save() }
                is Loading -> resetActivityUi()
                else -> Unit
            }
        }
        // Answers checkOverfill, asked only after a top-up is saved.
        viewModel.statsResult.observe(viewLifecycleOwner) { response ->
            // The litres topped up since the last change; from one litre on, as the oil statistics
            // flag it, the user is warned.
            val overfill = ((response as? Success<*>)?.data as? String)?.toDoubleOrNull() ?: 0.0
            // "1.5" warns, "0.4" does not; a missing or unparsable answer reads as 0.0 and the
            // save simply ends.
            if (overfill < 1) listener?.onSpendingSaved() else showOverfillWarning()
        }
    }

    /**
     * Runs [action] with the upload service: at once when it is bound, else once the host has
     * bound it (the host keeps only the callback of a bind that is still pending).
     */
    private fun withUploadService(action: (UploadService.UploadBinder) -> Unit) {
        // When the host returns a binder, the action runs right away; when it returns null, the
        // callback kept by the host runs it later.
        listener?.bindUploadService(action)?.let(action)
    }

    /**
     * Runs on each listResult answer, so a restored car is shown again too.
     */
    private fun bindCar() {
        val car = viewModel.car ?: return
        Glide.with(requireContext()).load(car.makerLogo).into(binding.orangeLayout.makerLogo)
        binding.orangeLayout.manufacturerName.text = String.format(
            getString(R.string.car_full_manufacture_name_pattern), car.modelTitle, car.engineTitle ?: ""
        )
        // Only a new record may change its car, so only add mode shows the select button.
        binding.orangeLayout.selectButton.isVisible = viewModel.mode == TalsaTecMode.MODE_ADD_OIL_SPENDING
        // The spending takes the car shown, so a newly picked car replaces the old id.
        viewModel.spending.carId = car.serverId
    }

    /**
     * Shows the spending held by the view model.
     */
    private fun bindForm() {
        // The spending is the single source here; each field is set from it, none cleared
        // directly.
        with(viewModel.spending) {
            // An empty date shows today's date in the form's date pattern.
            if (date.isNotEmpty()) binding.dateInput.setText(date)
            else binding.dateInput.setText(SimpleDateFormat(DATE_FORMAT, Locale.GERMAN).format(Calendar.getInstance().time))
            // A zero mileage or a null or zero amount leaves its field as it is, so the hint stays
            // instead of "0".
            if (mileage > 0) binding.mileageInput.setText(mileage.toString())
            liters?.takeIf { it > 0 }?.let { binding.litersFillInput.setText(formatNumber(it)) }
            oilPrice?.takeIf { it > 0 }?.let { binding.oilPriceInput.setText(formatNumber(it)) }
            packingPrice?.takeIf { it > 0 }?.let { binding.packagingPriceInput.setText(formatNumber(it)) }
            servicePrice?.takeIf { it > 0 }?.let { binding.servicePriceInput.setText(formatNumber(it)) }
            // The false stops the autocomplete from filtering, so binding opens no suggestion
            // list.
            binding.articleAutoComplete.setText(article.orEmpty(), false)
            binding.oilNameInput.setText(name.orEmpty())
            binding.brandInput.setText(brand.orEmpty())
            binding.oilTypeInput.setText(type.orEmpty())
            binding.specificationInput.setText(specification.orEmpty())
            binding.viscosityInput.setText(viscosity.orEmpty())
            binding.shopNameInput.setText(storeName.orEmpty())
            binding.storeUrlInput.setText(storeUrl.orEmpty())
            binding.locationInput.setText(storeAddress.orEmpty())
            binding.shopNoteInput.setText(storeNote.orEmpty())
            binding.serviceNameInput.setText(serviceName.orEmpty())
            binding.locationServiceInput.setText(serviceLocation.orEmpty())
            binding.noteInput.setText(notes.orEmpty())
            binding.purchasePlaceSwitch.isChecked = samePurchasePlace
            // These setters also write back into the spending, with the values just read from it.
            setFullBleed(fullBleed)
            setNewPacking(newPacking)
            setSelfService(selfService)
            // The ordinal in onlineStore is looked up among the modes; a null or unknown one
            // selects no button.
            setPurchaseMode(onlineStore?.let { PurchaseMode.values().getOrNull(it) })
            // Details that the record already has open the whole form.
            if (!article.isNullOrEmpty() || !storeName.isNullOrEmpty() || !notes.isNullOrEmpty() ||
                !spendingsPhotos.isNullOrEmpty() || selfService != null) viewModel.showForm = false
        }
        // showForm true means the short form: the extra section hidden and the buttons to open it
        // shown.
        binding.selectorGroup.isVisible = !viewModel.showForm
        binding.showAddInfoButton.isVisible = viewModel.showForm
        binding.addInfoText.isVisible = viewModel.showForm
    }

    /**
     * The user opens the full form; the flag is kept in the view model for later views.
     */
    private fun expandForm() {
        viewModel.showForm = false
        binding.selectorGroup.isVisible = true
        binding.showAddInfoButton.isVisible = false
        binding.addInfoText.isVisible = false
    }

    /**
     * fullBleed is not nullable here, so one of the two buttons is always selected.
     */
    private fun setFullBleed(full: Boolean) {
        viewModel.spending.fullBleed = full
        select(binding.fullBleedButton, full)
        select(binding.partialFillButton, !full)
    }

    /**
     * Null selects neither button and hides the pack price, as does false.
     */
    private fun setNewPacking(isNew: Boolean?) {
        viewModel.spending.newPacking = isNew
        select(binding.newPackagingButton, isNew == true)
        select(binding.notNewPackagingButton, isNew == false)
        // Only a new pack has a price of its own.
        binding.packagingPriceLayout.isVisible = isNew == true
    }

    /**
     * Only a service shop has a name, place and price, so that group shows only for false; null
     * shows none.
     */
    private fun setSelfService(self: Boolean?) {
        viewModel.spending.selfService = self
        select(binding.myselfButton, self == true)
        select(binding.autoServiceButton, self == false)
        binding.autoServiceGroup.isVisible = self == false
    }

    /**
     * Kept both in the view model and as an ordinal in the spending.
     */
    private fun setPurchaseMode(mode: PurchaseMode?) {
        viewModel.purchaseMode = mode
        viewModel.spending.onlineStore = mode?.ordinal
        select(binding.buyOnlineButton, mode == PurchaseMode.MODE_BUY_ONLINE)
        select(binding.buyOfflineButton, mode == PurchaseMode.MODE_BUY_OFFLINE)
        select(binding.buyOtherButton, mode == PurchaseMode.MODE_BUY_OTHER)
        // An online shop has an address on the web, an offline one a place; "elsewhere" has neither.
        binding.storeUrlLayout.isVisible = mode == PurchaseMode.MODE_BUY_ONLINE
        binding.locationLayout.isVisible = mode == PurchaseMode.MODE_BUY_OFFLINE
        // With no mode all shop fields are hidden; the name shows for online and offline only.
        binding.shopNameLayout.isVisible = mode != null && mode != PurchaseMode.MODE_BUY_OTHER
        // The same-place switch belongs to an offline shop only.
        binding.purchasePlaceGroup.isVisible = mode == PurchaseMode.MODE_BUY_OFFLINE
    }

    /**
     * Both states are set, so the button's look follows either kind of state list.
     */
    private fun select(button: Button, selected: Boolean) {
        button.isSelected = selected
        button.isActivated = selected
    }

    /**
     * A second tap within 250 ms returns here.
     */
    private fun openDatePicker() {
        if (dateDialogShown) return
        dateDialogShown = true
        // The earliest choosable date; the latest is now, so no future date can be picked.
        val minDate = Calendar.getInstance().apply { set(2000, Calendar.JANUARY, 1) }
        // The field's current text is passed so the dialog opens on the date already shown.
        DateChoiceDialogFragment.newInstance(
            this, minDate.timeInMillis, Calendar.getInstance().timeInMillis, binding.dateInput.text?.toString()
        ).show(childFragmentManager, "date_choice")
        // Taps closer together than this open only one dialog.
        Handler(Looper.getMainLooper()).postDelayed({ dateDialogShown = false }, 250L)
    }

    /**
     * The first time the form opens, the host may walk the user through it.
     */
    private fun showTutorial() {
        // The listener is added before the layout request so it sees the next layout pass.
        binding.contentLayout.addOnLayoutChangeListener(ScrollOnLayoutListener(this))
        // Forces a layout pass, so the listener runs even when nothing else would change the
        // layout.
        binding.contentLayout.requestLayout()
    }

    private fun requestPhoto() {
        // With ten photos or more the tap does nothing.
        if ((photoAdapter?.photos?.size ?: 0) >= MAX_PHOTO_COUNT) return
        // All three permissions are asked for together; if granted the picker opens, if not a
        // toast says so.
        permissionHelper.requestPermissions(
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            { ImagePicker.createPickImageIntent(requireContext())?.let { imagePickerLauncher.launch(it) } },
            { Toast.makeText(requireContext(), R.string.talsatec_permission_denied, Toast.LENGTH_SHORT).show() }
        )
    }

    private fun addPhoto(uri: Uri, isCamera: Boolean) {
        // The new photo has only a local path; its url stays null here.
        photoAdapter?.addPhoto(File(localPath = uri.toString(), url = null))
        // A car not yet known is sent as id 0.
        analytics.sendEvent(OilExpensePhotoAddedEvent(viewModel.car?.serverId ?: 0L))
        withUploadService(UploadImageCallback(uri, this, isCamera))
        // Scrolls the list back to its start after the photo is added.
        binding.photoList.smoothScrollToPosition(0)
    }

    private fun showDeletePhotoDialog(photos: MutableList<File>, key: String, position: Int) {
        // A dialog still showing blocks a second one.
        if (deleteDialog?.isShowing == true) return
        deleteDialog = DialogFactory.createTwoButtonDialog(
            requireContext(),
            getString(R.string.delete_photo_dialog_title),
            getString(R.string.delete_photo_dialog_message),
            R.drawable.ic_delete_image,
            getString(R.string.cancel),
            getString(R.string.delete_car),
            onSecondButtonClick = {
                viewModel.spending.spendingsPhotos =
                    viewModel.spending.spendingsPhotos?.filterNot(MatchesQueryFilter(key))
                // The adapter position counts the add-photo header.
                photos.removeAt(position - 1)
                photoAdapter?.removePhoto(position)
                analytics.sendEvent(OilExpensePhotoDeletedEvent(viewModel.car?.serverId ?: 0L))
                withUploadService(UploadListenerNotifier(key))
            },
            secondButtonColor = R.color.colorRed
        ).also { it.show() }
        // Sent when the dialog opens, whether or not the photo is then deleted.
        analytics.sendEvent(PopupDeletePhoto())
    }

    /**
     * validate stops the save before anything is read, so a failed check changes nothing in the
     * spending.
     */
    private fun onSaveClick() {
        activity?.hideKeyboard()
        if (!validate()) return
        fillSpendingFromForm()
        // The loading state is hidden by the result observers or by showMileageHint.
        showLoading()
        // A new record's mileage is checked first; an edit keeps its mileage.
        if (viewModel.isEditing) save()
        else viewModel.updateItem(viewModel.spending.mileage, viewModel.spending.date)
    }

    /**
     * The same split as in onSaveClick; the error retries reach here directly, skipping the
     * mileage check.
     */
    private fun save() {
        if (viewModel.isEditing) viewModel.submit() else viewModel.saveSpending()
    }

    /**
     * The date, the mileage and the amount of oil are required.
     */
    private fun validate(): Boolean {
        // Each required layout with its input; every one is checked, not just the first.
        val required = mapOf(
            binding.dateLayout to binding.dateInput,
            binding.mileageLayout to binding.mileageInput,
            binding.litersFillLayout to binding.litersFillInput
        )
        var valid = true
        required.forEach { (layout, input) ->
            val empty = input.getTextString().isBlank()
            // A filled field loses an error left from an earlier try.
            layout.error = if (empty) getString(R.string.talsatec_required_field) else null
            // Only the first empty field scrolls into view and takes focus. With the date filled
            // and mileage and litres blank, both show errors and the view goes to the mileage.
            if (empty && valid) {
                valid = false
                binding.scrollView.smoothScrollTo(0, layout.top)
                input.requestFocus()
            }
        }
        return valid
    }

    /**
     * Called before a save, before the view goes and before state is saved; what it reads from the
     * fields overwrites the spending.
     */
    private fun fillSpendingFromForm() {
        with(viewModel.spending) {
            // Without a car the spending keeps its own car id.
            carId = viewModel.car?.serverId ?: carId
            date = binding.dateInput.getTextString().trim()
            // The time comes from the mileage check's answer, not from a field.
            time = viewModel.time
            // Only a whole number is accepted; "12.5" or an empty field becomes 0.
            mileage = binding.mileageInput.getTextString().trim().toIntOrNull() ?: 0
            liters = binding.litersFillInput.getTextString().trim().parseDoubleOrZero()
            fillUnit = getString(R.string.liters_units)
            oilPrice = binding.oilPriceInput.getTextString().trim().parseDoubleOrZero()
            // The pack price counts only for a new pack; otherwise it is null, whatever the hidden
            // field holds.
            packingPrice = if (newPacking == true) binding.packagingPriceInput.getTextString().trim().parseDoubleOrZero() else null
            article = binding.articleAutoComplete.text?.toString()?.trim()
            name = binding.oilNameInput.getTextString().trim()
            brand = binding.brandInput.getTextString().trim()
            type = binding.oilTypeInput.getTextString().trim()
            specification = binding.specificationInput.getTextString().trim()
            viscosity = binding.viscosityInput.getTextString().trim()
            storeName = binding.shopNameInput.getTextString().trim()
            storeUrl = binding.storeUrlInput.getTextString().trim()
            storeAddress = binding.locationInput.getTextString().trim()
            storeNote = binding.shopNoteInput.getTextString().trim()
            serviceName = binding.serviceNameInput.getTextString().trim()
            serviceLocation = binding.locationServiceInput.getTextString().trim()
            // A service price is kept only when a service did the work; self-service or no choice
            // gives null.
            servicePrice = if (selfService == false) binding.servicePriceInput.getTextString().trim().parseDoubleOrZero() else null
            notes = binding.noteInput.getTextString().trim()
            // The adapter's photos win; without an adapter the spending keeps its list.
            spendingsPhotos = photoAdapter?.photos?.toMutableList() ?: spendingsPhotos
        }
    }

    /**
     * A later record of the car has a higher mileage than the one entered.
     */
    private fun showMileageHint(draveFen: DraveFen) {
        // The save does not go ahead, so the loading state ends here.
        hideLoading()
        // The unit follows the same rule as the mileage suffix: "mi" for miles, else kilometres.
        val unit = getString(if (viewModel.distanceUnit == "mi") R.string.ml_units else R.string.km_units)
        binding.mileageLayout.error = String.format(
            getString(R.string.mileage_toast_message), draveFen.mileage, unit, draveFen.datetime.formatTimestampGerman()
        )
        // Brings the mileage error into view.
        binding.scrollView.smoothScrollTo(0, binding.mileageLayout.top)
    }

    /**
     * Shown after a top-up that checkOverfill reports as one litre or more.
     */
    private fun showOverfillWarning() {
        DialogFactory.createOneButtonDialog(
            requireContext(),
            getString(R.string.statistic_warning_much_topup_info_title),
            getString(R.string.statistic_warning_much_topup_info_message),
            R.drawable.ic_information,
            getString(R.string.datechoice_button_ok),
            onDialogClose = { listener?.onSpendingSaved() }
        ).show()
        analytics.sendEvent(PopupExtraOilEvent())
    }

    companion object {
        /**
         * Used both in the arguments and in the saved state, so both read the same way.
         */
        private const val ARG_SPENDING = "talsatec_item_argument"
        private const val ARG_MODE = "mode_screen_talsatec"
        /**
         * Only the saved state uses this key; the arguments hand a car back under
         * ARG_SELECTED_CAR.
         */
        private const val STATE_CAR = "main_car"

        // The keys under which the host hands back what its pickers and viewers chose.
        private const val ARG_BRAND = "brand"
        private const val ARG_OIL_TYPE = "oil_type"
        private const val ARG_OIL_TYPE_ALIAS = "oil_type_alias"
        private const val ARG_SPECIFICATION = "oil_specification"
        private const val ARG_VISCOSITY = "oil_viscosity"
        private const val ARG_SELECTED_CAR = "selected_car"
        private const val ARG_PHOTOS = "spending_photos"
        private const val ARG_EXPANDED = "isExpanded"

        /**
         * Used with a German locale for today's date in an empty field.
         */
        private const val DATE_FORMAT = "dd.MM.yyyy"
        /**
         * The limit that requestPhoto checks against the adapter's photo count.
         */
        private const val MAX_PHOTO_COUNT = 10

        /**
         * Without arguments the mode reads as add and the spending stays as the view model holds
         * it.
         */
        fun newInstance() = TalsaTecFragment()

        /**
         * The spending to edit or repeat, and the mode.
         */
        fun createArguments(talsaTec: TalsaTec, mode: TalsaTecMode): Bundle = Bundle().apply {
            putParcelable(ARG_SPENDING, talsaTec)
            // Stored as the ordinal, read back by index in onViewCreated.
            putInt(ARG_MODE, mode.ordinal)
        }
    }
}
