/*
 * Each test gets a fresh SpendingApp, launched when the class is constructed and closed after the
 * test. One test opens each spending kind's form from its button and goes back before the next.
 * The other opens tab 3, idles, and checks that the poll shows its question and answers and is
 * recorded as shown under AddExpense.
 */
package jobs.spending

import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tab 3 lists the four kinds of spending; each opens its form. Tab 3 shows its poll. */
@RunWith(RobolectricTestRunner::class)
class ChooseKindJobTest {
    private val app = SpendingApp().launch()

    @After
    fun close() = app.close()

    @Test
    fun eachKindOpensItsForm() {
        // mapOf keeps insertion order, so the forms open in this order.
        val forms = mapOf(
            R.id.nortetor_gas_ib to "GasSpendingFragment",
            R.id.nortetor_oil_ib to "TalsaTecFragment",
            R.id.nortetor_details_ib to "DetailsSpendingFragment",
            R.id.nortetor_other_ib to "DalnoTixFragment"
        )
        for ((button, form) in forms) {
            app.openForm(button, form)
            app.back()
        }
    }

    @Test
    fun addSpendingTabShowsItsPoll() {
        app.tab(3)
        Launch.shows(app.activity, "NorteTorFragment")
        Launch.idle(5000)
        val poll = Launch.shows(app.activity, "PollFragment").requireView()
        Launch.until("the poll's answers") { Launch.visibleTexts(poll).containsAll(listOf("Which expense do you log most often?", "Fuel", "Parts")) }
        // Stored poll ids come back as some Number type, so each is converted to Long before
        // comparing with the single id 1.
        Launch.until("the poll recorded as shown") { app.facade.getShowedPolls("AddExpense").map { (it as Number).toLong() } == listOf(1L) }
        // Going back from the poll must return to the add-spending screen.
        app.back()
        Launch.shows(app.activity, "NorteTorFragment")
    }
}
