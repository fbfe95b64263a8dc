package de.lanvivex.club.ui.screens.details_spending

import android.os.Handler
import android.os.Looper
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Requests focus for the mileage field, moves the cursor to its end and toggles the keyboard after a delay.
 */
internal class FocusEditTextAction(private val fragment: DetailsSpendingFragment) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        fragment.binding.mileage.requestFocus()
        // Null text counts as length 0, so the cursor then goes to position 0.
        val length = fragment.binding.mileage.text?.toString()?.length ?: 0
        fragment.binding.mileage.setSelection(length)
        // Runs on the main looper after 500 ms, and the fragment stays referenced until then.
        Handler(Looper.getMainLooper()).postDelayed(HideKeyboardRunnable(fragment), 500)
    }
}
