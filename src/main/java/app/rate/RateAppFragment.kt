/*
 * Shows a five-star rating screen and sends the user on according to the chosen value. Each star
 * tap stores the value in the view model, logs an analytics event and redraws the stars from that
 * stored value. Submitting reads the same value. Ratings above two open the store listing, and
 * lower ones show a dialog that can start an email to support. A flag that is cleared after a
 * short delay stops repeated submit taps from opening several screens.
 */
package app.rate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.events.PopupRateAppEvent
import analytics.events.RateAppClick
import analytics.events.RateAppSend
import app.base.BaseScreenFragment
import app.dialog.DialogFactory
import app.util.applyDefaultStyle
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.RateAppBinding
import de.lanvivex.club.ui.screens.app_rate.RateAppLsn
import de.lanvivex.club.ui.screens.app_rate.RateAppVM
import java.util.Locale

/**
 * Lets the user rate the app with one to five stars.
 */
class RateAppFragment : BaseScreenFragment() {

    private var listener: RateAppLsn? = null
    /**
     * Built by the base class's viewModelFactory and scoped to this fragment, so the chosen rating
     * lives here and not in the view.
     */
    private val viewModel: RateAppVM by viewModels { viewModelFactory }
    /**
     * Binds to requireView(), so it may only be read once onCreateView has returned the inflated
     * layout; reading it earlier throws.
     */
    private val binding: RateAppBinding by viewBinding { fragment: RateAppFragment ->
        RateAppBinding.bind(fragment.requireView())
    }

    /**
     * Gives the base class this screen's view model; every rating read and write below goes
     * through it.
     */
    override val contentViewModel: RateAppVM
        get() = viewModel

    private var isClickLocked: Boolean = false //guard from fast-clicks in the app

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement RateAppLsn, or this cast throws ClassCastException
        // during creation.
        this.listener = activity as RateAppLsn
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_app_rate, container, false)

    /**
     * Redraws the stars from the view model's rating by first showing every star as filled, then
     * swapping each star above the rating for its empty view. For example, rating 3 passes the
     * checks for less than 5 and less than 4, so stars four and five show empty while two and
     * three stay filled. Star one has no empty view and is always shown filled.
     */
    fun updateRatingViews() {
        binding.starTwo.visibility = View.VISIBLE
        binding.starTwoEmpty.visibility = View.GONE
        binding.starThird.visibility = View.VISIBLE
        binding.starThirdEmpty.visibility = View.GONE
        binding.starFourth.visibility = View.VISIBLE
        binding.starFourthEmpty.visibility = View.GONE
        binding.starFifth.visibility = View.VISIBLE
        binding.starFifthEmpty.visibility = View.GONE

        if (contentViewModel.rating < 5) {
            binding.starFifth.visibility = View.GONE
            binding.starFifthEmpty.visibility = View.VISIBLE
        }
        if (contentViewModel.rating < 4) {
            binding.starFourth.visibility = View.GONE
            binding.starFourthEmpty.visibility = View.VISIBLE
        }
        if (contentViewModel.rating < 3) {
            binding.starThird.visibility = View.GONE
            binding.starThirdEmpty.visibility = View.VISIBLE
        }
        if (contentViewModel.rating < 2) {
            binding.starTwo.visibility = View.GONE
            binding.starTwoEmpty.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        showBackButton()
        applyDefaultStyle(binding.toolbar)

        // Draws the stars for any rating the view model already holds before the listeners are
        // attached.
        updateRatingViews()

        // The filled and empty view of each star both map to that star's value, so a tap sets the
        // rating whichever way the star is drawn.
        binding.starOne.setOnClickListener { onRatingOption1Clicked(it) }
        binding.starTwo.setOnClickListener { onRatingOption2Clicked(it) }
        binding.starTwoEmpty.setOnClickListener { onRatingOption2ButtonClicked(it) }
        binding.starThird.setOnClickListener { onRatingOption3Clicked(it) }
        binding.starThirdEmpty.setOnClickListener { onRatingOption3ButtonClicked(it) }
        binding.starFourth.setOnClickListener { onRatingOption4Clicked(it) }
        binding.starFourthEmpty.setOnClickListener { onRatingOption4ButtonClicked(it) }
        binding.starFifth.setOnClickListener { onRatingOption5Clicked(it) }
        binding.starFifthEmpty.setOnClickListener { onRatingOption5ButtonClicked(it) }
        binding.rateNow.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onRatingOption1Clicked(view: View) {
        selectRating(1)
    }

    private fun onRatingOption2Clicked(view: View) {
        selectRating(2)
    }

    private fun onSubmitClicked(view: View) {
        // Only the first tap in each window acts; later taps are dropped until unlockClicks runs.
        if (!isClickLocked) {
            isClickLocked = true

            // submit rating
            if (contentViewModel.rating > 2) {
                // If rate >2, open marketplace
                openStoreListing()
            } else {
                // If rate<=2, ask users if they want to give us feedback
                showFeedbackDialog(contentViewModel.rating)
            }

            // Handler() uses the current thread's looper, here the main one, so the flag clears
            // about 250 ms after the tap and a double tap inside that time is ignored.
            Handler().postDelayed({ this@RateAppFragment.unlockClicks() }, 250)
        }
    }

    private fun unlockClicks() {
        isClickLocked = false
    }

    private fun onRatingOption2ButtonClicked(view: View) {
        selectRating(2)
    }

    private fun onRatingOption3Clicked(view: View) {
        selectRating(3)
    }

    private fun onRatingOption3ButtonClicked(view: View) {
        selectRating(3)
    }

    private fun onRatingOption4Clicked(view: View) {
        selectRating(4)
    }

    private fun onRatingOption4ButtonClicked(view: View) {
        selectRating(4)
    }

    private fun onRatingOption5Clicked(view: View) {
        selectRating(5)
    }

    private fun onRatingOption5ButtonClicked(view: View) {
        selectRating(5)
    }

    /**
     * Tries the market: URI first. If no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same package is opened as a Play Store web page.
     */
    private fun openStoreListing() {
        val appPackageName = activity?.packageName
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$appPackageName")
        )
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    /**
     * Saves the rating, logs the click with its value and redraws, so the view model and the stars
     * stay in step.
     */
    private fun selectRating(rating: Int) {
        contentViewModel.rating = rating
        analytics.logEvent(RateAppClick(rating))
        updateRatingViews()
    }

    /**
     * Logs that the popup was shown. Only the second button does anything: it logs the send event
     * and builds an email.
     */
    private fun showFeedbackDialog(rating: Int) {
        analytics.logEvent(PopupRateAppEvent(rating))
        DialogFactory.createTwoButtonDialog(
            requireContext(),
            getString(R.string.rateapp_sendletter_title),
            getString(R.string.rateapp_sendletter_message),
            R.drawable.ic_mailbox,
            getString(R.string.rateapp_sendletter_no_button_title),
            getString(R.string.rateapp_sendletter_send_button_title),
            onSecondButtonClick = {
                analytics.logEvent(RateAppSend(rating))
                val Email = Intent(Intent.ACTION_SENDTO)
                Email.data = Uri.parse("mailto:")
                Email.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
                Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject))
                val emailBody = String.format(
                    getString(R.string.email_body_pattern),
                    57,
                    Build.VERSION.RELEASE,
                    Build.VERSION.SDK_INT,
                    Build.MANUFACTURER,
                    Build.MODEL,
                    contentViewModel.rateMessage,
                    Locale.getDefault().language
                )
                Email.putExtra(Intent.EXTRA_TEXT, emailBody)
                startActivity(Intent.createChooser(Email, getString(R.string.send_support)))
            }
        ).show()
    }

    companion object {
        /**
         * Takes no arguments, because the rating state comes from the view model and not from
         * fragment arguments.
         */
        fun newInstance(): RateAppFragment
            = RateAppFragment()
    }
}
