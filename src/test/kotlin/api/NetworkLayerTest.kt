/*
 * Builds ApiService and the remote service the way RemoteModule does, but points them at a
 * StubServer on a free local port and records every request at the network level. connect sets the
 * system properties the stub and ServerConfig read, wraps the module's client with a recording
 * interceptor, and gives the auth and country interceptors a DataFacade backed by an in-memory
 * database. signUp registers and stores the returned token, which later requests need for
 * Authorization. tearDown stops the stub and clears the URL so the next test starts fresh.
 */
package api

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.DataFacade
import app.db.UserDb
import app.prefs.AppPreferences
import app.prefs.DatabaseRepository
import app.prefs.SpendingsStorage
import com.google.gson.Gson
import app.di.providers.RemoteModule
import de.lanvivex.club.data.models.remote.CarRequest
import de.lanvivex.club.data.device_storage.Db
import de.lanvivex.club.data.models.remote.RegisterRequest
import de.lanvivex.club.stub.StubServer
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remote.RequestContext

/** ApiService as RemoteModule builds it, against the stand-in server on localhost. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {
    /**
     * sent and codes grow in step, one entry per request that reaches the wire, retries and token
     * refreshes included.
     */
    private lateinit var stub: StubServer
    private val sent = mutableListOf<Request>()
    private val codes = mutableListOf<Int>()

    private fun connect(tokenTtl: String = "3600"): Pair<ApiService, DataFacade> {
        // The TTL property exists only while StubServer.start runs, so the stub must read it at
        // start; clearing it right after keeps later tests on the default.
        System.setProperty("stub.token.ttl", tokenTtl)
        // Port 0 lets the stub take any free port; the port actually used is read back with
        // stub.port().
        stub = StubServer.start(0)
        System.clearProperty("stub.token.ttl")
        // Must be set before the module builds its config; the assertion below confirms that the
        // API URL matches the stub.
        System.setProperty("server.url", "http://localhost:${stub.port()}/")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val module = RemoteModule()
        val session = module.session(module.serverConfig(context), context)
        assertEquals(stub.baseUrl(), session.serverConfig.apiUrl)
        // The module's client, watched at the network
        val client = session.okHttpClient.newBuilder()
            .addNetworkInterceptor { chain ->
                sent += chain.request()
                // The code is recorded after proceed, so a request whose call throws is listed in
                // sent without a code in codes.
                chain.proceed(chain.request()).also { codes += it.code }
            }.build()
        // Only the client is swapped; the server config is the module's own, so URLs match what
        // the app would use.
        val watched = RequestContext(session.serverConfig, client)
        val api = module.apiService(watched)
        val facade = facade(context, api, module.remoteService(watched))
        // single() fails unless exactly one interceptor of each type is present. The session is
        // set on the instances the watched client actually runs.
        client.interceptors.filterIsInstance<AuthInterceptor>().single().session = facade
        client.interceptors.filterIsInstance<ApiCountryInterceptor>().single().session = facade
        return api to facade
    }

    @After
    fun tearDown() {
        // Clearing server.url keeps a later test from reaching this stub's closed port.
        stub.stop()
        System.clearProperty("server.url")
    }

    /**
     * Writes the body into an okio Buffer and reads it as UTF-8; body!! fails on a request without
     * a body, such as a GET.
     */
    private fun Request.bodyText() = Buffer().also { body!!.writeTo(it) }.readUtf8()

    /**
     * Stores the token with its type prefix, for example "Bearer abc", as the user's token. It
     * returns only the bare token, "abc".
     */
    private fun signUp(api: ApiService, facade: DataFacade) = runBlocking {
        val reply = api.register(RegisterRequest("driver@example.com", "secret1", "secret1", true))
        assertTrue(reply.isSuccessful)
        val token = reply.body()!!.data.token
        facade.saveUser(user(reply.body()!!.data.user.serverId, "${token.tokenType} ${token.token}"))
        token.token
    }

    /**
     * Checks the register call's path, JSON body and common headers, then an authenticated addCar
     * call that must keep null fields and omit api-country.
     */
    @Test
    fun requestCarriesBodyAndHeadersAndAnswerParses() = runBlocking {
        val (api, facade) = connect()
        signUp(api, facade)
        // Registration is the only request sent so far, so single() both finds it and proves that
        // nothing else went out.
        val register = sent.single()
        assertEquals("/api/auth/register", register.url.encodedPath)
        assertTrue(register.bodyText().contains("\"email\":\"driver@example.com\""))
        assertEquals("application/json", register.header("accept"))
        assertEquals("android", register.header("api-platform"))
        assertEquals(Locale.getDefault().language.uppercase(), register.header("api-language-code"))
        // The facade was given "DE" in setCountryIso, and the header carries "de".
        assertEquals("de", register.header("api-country"))

        val car = api.addCar(CarRequest(engineId = null, fuelType = "petrol", name = "Blue", mileage = 1200,
            image = null, makerId = null, modelId = null))
        assertEquals(200, car.code())
        assertEquals("Blue", car.body()!!.data.name)
        val add = sent.last()
        assertTrue(add.header("Authorization")!!.startsWith("Bearer "))
        // CarRequestAdapter keeps the null fields
        assertTrue(add.bodyText().contains("\"vin_number\":null"))
        // Unlike registration, addCar carries no api-country header.
        assertEquals(null, add.header("api-country"))
    }

    /**
     * A one-second token is stale after the 1.2-second sleep. getCars therefore goes out, gets
     * 401, refreshes and retries, and the stored token changes to the refreshed one.
     */
    @Test
    fun unauthorizedLeadsToOneRefreshAndARetry() = runBlocking {
        val (api, facade) = connect(tokenTtl = "1")
        val first = signUp(api, facade)
        Thread.sleep(1200)
        val cars = api.getCars()
        assertEquals(200, cars.code())
        // drop(1) skips the register request, leaving only the three calls made by getCars.
        assertEquals(listOf("/api/user/cars", "/api/auth/refresh", "/api/user/cars"),
            sent.drop(1).map { it.url.encodedPath })
        assertEquals(listOf(401, 200, 200), codes.drop(1))
        assertNotEquals("Bearer $first", facade.getUser()!!.token)
        // The retry sends exactly the token now stored on the user, including its type prefix.
        assertEquals(facade.getUser()!!.token, sent.last().header("Authorization"))
    }

    /**
     * Uploads a three-byte PNG part through the facade and expects the type to travel as its own
     * text part.
     */
    @Test
    fun imageUploadSendsItsTypeAsText() = runBlocking {
        val (api, facade) = connect()
        signUp(api, facade)
        val photo = MultipartBody.Part.createFormData("file", "receipt.png", byteArrayOf(1, 2, 3).toRequestBody())
        assertTrue(facade.uploadPhoto("image/*", photo).isSuccessful)
        assertTrue(sent.last().bodyText().contains("\r\n\r\nimage/*\r\n"))
    }

    /**
     * Only the server id and token vary between calls; expiresIn is 0 and the remaining fields are
     * fixed values.
     */
    private fun user(serverId: Long, token: String) = UserDb(serverId = serverId, lastName = null, firstName = null,
        nickName = null, birthDate = null, aboutMe = null, isVerifyEmail = false, email = "driver@example.com",
        isNeedSync = false, isSync = true, avatarUrl = null, city = null, country = null, createdAt = "",
        currency = "EUR", isShopUser = false, shopUserId = 0, isNewUser = true, token = token, expiresIn = 0)

    private fun facade(context: Context, api: ApiService, forum: ForumApiRepository): DataFacade {
        // Each facade gets a fresh in-memory database, so tests share no stored user. Main-thread
        // queries are allowed so runBlocking code can use it directly.
        val db = Room.inMemoryDatabaseBuilder(context, Db::class.java).allowMainThreadQueries().build()
        return DataFacade(DatabaseRepository(db), SpendingsStorage(context, Gson()), AppPreferences(context), api, forum)
            .apply { setCountryIso("DE") }
    }
}
