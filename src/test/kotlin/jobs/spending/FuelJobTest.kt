package jobs.spending

import de.lanvivex.club.Launch
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A fuel spending added from tab 3, then viewed, edited, repeated and deleted. */
@RunWith(RobolectricTestRunner::class)
class FuelJobTest {
    private val app = SpendingApp().launch()

    @After
    fun close() = app.close()

    @Test
    fun addViewEditRepeatAndDeleteFuelSpending() {
        app.openForm(R.id.nortetor_gas_ib, "GasSpendingFragment")
        // The form starts at the car's mileage. Without one it says so and sends nothing.
        Launch.until { app.text(R.id.gasspending_mileage_tiet) == "1000" }
        app.type(R.id.gasspending_mileage_tiet, "")
        app.click(R.id.gasspending_save_btn)
        assertEquals(app.activity.getString(R.string.millage_error_text),
            app.activity.findViewById<TextInputLayout>(R.id.gasspending_mileage_til).error?.toString())
        assertEquals(0, app.serverItems().size)

        app.type(R.id.gasspending_mileage_tiet, "1250")
        app.type(R.id.gasspending_filled_tiet, "40")
        app.type(R.id.gasspending_total_tiet, "60")
        app.click(R.id.gasspending_save_btn)
        Launch.until { app.serverItems().isNotEmpty() }
        formClosed()
        val item = app.serverItems().single()
        assertEquals(60.0, item["total_currency"].asDouble, 0.0)
        assertEquals(40.0, Launch.db { it.getGasSpendingsForCar(app.carId) }.single().filled!!, 0.0)

        // Viewed from the history, then edited.
        app.openHistoryItem(0, "TorroRixFragment")
        Launch.until { app.text(R.id.filled) == "40.00" }
        app.click(R.id.torro_rix_edit)
        Launch.until { app.screen()?.javaClass?.simpleName == "GasSpendingFragment" && app.text(R.id.gasspending_total_tiet).isNotEmpty() }
        app.type(R.id.gasspending_total_tiet, "70")
        app.click(R.id.gasspending_save_btn)
        Launch.until { app.serverItems().single()["total_currency"].asDouble == 70.0 }
        formClosed()

        // Repeated: a second spending with the same values.
        app.openHistoryItem(0, "TorroRixFragment")
        Launch.until { app.text(R.id.filled) == "40.00" }
        app.click(R.id.gas_spending_repeat)
        Launch.until { app.screen()?.javaClass?.simpleName == "GasSpendingFragment" && app.text(R.id.gasspending_filled_tiet) == "40" }
        app.click(R.id.gasspending_save_btn)
        Launch.until { app.serverItems().size == 2 }
        formClosed()
        phoneMatchesServer("after the repeat")

        // Deleted from the server and from the phone.
        val saved = app.serverItems().map { it["id"].asLong }
        app.openHistoryItem(0, "TorroRixFragment")
        Launch.until { app.text(R.id.filled) == "40.00" }
        app.click(R.id.gas_spending_delete)
        app.confirm()
        Launch.until { app.serverItems().size == 1 }
        val deleted = saved - app.serverItems().single()["id"].asLong
        Launch.until("the deleted spending gone from the phone") { Launch.db { it.getGasSpendingsForCar(app.carId) }.none { it.serverId in deleted } }
        phoneMatchesServer("after the delete")

        // The earlier spending has a fuel type (Diesel, id 3) on the server.
        val earlier = app.serverItems().single()["id"].asLong
        app.call("PUT", "spendings/gas/$earlier",
            app.call("GET", "spendings/gas/$earlier").apply { remove("fuel"); addProperty("fuel_id", 3) }.toString())

        // Two more added one after the other; each form starts from the last spending's values and fuel type.
        add("2150", "38", "57.40", copied = "40")
        add("2420", "31.5", "49.90", copied = "38")
        assertEquals(setOf(2150, 2420, 1250), app.serverItems().map { it["mileage"].asInt }.toSet())
        phoneMatchesServer("after two added")
        assertEquals(listOf(3L, 3L), Launch.db { it.getGasSpendingsForCar(app.carId) }.filter { it.serverId != earlier }.map { it.fuelId })
        assertEquals(listOf("3", "3", "3"), app.call("GET", "spendings/gas?car_id=${app.carId}").getAsJsonArray("data").map { "${it.asJsonObject["fuel_id"]}" })
    }

    private fun add(mileage: String, filled: String, total: String, copied: String) {
        val count = app.serverItems().size
        app.tab(1)
        app.openForm(R.id.nortetor_gas_ib, "GasSpendingFragment")
        Launch.until("the form filled from the last spending") { app.text(R.id.gasspending_filled_tiet) == copied }
        app.type(R.id.gasspending_mileage_tiet, mileage)
        app.type(R.id.gasspending_filled_tiet, filled)
        app.type(R.id.gasspending_total_tiet, total)
        app.click(R.id.gasspending_save_btn)
        Launch.until { app.serverItems().size == count + 1 }
        formClosed()
    }

    /** A saved form closes: the app goes back from it once the phone has stored the spending. */
    private fun formClosed() = Launch.until("the form closed") { app.screen()?.javaClass?.simpleName != "GasSpendingFragment" }

    /** The phone holds the fuel spendings that the server holds, no more and no fewer. */
    private fun phoneMatchesServer(moment: String) = Launch.until("the phone's fuel spendings as the server's $moment") {
        Launch.db { it.getGasSpendingsForCar(app.carId) }.map { it.serverId }.sorted() == app.serverItems().map { it["id"].asLong }.sorted()
    }
}
