package app.crashlytics

import analytics2.Dispatcher

class FabricKit private constructor() : Dispatcher() {
    override val identifier = "fabric"

    companion object {
        /**
         * Every caller receives the one Holder instance; the constructor is private.
         */
        val instance: FabricKit by lazy { Holder.instance }
    }

    // Holds the single instance, created on first access.
    private object Holder {
        val instance = FabricKit()
    }
}
