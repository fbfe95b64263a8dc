/*
 * Runs a five-page onboarding pager and, when the user skips or finishes, reads the user's record
 * from another app's content provider and hands it to the hosting activity. setupPages builds the
 * pages and dot indicators, and its page-change callback keeps currentPage, the dots, the skip and
 * start buttons and their constraints in step. Both buttons go through submitUserData: with the
 * read permission held the provider is read and the host notified at once, otherwise a request is
 * made and onRequestPermissionsResult does the read and the notification. Back presses step the
 * pager backwards until the first page.
 */
package onboarding

import android.app.Activity
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.base.BaseViewModel
import de.lanvivex.club.ui.screens.master.BackPressHandler
import analytics.events.OnboardingSkipEvent
import analytics.events.OnboardingStartEvent
import analytics.events.OnboardingViewEvent
import app.base.BaseScreenFragment
import app.binding.OnboardingBinding
import app.crypto.AesDecryptor
import app.util.dpToPx
import onboarding2.OnboardingPageFragment
import onboarding2.PagesAdapter

class OnboardingFragment : BaseScreenFragment(), BackPressHandler {

    /**
     * Written only by the page-change callback and read by onBackPressed, so it follows the
     * pager's selected position.
     */
    private var currentPage = 0
    private lateinit var adapter: PagesAdapter
    private val binding by viewBinding(OnboardingBinding::bind)
    private val viewModel: BaseViewModel by viewModels { viewModelFactory }

    /**
     * Filled by readUserFromProvider and kept between calls; userId is stored but not passed to
     * the host.
     */
    private var userId: String? = null
    private var firstName: String? = null
    private var lastName: String? = null
    private var token: String? = null
    private var host: OnboardingHost? = null

    override val contentViewModel: BaseViewModel get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here and cleared in onDetach; each notification uses host?., so nothing is sent when
        // the activity is not an OnboardingHost.
        host = activity as? OnboardingHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_onboarding, container, false)

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    /**
     * Returning false on the first page lets the caller handle the back press; on any later page
     * it is consumed and the pager moves one page back, e.g. from page 2 to page 1.
     */
    override fun onBackPressed(): Boolean {
        if (currentPage == 0) {
            return false
        }
        binding.onboardingVp.setCurrentItem(currentPage - 1)
        return true
    }

    private fun readUserFromProvider() {
        val uri: Uri = Uri.Builder()
            .scheme("content")
            .authority("de.lanvivex.gmbh.provider")
            .appendPath("user")
            .build()

        Log.d("...ContentProvider...", "Partner Store ContentProvider, preparation Uri = $uri")

        var cursor: Cursor? = null

        try{
            // Пытаемся получить курсор
            Log.d("...ContentProvider...", "Partner Store ContentProvider, attempt to create Cursor throuhg ContentResolver")
            cursor = (host as Activity).contentResolver?.query(uri, null, null, null, null)
        } catch (e: Exception){

        }


        if (cursor != null) {

            Log.d("...ContentProvider...", "Partner Store ContentProvider, Cursor was created")

            // Получаем данные
            while (cursor.moveToNext()) {

                // По номеру колонки получаем данные
                userId = cursor.getString(0)
                firstName = cursor.getString(1)
                lastName = cursor.getString(2)

                // The token column arrives encrypted
                val encryptedToken = cursor.getString(3)

                // Only a null or empty result is treated as a missing token by the check below.
                token = AesDecryptor.decrypt(encryptedToken, "TOKEN_KEY_PLACEHOLDER")

                if (token.isNullOrEmpty()) {
                    Log.d("...ContentProvider...",
                        "Partner Store ContentProvider, token was not received from Partner Store")
                } else {
                    Log.d("...ContentProvider...",
                        "Partner Store ContentProvider, token was received from Partner Store")
                }

                // The token is masked in this log line while the ids and names are written as
                // read.
                Log.d("...ContentProvider...",
                    "userIdFromShop = " + userId +
                            " , firstNameFromShop = " + firstName +
                            " , lastNameFromShop = " + lastName +
                            ", tokenFromShop = ***")

            }
            cursor.close()
        }

    }

    private fun submitUserData() {
        // Without the permission this only requests it, and the host is notified once the request
        // result arrives.
        ensureReadPermission()
    }

    private fun ensureReadPermission() {
        val hasPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            "de.lanvivex.gmbh.READ_PERMISSION"
        ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            readUserFromProvider()
            // The host gets the values read just above; if the provider returned no row, whatever
            // the fields held before is sent.
            host?.onUserDataReady(token, firstName, lastName)
        } else {
            requestPermissions(
                arrayOf("de.lanvivex.gmbh.READ_PERMISSION"),
                1
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 1 matches the request code passed to requestPermissions in ensureReadPermission.
        if (requestCode == 1) {
            // One denied permission skips the read. An empty result array passes this check.
            if (grantResults.none { it != PackageManager.PERMISSION_GRANTED }) readUserFromProvider()
            // The host is notified on denial as well, with the fields unchanged, so they stay null
            // unless an earlier read filled them.
            host?.onUserDataReady(token, firstName, lastName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPages()

        // Adds one to the zero-based pager index so events carry a page number starting at 1, e.g.
        // the first page is reported as 1.
        analytics.track(OnboardingViewEvent(binding.onboardingVp.currentItem + 1))

        binding.skipTv.setOnClickListener {
            analytics.track(OnboardingSkipEvent(binding.onboardingVp.currentItem + 1))
            submitUserData()
        }

        binding.startB.setOnClickListener {
            analytics.track(OnboardingStartEvent())
            submitUserData()
        }
    }

    private fun setupPages() {
        val pages = listOf(
            OnboardingPageFragment.newInstance(
                "onboardingFirstAnimation.json",
                R.string.onboarding_first_title,
                R.string.onboarding_first
            ),
            OnboardingPageFragment.newInstance(
                "onboardingSecondAnimation.json",
                R.string.onboarding_second_title,
                R.string.onboarding_second
            ),
            OnboardingPageFragment.newInstance(
                "onboardingThirdAnimation.json",
                R.string.onboarding_third_title,
                R.string.onboarding_third
            ),
            OnboardingPageFragment.newInstance(
                "onboardingFourthAnimation.json",
                R.string.onboarding_fourth_title,
                R.string.onboarding_fourth
            ),
            OnboardingPageFragment.newInstance(
                "onboardingFifthAnimation.json",
                R.string.onboarding_fifth_title,
                R.string.onboarding_fifth
            )
        )

        adapter = PagesAdapter(pages, this)

        binding.onboardingVp.apply {
            clipToPadding = false
            adapter = this@OnboardingFragment.adapter
            // Every selection runs this callback, so all page-dependent UI state is derived from
            // position here rather than from the button handlers.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    pages[position].demonstrateAnimation()

                    binding.dotsLl.run {
                        // Activates only the dot whose index equals the selected position; the
                        // dots are added in page order below, so indices match.
                        repeat(childCount) { i ->
                            getChildAt(i).isActivated = i == position
                        }
                        forceLayout()
                    }

                    // With five pages lastIndex is 4: positions 0 to 3 show skip and hide start,
                    // position 4 shows start and hides skip.
                    binding.skipTv.visibility = if (position != pages.lastIndex) View.VISIBLE else View.GONE
                    binding.startB.visibility = if (position == pages.lastIndex) View.VISIBLE else View.GONE

                    // Re-anchors the dots above whichever button is now visible, since the other
                    // one is GONE.
                    updateSkipConstraints(position == pages.lastIndex)
                }
            })
        }

        repeat(pages.size) {
            val imageView = ImageView(binding.dotsLl.context)
            imageView.setPadding(8, 8, 8, 8)
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageView.setImageResource(R.drawable.dot_states)
            binding.dotsLl.addView(imageView)
            // Width and height are set after addView because a new view has no layout params until
            // the parent assigns defaults when it is added.
            imageView.layoutParams.width = dpToPx(16)
            imageView.layoutParams.height = dpToPx(16)
            // Marks the first dot active so page 0 shows its indicator before any selection
            // changes it.
            binding.dotsLl.getChildAt(0).isActivated = true
        }
    }

    private fun updateSkipConstraints(lastPage: Boolean) {
        // Cloning the current constraints keeps every other connection and changes only the dots'
        // bottom anchor before applyTo writes the set back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.onboardingBg)
        if (lastPage) {
            // On the last page the dots sit above the start button with the smaller margin;
            // otherwise they sit above the skip text with the larger one.
            constraintSet.connect(
                binding.dotsLl.id,
                ConstraintSet.BOTTOM,
                binding.startB.id,
                ConstraintSet.TOP,
                resources.getDimensionPixelSize(R.dimen.margin_0_625x)
            )
        } else {
            constraintSet.connect(
                binding.dotsLl.id,
                ConstraintSet.BOTTOM,
                binding.skipTv.id,
                ConstraintSet.TOP,
                resources.getDimensionPixelSize(R.dimen.margin_3_125x)
            )
        }
        constraintSet.applyTo(binding.onboardingBg)
    }

    companion object {
        fun newInstance() = OnboardingFragment()
    }

}
