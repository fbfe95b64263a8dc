/*
 * Walks a fresh launch through onboarding, with the agreement already marked as shown. The five
 * pages are swiped to the end, back steps one page, and skip leads to the welcome screen. swipe
 * fakes one finger drag and waits for the pager to settle, so each call moves one page.
 */
package jobs.start

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After the agreement, five onboarding pages; skip reaches the welcome screen (no partner shop app here). */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobTest {

    @Test
    fun pagesThenSkipReachWelcome() {
        // Without this mark the launch would open on the agreement rather than on onboarding.
        Launch.facade.setGdprShowed()
        Launch.launch().use { controller ->
            val activity = controller.get()
            val view = Launch.shows(activity, "OnboardingFragment").requireView()
            val pager = view.findViewById<ViewPager2>(R.id.onboarding_vp)
            val skip = view.findViewById<View>(R.id.skip_tv)
            val start = view.findViewById<View>(R.id.start_b)
            assertEquals(5, pager.adapter!!.itemCount)
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(skip.visibility, start.visibility))

            // Four swipes from page 0 reach page 4, the last of five, where skip is gone and start
            // shows.
            repeat(4) { swipe(pager) }
            assertEquals(4, pager.currentItem)
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(skip.visibility, start.visibility))

            // Back steps one page, where skip shows again.
            @Suppress("DEPRECATION") activity.onBackPressed()
            Launch.idle(300)
            assertEquals(3, pager.currentItem)
            assertEquals(View.VISIBLE, skip.visibility)

            skip.performClick()
            // The permissions asked after skip are denied, and the welcome screen still follows.
            Launch.answerPermissions(activity, granted = false)
            val welcome = Launch.shows(activity, "WelcomeFragment").requireView()
            assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.guest_ll).visibility)
            // Gone through once, onboarding is not offered on the next start.
            assertEquals(true, Launch.facade.isOnboardingShowed())
        }
    }

    /** A finger's swipe to the next page. */
    private fun swipe(pager: ViewPager2) {
        pager.beginFakeDrag()
        // Six moves of a tenth of the width drag the page 60% of its width leftwards, the negative
        // offset pointing to the next page; the 16 ms idle lets each move be handled before the
        // next.
        repeat(6) { pager.fakeDragBy(-pager.width / 10f); Launch.idle(16) }
        pager.endFakeDrag()
        Launch.idle(500)
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
