package jobs.spending

import de.lanvivex.club.Launch
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 16, job 2: a fuel spending added from tab 3, then viewed, edited, repeated and deleted. */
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

        // Repeated: a second spending with the same values.
        app.openHistoryItem(0, "TorroRixFragment")
        Launch.until { app.text(R.id.filled) == "40.00" }
        app.click(R.id.gas_spending_repeat)
        Launch.until { app.screen()?.javaClass?.simpleName == "GasSpendingFragment" && app.text(R.id.gasspending_filled_tiet) == "40" }
        app.click(R.id.gasspending_save_btn)
        Launch.until { app.serverItems().size == 2 }

        // Deleted from the server and from the phone.
        val saved = app.serverItems().map { it["id"].asLong }
        app.openHistoryItem(0, "TorroRixFragment")
        Launch.until { app.text(R.id.filled) == "40.00" }
        app.click(R.id.gas_spending_delete)
        app.confirm()
        Launch.until { app.serverItems().size == 1 }
        val deleted = saved - app.serverItems().single()["id"].asLong
        Launch.until("the deleted spending gone from the phone") { Launch.db { it.getGasSpendingsForCar(app.carId) }.none { it.serverId in deleted } }
    }
}
