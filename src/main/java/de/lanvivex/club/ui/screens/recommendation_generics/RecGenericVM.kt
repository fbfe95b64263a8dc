/*
 * Declares a view model on BaseViewModel with no members of its own.
 */
package de.lanvivex.club.ui.screens.recommendation_generics

import de.lanvivex.club.ui.screens.base.BaseViewModel
import app.sync.ClientUseCase

class RecGenericVM(genericsUseCase: ClientUseCase) : BaseViewModel() {

}
