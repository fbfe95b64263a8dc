/*
 * Holds a rating starting at 5 and rereads the message from the provider on each access.
 */
package de.lanvivex.club.ui.screens.app_rate

import app.sync.UserNameProvider
import de.lanvivex.club.ui.screens.base.BaseViewModel

class RateAppVM(private val rateAppUseCase: UserNameProvider) : BaseViewModel() {
    val rateMessage get() = rateAppUseCase.getUserName()
    var rating = 5
}
