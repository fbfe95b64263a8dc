/*
 * Decrypts Base64 AES ciphertext with a key derived from a string secret and returns the plaintext
 * or null. Each decrypt call first rebuilds the shared keySpec from its own secret, then uses it.
 */
package app.crypto

import android.util.Base64
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesDecryptor {

    private lateinit var key: ByteArray

    private var keySpec: SecretKeySpec? = null

    private fun initKey(Key: String) {
        try {
            // A 20-byte secret keeps its first 16 bytes; a 10-byte secret gets six zero bytes
            // appended.
            key = Key.toByteArray(Charset.forName("UTF-8"))
            // AES-128 needs exactly 16 key bytes: truncate or zero-pad
            key = Arrays.copyOf(key, 16)
            keySpec = SecretKeySpec(key, "AES")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    fun decrypt(data: String?, secret: String): String? {
        try {
            initKey(secret)
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            // The plaintext bytes are read as UTF-8; any exception in this try is logged, sent to
            // Crashlytics and makes the result null.
            return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)))
        } catch (ex: Exception) {
            Log.d("AES", "Error while decrypting: $ex")
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return null
    }
}
