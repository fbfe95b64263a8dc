/*
 * Builds a DataFacade for the sync tests from the app's real database, preferences and spending
 * storage, plus API clients aimed at localhost. The callback hands over the Db so each test can
 * close it. testUser gives the shared account, which is a guest when its token is null.
 */
package app.sync

import android.content.Context
import api.ApiService
import api.ForumApiRepository
import app.data.DataFacade
import app.db.UserDb
import app.di.providers.DatabaseModule
import app.prefs.AppPreferences
import app.prefs.DatabaseRepository
import app.prefs.SpendingsStorage
import com.google.gson.Gson
import de.lanvivex.club.data.device_storage.Db
import okhttp3.OkHttpClient

/**
 * A DataFacade over the app's own database, preferences and file storage. The API clients are
 * built but these tests never send a request.
 */
fun testFacade(context: Context, onDb: (Db) -> Unit): DataFacade {
    // onDb receives the database before the facade is built, so the caller's field is set even if
    // building the facade fails later.
    val db = DatabaseModule().database(context).also(onDb)
    return DataFacade(
        DatabaseRepository(db),
        SpendingsStorage(context, Gson()),
        AppPreferences(context),
        ApiService.create3(OkHttpClient(), endPoint = "http://localhost/"),
        ForumApiRepository.createApi(OkHttpClient(), endPoint = "http://localhost/")
    )
}

fun testUser(token: String?) = UserDb(
    serverId = 7, lastName = null, firstName = "Anna", nickName = null, birthDate = null,
    aboutMe = null, isVerifyEmail = true, email = "anna@example.org", isNeedSync = false,
    isSync = true, avatarUrl = null, city = null, country = "DE", createdAt = "2024-01-01",
    currency = "EUR", isShopUser = false, shopUserId = 0, isNewUser = false, token = token,
    expiresIn = 0
)
