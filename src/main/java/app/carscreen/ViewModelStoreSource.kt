/*
 * Delegates invoke to the wrapped owner function, so each call runs that function again.
 */
package app.carscreen

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSource(
    private val owner: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner by owner
