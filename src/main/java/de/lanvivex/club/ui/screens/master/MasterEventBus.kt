package de.lanvivex.club.ui.screens.master

/**
 * The one bus that the master screen and the screens it hosts share; get() hands it out.
 */
class MasterEventBus private constructor() {

    companion object {
        private val instance = MasterEventBus()

        @JvmStatic
        fun get(): MasterEventBus = instance
    }
}
