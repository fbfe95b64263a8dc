package app.carscreen

import androidx.fragment.app.s0_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStore(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * The store is read again on every call rather than kept here.
     */
    override fun invoke() = s0_2.a(owner).viewModelStore
}
