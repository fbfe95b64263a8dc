/*
 * Reads the SIM card's country ISO code and passes it to the callback set through
 * setCountryCallback, so that setter should be called before reportSimCountry.
 */
package app.locale

import android.content.Context
import android.telephony.TelephonyManager

class SimCountryDetector(
		private val context: Context
) {
	companion object {}

	/**
	 * A default no-op handler, so reportSimCountry has no visible effect until a callback has been
	 * set.
	 */
	private object DefaultCountryHandler : (String) -> Unit {
		override fun invoke(p1: String) {
		}
	}

	/**
	 * Receives the country ISO code of the SIM card.
	 */
	private var countryCallback: (String) -> Unit = DefaultCountryHandler

	fun reportSimCountry() {
		val mTelephonyMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
		val simCountryCode = mTelephonyMgr.simCountryIso
		countryCallback.invoke(simCountryCode)
	}

	fun setCountryCallback(callback: (String) -> Unit) {
		this.countryCallback = callback
	}
}
