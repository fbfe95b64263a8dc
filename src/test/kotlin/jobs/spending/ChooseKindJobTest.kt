package jobs.spending

import de.lanvivex.club.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 16, job 1: tab 3 lists the four kinds of spending; each opens its form. */
@RunWith(RobolectricTestRunner::class)
class ChooseKindJobTest {
    private val app = SpendingApp().launch()

    @After
    fun close() = app.close()

    @Test
    fun eachKindOpensItsForm() {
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
}
