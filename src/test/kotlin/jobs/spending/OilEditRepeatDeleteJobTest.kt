package jobs.spending

import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An oil change viewed from the history, then edited, repeated and deleted. */
@RunWith(RobolectricTestRunner::class)
class OilEditRepeatDeleteJobTest {
    private val app = SpendingApp()

    @After
    fun close() = app.close()

    private fun openInfo() {
        app.openHistoryItem(0, "TalsaTecInfoFragment")
        Launch.until { app.text(R.id.oil_litters_fill_tv) == "4.50" }
    }

    @Test
    fun editRepeatAndDeleteOilSpending() {
        // An oil change entered on another phone.
        app.call("POST", "spendings/oil", """{"car_id":${app.carId},"date":${System.currentTimeMillis() / 1000 - 86400},
            "mileage":1100,"is_full_bleed":true,"liters":4.5,"fill_units":"l","oil_price":40,"brand":"Polaris Oil"}""")
        app.launch()

        // Edited: the price, with date and mileage kept.
        openInfo()
        app.click(R.id.oil_spending_info_edit_ib)
        Launch.until { app.screen()?.javaClass?.simpleName == "TalsaTecFragment" && app.text(R.id.talsatec_oil_price_tiet).isNotEmpty() }
        assertEquals("Polaris Oil", app.text(R.id.talsatec_brand_tiet))
        app.type(R.id.talsatec_oil_price_tiet, "44")
        app.click(R.id.talsatec_save_b)
        Launch.until { app.serverItems().single()["total_currency"].asDouble == 44.0 }
        phoneMatchesServer("after the edit")

        // Repeated: a second change with the same oil, at a later mileage.
        openInfo()
        app.click(R.id.oil_spending_repeat_tv)
        Launch.until { app.screen()?.javaClass?.simpleName == "TalsaTecFragment" && app.text(R.id.talsatec_liters_fill_tiet).isNotEmpty() }
        app.type(R.id.talsatec_mileage_tiet, "1600")
        app.click(R.id.talsatec_save_b)
        Launch.until { app.serverItems().size == 2 }
        assertEquals(setOf(1600, 1100), app.serverItems().map { it["mileage"].asInt }.toSet())
        phoneMatchesServer("after the repeat")
        // Each change keeps a reading of its own in the phone's mileage history.
        Launch.until("both readings on the phone") { Launch.db { it.getDraveFenForCar(app.carId) }.map { it.mileage }.containsAll(listOf(1100, 1600)) }

        // Deleted, from the server and from the phone.
        openInfo()
        val deleted = app.text(R.id.mileage_tv).toInt()
        app.click(R.id.oil_spending_delete_tv)
        app.confirm()
        Launch.until { app.serverItems().size == 1 }
        assertEquals(2700 - deleted, app.serverItems().single()["mileage"].asInt)
        phoneMatchesServer("after the delete")
    }

    /** The phone holds the oil changes that the server holds, no more and no fewer. */
    private fun phoneMatchesServer(moment: String) = Launch.until("the phone's oil changes as the server's $moment") {
        Launch.db { it.getOilSpendingsForCar(app.carId) }.map { it.serverId }.sorted() == app.serverItems().map { it["id"].asLong }.sorted()
    }
}
