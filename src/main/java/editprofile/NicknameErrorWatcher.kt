/*
 * Keeps the "nickname already taken" error in sync with the nickname field after the server
 * rejects a name. The error shows whenever the text equals the rejected nickname and is removed
 * otherwise.
 */
package editprofile

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import de.lanvivex.club.R

/**
 * Holds the rejected nickname and the fragment whose binding it updates; only afterTextChanged
 * does any work.
 */
internal class NicknameErrorWatcher(
    private val nickname: String,
    private val fragment: EditProfileFragment
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable?) {

        // The text must match exactly (case included) for the red error, which has no icon, to be
        // shown again.
        if (nickname == editable.toString()) {
            fragment.binding.editprofileNicknameTil.errorIconDrawable = null
            fragment.binding.editprofileNicknameTil.isErrorEnabled = true
            fragment.binding.editprofileNicknameTil.error = fragment.getString(R.string.profile_unuque_nickname_error)
            fragment.binding.editprofileNicknameTil.setErrorTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        fragment.binding.editprofileNicknameTil.context,
                        R.color.colorRed
                    )
                )
            )
        } else {
            // Disabling the error also hides its message text.
            fragment.binding.editprofileNicknameTil.isErrorEnabled = false
        }
    }

}
