/*
 * Focuses the mileage input, puts the cursor after its text, then schedules HideKeyboardRunnable
 * on the main thread.
 */
package de.lanvivex.club.ui.screens.oil_spending

import android.os.Handler
import android.os.Looper

internal class FocusEditTextAction(private val fragment: TalsaTecFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.mileageInput.requestFocus()
        val currentText = fragment.binding.mileageInput.text?.toString()
        // Null text puts the cursor at 0; text "1200" puts it at 4.
        fragment.binding.mileageInput.setSelection(currentText?.length ?: 0)

        val handler = Handler(Looper.getMainLooper())
        // The runnable fires 500 ms later.
        handler.postDelayed(HideKeyboardRunnable(fragment), 500)
    }
}
