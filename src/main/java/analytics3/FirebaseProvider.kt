/*
 * Supplies the single Dispatcher named firebase, which is created inside a private nested object
 * and reachable only through getInstance.
 */
package analytics3

import analytics2.Dispatcher

class FirebaseProvider private constructor() : Dispatcher() {

    private val providerName = "firebase"

    override val name: String
        get() = providerName

    companion object {

        /**
         * The lazy holder does not touch ProviderSingleton until the first getInstance call.
         */
        private val providerHolder = lazy { ProviderSingleton.getDefault() }

        fun getInstance(): FirebaseProvider = providerHolder.value
    }

    private object ProviderSingleton {
        private val provider = FirebaseProvider()
        fun getDefault(): FirebaseProvider = provider
    }
}
