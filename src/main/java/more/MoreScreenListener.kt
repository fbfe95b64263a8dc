package more

import androidx.lifecycle.MutableLiveData

/**
 * The host activity's callbacks: the More tab. MasterActivity implements it through
 * SpendingNavigator.
 */
interface MoreScreenListener {
    fun openMoreTab()

    fun getMoreData(): MutableLiveData<Any?>
}
