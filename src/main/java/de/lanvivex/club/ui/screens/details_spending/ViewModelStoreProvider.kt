/*
 * Wraps a function that yields a ViewModelStoreOwner and calls it again on every invoke, caching
 * nothing.
 */
package de.lanvivex.club.ui.screens.details_spending

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val function: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = function.invoke()
}
