package app.sync

import app.data.DataFacade
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl

/**
 * The source is chosen once at construction. It changes only through setSource or the enable and
 * disable methods, and no call re-checks local cars.
 */
class AccountRepository(private val dataManager: DataFacade) : BaseUseCase() {
    private var source: DataSource = if (dataManager.isRemoteSourceEnabled()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun fetchAccount() = source.fetchAccount()

    suspend fun getProfile() = source.fetchProfile()

    suspend fun getAccountData(): Any? {
        // With no stored language code, an empty key is passed instead of null.
        val key = dataManager.getLanguageCode() ?: ""
        return dataManager.getAccountData(key)
    }

    fun getStoredToken(): String? {
        // Returns the same stored value that getAccountData uses as its key.
        return dataManager.getLanguageCode()
    }

    fun getSource(): DataSource {
        return source
    }

    fun setSource(dataSource: DataSource) {
        source = dataSource
    }

    fun isFeatureEnabled(): Boolean = dataManager.isFeatureEnabled()

    fun isFlagSet(): Boolean = dataManager.isFlagSet()

    fun isOptionSet(): Boolean = dataManager.isOptionSet()

    suspend fun updateToken(token: String?) = dataManager.updateToken(token)

    suspend fun updateSettings(secure: Boolean, notifications: Boolean) = source.updateSettings(secure, notifications)

    fun setFlagA(value: Boolean) {
        dataManager.setFlagA(value)
    }

    fun setFlagB(value: Boolean) {
        dataManager.setFlagB(value)
    }

    /**
     * Persists the remote flag, so sources built later in other classes also start remote.
     */
    fun enableRemoteSource() {
        dataManager.setRemoteSourceEnabled(true)
        source = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteSource() {
        dataManager.setRemoteSourceEnabled(false)
        source = SpendingRepository(dataManager)
    }
}
