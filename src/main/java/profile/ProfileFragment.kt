/*
 * Shows a user's profile and lets the avatar be replaced. On view creation the fragment observes
 * ProfileVM's loading and saveResult LiveData, then calls saveProfile; a Success there fills the
 * views through bindProfile, which also caches the user in the view model. Tapping the avatar asks
 * for camera and storage permissions and opens the picker. The picked Uri goes to loadAvatar,
 * which previews it, uploads it and writes the resulting avatar value into the cached user before
 * sending it with updateProfile. The edit menu item and taps on the name fields call back into the
 * host activity through ProfileLsn.
 */
package profile

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import de.lanvivex.club.R
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.screens.profile.ProfileVM
import de.lanvivex.club.ui.utils.activityresult.ImagePickerResultLauncher
import de.lanvivex.club.ui.utils.lifecycle.PermissionRequestHelperImpl

import app.base.BaseScreenFragment

import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.getActionBarHeight
import app.util.clipToRoundedOutline
import app.util.dpToPx

import permissions.PermissionRequester

import analytics.events.ProfileEditClickButtonEvent
import analytics.events.ProfilePhotoAddedEvent

import app.model.User

import app.binding.FragmentProfileBinding

import java.io.File

class ProfileFragment : BaseScreenFragment() {

    companion object {
        fun newInstance() = ProfileFragment()
    }

    /**
     * Set from the host activity in onCreateView and nulled in onDestroyView and onDestroy;
     * callers use ?. so taps after that do nothing.
     */
    private var listener: ProfileLsn? = null
    override val contentViewModel by viewModels<ProfileVM> { viewModelFactory }
    private val viewModel get() = contentViewModel
    private val binding by viewBinding(FragmentProfileBinding::bind)
    /**
     * Receives the picked image Uri and hands it to loadAvatar; the second callback argument is
     * ignored.
     */
    private val imagePickerLauncher = ImagePickerResultLauncher(this) { uri, _ ->
        loadAvatar(uri)
    }

    private val permissionHelper: PermissionRequester = PermissionRequestHelperImpl(this)

    private fun loadAvatar(uri: Uri) {
        // Shown first because bindProfile hides this view when the user is null.
        binding.avatarImage.visibility = View.VISIBLE

        Glide.with(requireContext())
            .asBitmap()
            .load(uri)
            .listener(object : RequestListener<Bitmap> {
                // Returning false leaves the failure to Glide's own handling for the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ) = false

                // Returning true tells Glide the bitmap is consumed, so the bitmap is set on the
                // view here by hand instead of by the target.
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.avatarImage.setImageBitmap(resource)
                    return true
                }
            })
            .into(binding.avatarImage)

        // A second pick would add a second observer and get the first upload's result replayed.
        viewModel.avatarResult.removeObservers(viewLifecycleOwner)
        // The null value is delivered once to the new observer; it passes neither type check, so
        // only hideLoading runs before showLoading below.
        viewModel.avatarResult.value = null
        viewModel.avatarResult.observe(viewLifecycleOwner) {
            hideLoading()
            if (it is Success) {
                val data = it.data
                // Without a cached user from bindProfile the upload result is dropped after the
                // loading indicator is hidden.
                val user = viewModel.user ?: return@observe
                user.avatarUrl = data
                analytics.logEvent(ProfilePhotoAddedEvent())
                viewModel.updateProfile(user)
            }

            if (it is RequestError) {
                // On RequestError, the local file path is stored as the avatar and the profile is
                // still updated, as on the edit-profile screen; with no cached user nothing is sent.
                val user = viewModel.user ?: return@observe
                user.avatarUrl = File(uri.path ?: "").path
                viewModel.updateProfile(user)
            }
        }

        // The upload starts only after the observer is attached, so its result reaches this
        // observer.
        viewModel.uploadAvatar(File(uri.path ?: "").path)
        showLoading()
    }

    private fun setupPhotoClick() {
        // Avatar image and empty-avatar button share one handler.
        ViewUtils.setClickListeners({ onPhotoClick(it) }, binding.avatarImage, binding.avatarEmptyButton)
    }

    private fun onPhotoClick(view: View) {
        permissionHelper.requestPermissions(
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            onGranted = { openImagePicker() },
            onDenied = { missing ->
                Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
            }
        )
    }

    private fun bindProfile(user: User?) {
        viewModel.user = user
        // A null user hides the avatar and about-me views and leaves the other texts as they were.
        if(user == null){
            ViewUtils.setViewsVisibility(View.GONE, binding.avatarImage, binding.aboutMeTitle, binding.aboutMeValue)
            return
        }

        // A null or empty URL skips the load, so the avatar keeps whatever it showed before.
        if (user.avatarUrl?.isNotEmpty() == true) {
            Glide.with(requireContext())
                .asDrawable()
                .load(user.avatarUrl)
                .into(object : CustomTarget<Drawable>(dpToPx(72), dpToPx(72)) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The load can finish after the view is destroyed; binding is only touched
                        // while the fragment still has a view.
                        if (view != null) {
                            binding.avatarImage.visibility = View.VISIBLE
                            binding.avatarImage.setImageDrawable(resource)
                        }
                    }

                    // The drawable set on the ImageView is not cleared when Glide clears this
                    // target.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        val firstName = user.firstName ?: ""
        val lastName = user.lastName ?: ""
        // First "Ann" with last "" gives "Ann " trimmed to "Ann"; with both empty the previous
        // text stays.
        if (firstName.isNotEmpty() || lastName.isNotEmpty()) {
            binding.nameText.text = "$firstName $lastName".trim()
        }

        // A null nickname falls back to the string resource.
        binding.nicknameText.text = user.nickName ?: resources.getString(R.string.profile_nickname_value)
        binding.emailValue.text= user.email

        val country = user.country ?: ""
        val city = user.city ?: ""
        if (country.isNotEmpty() || city.isNotEmpty()) {
            // trim only strips whitespace, so country "DE" with city "" shows "DE/".
            binding.countryValue.text = "$country/$city".trim()
        }

        // A null birth date leaves the current text unchanged.
        user.birthDate?.let { birthDate ->
            binding.birthDateValue.text = birthDate
        }

        val registeredAt = user.createdAt
        binding.registeredValue.text = registeredAt

        val aboutMe = user.aboutMe
        // Title and value are made visible only when aboutMe is non-null.
        aboutMe?.let {
            binding.aboutMeTitle.visibility = View.VISIBLE
            binding.aboutMeValue.visibility = View.VISIBLE
            binding.aboutMeValue.text = it
        }
    }

    private fun applyRootInsets() {
        resultStateViewHelper.attachRootView(binding.profileRootCl)
    }

    private fun openImagePicker() {
        val intent = ImagePicker.createPickImageIntent(requireContext())
        // A null intent means no picker is opened and the click does nothing.
        if (intent != null) {
            imagePickerLauncher.launch(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The host activity must implement ProfileLsn or this cast throws.
        listener = activity as ProfileLsn
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroyView() {
        listener = null

        viewModel.saveResult.removeObservers(this)
        viewModel.updateResult.removeObservers(this)
        viewModel.avatarResult.removeObservers(this)

        // Nulling the values means an observer attached later gets null, which every observer here
        // passes over without binding, rather than a stale result.
        viewModel.saveResult.value = null
        viewModel.updateResult.value = null
        viewModel.avatarResult.value = null

        super.onDestroyView()
    }

    override fun onDestroy() {
        listener = null

        viewModel.saveResult.removeObservers(this)
        viewModel.updateResult.removeObservers(this)
        viewModel.avatarResult.removeObservers(this)

        // Same cleanup as onDestroyView, repeated when the fragment itself is destroyed.
        viewModel.saveResult.value = null
        viewModel.updateResult.value = null
        viewModel.avatarResult.value = null

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only action_edit has a handler, yet true is returned for every item, so each selection
        // is reported as consumed.
        when (item.itemId) {
            R.id.action_edit -> {
                analytics.logEvent(ProfileEditClickButtonEvent())
                listener?.onEditClick()
            }
        }

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar, back button and root insets are set up before any observer can change the
        // toolbar title.
        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        showBackButton()
        applyRootInsets()

        setHasOptionsMenu(true)

        // The emitted flag is named connected; true shows the menu, clears the title's end margin
        // and wires the edit and photo clicks.
        viewModel.loading.observe(viewLifecycleOwner) { connected ->
            setMenuVisibility(connected)
            binding.profileToolbarTitleTv.updateLayoutParams<Toolbar.LayoutParams> {
                // With the menu hidden, the title gets an end margin of one action bar height.
                marginEnd = if (!connected) requireContext().getActionBarHeight() else 0
            }
            binding.profileToolbarTitleTv.requestLayout()

            if(connected) {
                binding.nameText.setOnClickListener { listener?.onEditClick() }
                binding.nicknameText.setOnClickListener { listener?.onEditClick() }
                setupPhotoClick()
            }else{
                binding.nameText.setOnClickListener {  }
                binding.nicknameText.setOnClickListener {  }
                // Replacing the listeners with empty lambdas makes taps do nothing while the flag
                // is false.
                ViewUtils.setClickListeners({  }, binding.avatarImage, binding.avatarEmptyButton)
            }
        }

        viewModel.saveResult.observe(viewLifecycleOwner) {
            // The preloader is hidden for every emitted value, including a Loading value.
            hidePreloader(binding.preloader)

            if (it is Success) {
                bindProfile(it.data)
            }

            // A Loading value calls resetActivityUi.
            if (it is Loading) {
                resetActivityUi()
            }
        }

        // Observers are registered before the request so its result is not missed; the preloader
        // is shown right after the call.
        viewModel.saveProfile()
        showPreloader(binding.preloader)
        // Photo clicks are wired here as well, so the avatar responds before the loading flag
        // first emits.
        setupPhotoClick()
    }
}
