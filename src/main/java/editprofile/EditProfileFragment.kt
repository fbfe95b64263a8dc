/*
 * Shows and edits the signed-in user's profile: it loads the user through EditProfileVM, copies
 * the fields into the form, and writes the form back into the model before saving. Three LiveData
 * streams drive the screen (user load, save result and avatar upload), each observed with the view
 * lifecycle and each switching between preloader or progress, content and error state. Picking a
 * photo shows it at once, uploads the file and then records either the returned URL or the local
 * path as the avatar. Focus snapshots and the date dialog emit analytics events only when a value
 * has actually changed.
 */
package editprofile

import android.Manifest
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputEditText
import app.base.BaseScreenFragment
import app.datechoice.DateChoiceDialogFragment
import app.dialog.DialogFactory
import app.model.User
import app.util.ApiResponse
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import app.util.getTextString
import app.util.hideKeyboard
import analytics.events.ProfileEditAboutMeEvent
import analytics.events.ProfileEditBirthEvent
import analytics.events.ProfileEditCityEvent
import analytics.events.ProfileEditCountryEvent
import analytics.events.ProfileEditFirstNameEvent
import analytics.events.ProfileEditPhotoAddedEvent
import analytics.events.ProfileEditPhotoRemovedEvent
import analytics.events.ProfileEditSuccessEvent
import analytics.events.ProfileEditSurnameEvent
import analytics.events.ProfileEditUsernameEvent
import app.screens.EditProfileFragment as EditProfileScreenEvent
import de.lanvivex.club.R
import app.binding.FragmentEditProfileBinding
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.screens.edit_profile.EditProfileLsn
import de.lanvivex.club.ui.screens.edit_profile.EditProfileVM
import de.lanvivex.club.ui.utils.activityresult.ImagePickerResultLauncher
import de.lanvivex.club.ui.utils.lifecycle.PermissionRequestHelperImpl
import java.io.File

class EditProfileFragment : BaseScreenFragment(), DateChoiceDialogFragment.Listener {

    companion object {
        fun newInstance(): EditProfileFragment {
            return EditProfileFragment()
        }
    }

    /**
     * Created through the base fragment's viewModelFactory and exposed to the base class as
     * contentViewModel, so both names refer to one instance.
     */
    private val editProfileVM: EditProfileVM by viewModels { viewModelFactory }

    // Guard flags against opening the same dialog twice on quick repeated taps
    private var isDeleteDialogOpening = false
    private var isDatePickerOpening = false

    /**
     * Set in onCreateView by casting the host activity, which therefore has to implement
     * EditProfileLsn or the cast throws ClassCastException.
     */
    private var listener: EditProfileLsn? = null

    // The picked image whose upload result is awaited, or null when none is pending.
    private var pendingAvatarFile: File? = null

    /**
     * Runs showAvatar with the picked image URI, which both previews the image and starts its
     * upload; the Boolean argument is ignored.
     */
    private val imagePickerLauncher =
        ImagePickerResultLauncher(this) { imageUri: Uri, _: Boolean ->
            showAvatar(imageUri)
        }

    private val permissionHelper = PermissionRequestHelperImpl(this)

    internal val binding by viewBinding(FragmentEditProfileBinding::bind)

    /**
     * Field text captured when a field gains focus (or when the date dialog opens), compared on
     * focus loss to decide whether a change event is sent.
     */
    private var firstNameOnFocus = ""
    private var lastNameOnFocus = ""
    private var dateOnOpen = ""
    private var streetOnFocus = ""
    private var cityOnFocus = ""
    private var zipOnFocus = ""
    private var countryOnFocus = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with request code 1213 are consumed here and never reach super; every other code
        // is passed on.
        if (requestCode != 1213) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override val contentViewModel: EditProfileVM
        get() = editProfileVM

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout is what the viewBinding delegate binds later, so binding is only
        // usable from onViewCreated on.
        listener = activity as EditProfileLsn
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.editprofileToolbar)
        binding.editprofileToolbar.clipToRoundedOutline()
        showBackButton()

        applyWindowInsets()

        // Any touch on the content container that no child consumes hides the keyboard.
        binding.editprofileContentContainer.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            onRootTouched(view, motionEvent)
        }

        // Every emission hides the preloader first, so a Success, an error or a reload all leave
        // it in the right state.
        contentViewModel.userLiveData().observe(viewLifecycleOwner) { userResponse: ApiResponse<User> ->

            hidePreloader(binding.editprofilePreloader)

            if (userResponse is Success<User>) {

                val user = (userResponse as Success<User>).data
                bindUser(user)
            }
            if (userResponse is RequestError) {
                // The retry action reloads the user and puts the preloader back; the preloader is
                // hidden again by this observer's next emission.
                showErrorState {
                    contentViewModel.loadUser()
                    showPreloader(binding.editprofilePreloader)
                }
            }
            if (userResponse is Loading) {
                resetActivityUi()
            }
        }

        observeSaveResult()

        // Emissions are handled only while pendingAvatarFile is set, so a result that LiveData
        // replays to a fresh observer, with no upload started on this view, is ignored. The file
        // is cleared on any final (non-Loading) result, so each upload is processed once.
        contentViewModel.avatarUploadLiveData().observe(viewLifecycleOwner) { apiResponse: ApiResponse<String> ->
            val imageFile = pendingAvatarFile
            if (imageFile != null) {
                if (apiResponse !is Loading) {
                    pendingAvatarFile = null
                }
                onFileUploaded(imageFile, apiResponse)
            }
        }

        // Loading starts only after the observers are attached, so the first result cannot be
        // missed.
        contentViewModel.loadUser()

        showPreloader(binding.editprofilePreloader)

        binding.editprofileDeleteAvatarBtn.setOnClickListener { view: View? ->
            onDeleteAvatarClicked(
                view
            )
        }

        binding.editprofileBirthdateTiet.setOnClickListener { view: View? -> onDateFieldClicked(view) }

        binding.editprofileSaveBtn.setOnClickListener { view: View? -> onSaveClicked(view) }

        setupAvatarClicks()

        analytics.trackEvent(EditProfileScreenEvent())
    }

    override fun onDestroyView() {
        contentViewModel.userLiveData().removeObservers(this)
        contentViewModel.saveLiveData().removeObservers(this)
        contentViewModel.avatarUploadLiveData().removeObservers(this)
        super.onDestroyView()
    }

    private fun onDateFieldClicked(view: View?) {

        // Blocks a second dialog while one is already opening; the flag is cleared on a timer, not
        // when the dialog closes.
        if (isDatePickerOpening) {
            return
        }

        isDatePickerOpening = true

        // Remembers the date shown before the dialog opens, so onDateSelected can tell a real
        // change from picking the same date.
        dateOnOpen = (view as TextInputEditText).getTextString()

        DateChoiceDialogFragment.newInstance(
            this,
            initialDate = binding.editprofileBirthdateTiet.text.toString()
        )
            .show(parentFragmentManager, "date_choice")

        // Clears the guard 250 ms later on the current thread's Looper.
        Handler().postDelayed({ resetDatePickerFlag() }, 250)
    }

    private fun resetDatePickerFlag() {
        isDatePickerOpening = false
    }

    private fun onSaveClicked(view: View?) {
        // Nothing happens until a user has been loaded; the form is written into the model first
        // so that saveUser sends the edited values.
        val user = contentViewModel.getUser()
        if (user != null) {
            fillModelFromForm()
            contentViewModel.saveUser(user)
            // The progress indicator is hidden by the save observer when the result arrives.
            showProgress()
        }
    }

    private fun fillModelFromForm() {
        val user = contentViewModel.getUser()
        if (user != null) {
            user.firstName = binding.editprofileFirstNameTiet.text.toString()
            user.lastName = binding.editprofileLastNameTiet.text.toString()
            // An empty birthdate becomes null instead of an empty string; every other field is
            // stored as typed, including empty text.
            user.birthDate =
                if (binding.editprofileBirthdateTiet.text.isNullOrEmpty()) null else binding.editprofileBirthdateTiet.text.toString()
            user.country = binding.editprofileCountryTiet.text.toString()
            user.city = binding.editprofileCityTiet.text.toString()
            user.nickName = binding.editprofileNicknameTiet.text.toString()
            user.aboutMe = binding.editprofileAboutMeTiet.text.toString()
        }
    }

    /**
     * Called from the picker callback: it shows the picked image at once, then uploads it, so the
     * preview appears before the server has answered.
     */
    private fun showAvatar(imageUri: Uri) {
        with(binding.editprofileAvatarIv) {
            visibility = View.VISIBLE
        }
        with(binding.editprofileDeleteAvatarBtn) {
            visibility = View.VISIBLE
        }
        Glide.with(requireContext())
            .asBitmap()
            .load(imageUri)
            .listener(object : RequestListener<Bitmap?> {

                override fun onResourceReady(
                    bitmap: Bitmap,
                    model: Any,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true marks the resource as handled, so the view target does not
                    // set it and the bitmap is set here by hand.
                    binding.editprofileAvatarIv.setImageBitmap(bitmap)
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide's own target handle the failure as usual.
                    return false
                }
            })
            .into(binding.editprofileAvatarIv)

        // With an image shown, taps belong to the avatar image instead of the add-avatar icon.
        binding.editprofileAddAvatarIv.isClickable = false
        binding.editprofileAvatarIv.isClickable = true

        // A URI without a path gives File(""), which is still uploaded.
        val imageFile = File(imageUri.getPath() ?: "")

        // Must be set before uploadAvatar so the upload observer accepts the result that follows.
        pendingAvatarFile = imageFile

        contentViewModel.uploadAvatar(imageFile.getPath())

        showProgress()
    }

    /**
     * Receives every upload emission while a file is pending. Success stores the server URL as the
     * avatar and passes the URL plus the local path to updateAvatar; RequestError stores the local
     * path and passes a null URL.
     */
    private fun onFileUploaded(
        imageFile: File,
        apiResponse: ApiResponse<String>
    ) {
        hideProgress()
        if (apiResponse is Success<String>) {
            val url = (apiResponse as Success<String>).data
            val user = contentViewModel.getUser()
            if (user != null) {
                user.avatarUrl = url
                // The form is copied into the model too, so edits typed during the upload survive
                // whatever updateAvatar does with the user.
                fillModelFromForm()
                analytics.trackEvent(ProfileEditPhotoAddedEvent())
                contentViewModel.updateAvatar(user.serverId, url, imageFile.path)
            }
        }
        if (apiResponse is RequestError) {
            val errorMessageRes =
                (apiResponse as RequestError).error
            val user = contentViewModel.getUser()
            if (user != null) {
                // Upload failed: keep the local file path as the avatar
                user.avatarUrl = imageFile.path
                fillModelFromForm()
                contentViewModel.updateAvatar(user.serverId, null, imageFile.path)
            }
        }
        if (apiResponse is Loading) {
        }
    }

    private fun setupAvatarClicks() {
        // Four views open the same permission-then-picker flow: the avatar image, the add icon,
        // the add-photo text and the camera icon.
        ViewUtils.setClickListeners(
            { view -> onAvatarEditClicked(view) },
            binding.editprofileAvatarIv,
            binding.editprofileAddAvatarIv,
            binding.editprofileAddPhotoTv,
            binding.editprofileCameraIv
        )
    }

    private fun onAvatarEditClicked(view: View) {
        // All three permissions are requested together; the picker opens only on the success
        // callback, and a denial just shows a toast.
        permissionHelper.requestPermissions(
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            { launchImagePicker() },
            { permission -> Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show() }
        )
    }

    private fun launchImagePicker() {
        val intent = ImagePicker.createPickImageIntent(requireContext())
        // If the ImagePicker helper can build no intent, the tap does nothing.
        if (intent != null) {
            imagePickerLauncher.launch(intent)
        }
    }

    private fun bindUser(user: User?) {
        // The view model is updated before the views, so getUser returns this user as soon as the
        // form is filled.
        contentViewModel.setUser(user)

        if (user == null) {
            binding.editprofileAvatarIv.visibility = View.GONE
            binding.editprofileDeleteAvatarBtn.visibility = View.GONE
            binding.editprofileAddAvatarIv.isClickable = true
            binding.editprofileAvatarIv.isClickable = false
        } else {
            if (!user.avatarUrl.isNullOrEmpty()) {
                // Only a non-empty avatarUrl triggers a load; an empty string, as set by the
                // delete dialog, leaves the avatar views as they already are.
                Glide.with(this)
                    .asDrawable()
                    .load(user.avatarUrl)
                    .into(
                        object : CustomTarget<Drawable?>(
                            resources.getDimensionPixelSize(R.dimen.margin_4_5x),
                            resources.getDimensionPixelSize(R.dimen.margin_4_5x)
                        ) {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable?>?
                            ) {
                                binding.editprofileAvatarIv.visibility = View.VISIBLE
                                binding.editprofileDeleteAvatarBtn.visibility = View.VISIBLE
                                binding.editprofileAvatarIv.setImageDrawable(resource)
                                binding.editprofileAddAvatarIv.isClickable = false
                                binding.editprofileAvatarIv.isClickable = true
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        }
                    )
            }

            binding.editprofileFirstNameTiet.setText(if (user.firstName != null) user.firstName else "")
            binding.editprofileLastNameTiet.setText(if (user.lastName != null) user.lastName else "")
            // A null birthdate leaves any text already in the field in place instead of clearing
            // it.
            if (user.birthDate != null) {
                binding.editprofileBirthdateTiet.setText(user.birthDate)
            }
            binding.editprofileCountryTiet.setText(if (user.country != null) user.country else "")
            binding.editprofileCityTiet.setText(if (user.city != null) user.city else "")
            binding.editprofileNicknameTiet.setText(if (user.nickName != null) user.nickName else "")
            binding.editprofileAboutMeTiet.setText(if (user.aboutMe != null) user.aboutMe else "")
        }

        // Focus listeners are set again on every bind; each one replaces the previous listener, so
        // a field never has more than one.
        val firstNameField = binding.editprofileFirstNameTiet
        firstNameField.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                onFirstNameFocusChanged(firstNameField, view, hasFocus)
            }
        val lastNameField = binding.editprofileLastNameTiet
        lastNameField.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                onLastNameFocusChanged(lastNameField, view, hasFocus)
            }
        // The country field reports through onStreetFocusChanged, so it shares the streetOnFocus
        // snapshot and sends ProfileEditCountryEvent.
        val countryField = binding.editprofileCountryTiet
        countryField.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                onStreetFocusChanged(countryField, view, hasFocus)
            }
        val cityField = binding.editprofileCityTiet
        cityField.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                onCityFocusChanged(cityField, view, hasFocus)
            }
        // The nickname field uses the zip snapshot and sends ProfileEditUsernameEvent; the
        // about-me field below uses the country snapshot and sends ProfileEditAboutMeEvent.
        val nicknameField = binding.editprofileNicknameTiet
        nicknameField.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                onZipFocusChanged(nicknameField, view, hasFocus)
            }
        val aboutMeField = binding.editprofileAboutMeTiet
        aboutMeField.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                onCountryFocusChanged(aboutMeField, view, hasFocus)
            }
    }

    /**
     * Gaining focus stores the current text; losing it sends an event only if the text differs.
     * Example: "Anna" on focus and "Anne" on blur sends one event, while typing and then restoring
     * "Anna" sends none.
     */
    private fun onFirstNameFocusChanged(
        textInputEditText: TextInputEditText,
        view: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            if (firstNameOnFocus != textInputEditText.getTextString()) {
                analytics.trackEvent(ProfileEditFirstNameEvent())
            }
        } else {
            firstNameOnFocus = textInputEditText.getTextString()
        }
    }

    private fun onLastNameFocusChanged(
        textInputEditText: TextInputEditText,
        view: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            if (lastNameOnFocus != textInputEditText.getTextString()) {
                analytics.trackEvent(ProfileEditSurnameEvent())
            }
        } else {
            lastNameOnFocus = textInputEditText.getTextString()
        }
    }

    private fun onStreetFocusChanged(
        textInputEditText: TextInputEditText,
        view: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            if (streetOnFocus != textInputEditText.getTextString()) {
                analytics.trackEvent(ProfileEditCountryEvent())
            }
        } else {
            streetOnFocus = textInputEditText.getTextString()
        }
    }

    private fun onCityFocusChanged(
        textInputEditText: TextInputEditText,
        view: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            if (cityOnFocus != textInputEditText.getTextString()) {
                analytics.trackEvent(ProfileEditCityEvent())
            }
        } else {
            cityOnFocus = textInputEditText.getTextString()
        }
    }

    private fun onZipFocusChanged(
        textInputEditText: TextInputEditText,
        view: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            if (zipOnFocus != textInputEditText.getTextString()) {
                analytics.trackEvent(ProfileEditUsernameEvent())
            }
        } else {
            zipOnFocus = textInputEditText.getTextString()
        }
    }

    private fun onCountryFocusChanged(
        textInputEditText: TextInputEditText,
        view: View?,
        hasFocus: Boolean
    ) {
        if (!hasFocus) {
            if (countryOnFocus != textInputEditText.getTextString()) {
                analytics.trackEvent(ProfileEditAboutMeEvent())
            }
        } else {
            countryOnFocus = textInputEditText.getTextString()
        }
    }

    private fun applyWindowInsets() {
        // Gives the root layout to the base class's result-state helper, which manages the error
        // and content views attached to it.
        resultStateViewHelper.attachRootView(binding.editprofileRootFl)
    }

    private fun observeSaveResult() {
        contentViewModel.saveLiveData().observe(viewLifecycleOwner) { apiResponse: ApiResponse<Boolean> ->
            hideProgress()
            if (apiResponse is Success<Boolean>) {
                val success = (apiResponse as Success<Boolean>).data
                // Only a true result closes the screen via onBackPressed; a false one leaves the
                // form open with no message.
                if (success as Boolean) {
                    analytics.trackEvent(ProfileEditSuccessEvent())
                    activity?.onBackPressed()
                }
            }
            if (apiResponse is RequestError) {
                val errorMessageRes =
                    (apiResponse as RequestError).error
                // This exact server text gets an inline error under the nickname field; any other
                // error shows the full error state instead.
                if (errorMessageRes?.error == "The nickname has already been taken.") {
                    binding.editprofileNicknameTil.errorIconDrawable = null
                    binding.editprofileNicknameTil.isErrorEnabled = true
                    binding.editprofileNicknameTil.error = getString(R.string.profile_unuque_nickname_error)
                    binding.editprofileNicknameTil.setErrorTextColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding.editprofileNicknameTil.context,
                                R.color.colorRed
                            )
                        )
                    )
                    // The watcher captures the rejected nickname, so the error goes away once the
                    // text differs and comes back if it is typed again.
                    binding.editprofileNicknameTiet.addTextChangedListener(
                        NicknameErrorWatcher(
                            binding.editprofileNicknameTiet.text.toString(),
                            this
                        )
                    )
                } else {
                    // The retry resends the user held by the view model without reading the form
                    // again.
                    showErrorState {
                        val user = contentViewModel.getUser()
                        if (user != null) {
                            contentViewModel.saveUser(user)
                            showProgress()
                        }
                    }
                }
            }
            if (apiResponse is Loading) {
                resetActivityUi()
            }
        }
    }

    /**
     * A change event is sent only if the chosen date differs from the text captured in
     * onDateFieldClicked; the field is updated in both cases.
     */
    override fun onDateSelected(date: String) {
        if (dateOnOpen != date) {
            analytics.trackEvent(ProfileEditBirthEvent())
        }
        binding.editprofileBirthdateTiet.setText(date)
    }

    override fun onCancel() {}

    /**
     * Returning true consumes the touch, so the container takes no further handling of that event.
     */
    private fun onRootTouched(view: View, motionEvent: MotionEvent): Boolean {
        activity?.let { it.hideKeyboard() }
        return true
    }

    private fun onDeleteAvatarClicked(view: View?) {
        // Same 250 ms guard as the date picker, here for the delete dialog.
        if (isDeleteDialogOpening) {
            return
        }
        isDeleteDialogOpening = true
        DialogFactory.createTwoButtonDialog(
            requireContext(),
            getString(R.string.editprofile_delete_avatar_title),
            getString(R.string.editprofile_delete_avatar_message),
            R.drawable.ic_delete_image,
            getString(R.string.editprofile_cancel_button_title),
            getString(R.string.editprofile_delete_button_title),
            onSecondButtonClick = {
                analytics.trackEvent(ProfileEditPhotoRemovedEvent())
                binding.editprofileAvatarIv.visibility = View.GONE
                binding.editprofileDeleteAvatarBtn.visibility = View.GONE
                binding.editprofileAddAvatarIv.isClickable = true
                val user = contentViewModel.getUser()
                if (user != null) {
                    // The avatar is cleared with an empty string rather than null, and only in the
                    // model; nothing is sent until the user presses save.
                    user.avatarUrl = ""
                    fillModelFromForm()
                }
            },
            secondButtonColor = R.color.colorRed
        ).show()

        Handler().postDelayed({ resetDeleteFlag() }, 250)
    }

    private fun resetDeleteFlag() {
        isDeleteDialogOpening = false
    }
}
