/*
 * Wraps the shared DataFacade for account and notification settings: plain flags are read and
 * written straight through dataManager, while notification loading, the pending-changes check and
 * settings updates go through a DataSource. That source is remote when dataManager reports
 * internet at construction and local otherwise. Only setSource, enableRemoteSource or
 * disableRemoteSource change it afterwards.
 */
package app.sync

import app.data.DataFacade
import app.spending.DataSource
import app.spending.SpendingRepository
import app.spending.SpendingRepositoryImpl
import app.util.ApiResponse

class AccountRepository(private val dataManager: DataFacade) : BaseUseCase() {
    private var source: DataSource = if (dataManager.isInternetAvailable()) {
        SpendingRepositoryImpl(dataManager)
    } else {
        SpendingRepository(dataManager)
    }

    suspend fun fetchAccount() = source.loadNotificationSettings()

    /**
     * Only ApiResponse is checked at runtime here; the Boolean type argument is erased and not
     * verified.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getProfile() = source.hasPendingChanges() as ApiResponse<Boolean>

    suspend fun getAccountData(): Any? {
        val key = dataManager.getDeviceToken() ?: ""
        return dataManager.deleteDeviceToken(key)
    }

    fun getStoredToken(): String? {
        return dataManager.getDeviceToken()
    }

    fun getSource(): DataSource {
        return source
    }

    fun setSource(dataSource: DataSource) {
        source = dataSource
    }

    fun isFeatureEnabled(): Boolean = dataManager.isNotificationsAsked()

    fun isFlagSet(): Boolean = dataManager.isEmailNotificationsEnabled()

    fun isOptionSet(): Boolean = dataManager.getNotificationsAllowed()

    fun setOption(value: Boolean) = dataManager.setNotificationsEnabled(value)

    /**
     * A null token skips sendDeviceToken and yields null.
     */
    suspend fun updateToken(token: String?) = token?.let { dataManager.sendDeviceToken(it) }

    @Suppress("UNCHECKED_CAST")
    suspend fun updateSettings(secure: Boolean, notifications: Boolean) = source.setNotifications(secure, notifications) as ApiResponse<Boolean>

    fun setFlagA(value: Boolean) {
        dataManager.setNotificationsAsked(value)
    }

    fun setFlagB(value: Boolean) {
        dataManager.setEmailNotificationsEnabled(value)
    }

    /**
     * Writes the internet flag to dataManager before swapping the source, so classes built later
     * from the same DataFacade pick the matching source too.
     */
    fun enableRemoteSource() {
        dataManager.setInternetAvailable(true)
        source = SpendingRepositoryImpl(dataManager)
    }

    fun disableRemoteSource() {
        dataManager.setInternetAvailable(false)
        source = SpendingRepository(dataManager)
    }
}
