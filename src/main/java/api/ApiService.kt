/*
 * Declares a Retrofit description of a JSON HTTP API and a factory that turns it into a working
 * client. Each abstract suspend method maps to one endpoint. Its annotation picks the HTTP verb
 * and relative path, and its parameter annotations place each argument in the path, the query
 * string, a JSON body or multipart parts. Callers first get an instance from create3 in the
 * companion, which binds an OkHttpClient, a Gson with two custom request adapters, and a base URL
 * that every fixed path below is resolved against. Every method returns a Response wrapper, so
 * HTTP error statuses come back as values to inspect rather than as thrown exceptions.
 */
package api

import de.lanvivex.club.data.models.remote.AddDownloadRequest
import de.lanvivex.club.data.models.remote.AnswerRequest
import de.lanvivex.club.data.models.remote.ArticleResponse
import de.lanvivex.club.data.models.remote.AuthMeResponse
import de.lanvivex.club.data.models.remote.AuthSyncRequest
import de.lanvivex.club.data.models.remote.AuthSyncResponse
import de.lanvivex.club.data.models.remote.CarPhotosRequest
import de.lanvivex.club.data.models.remote.CarRequest
import de.lanvivex.club.data.models.remote.CarResponse
import de.lanvivex.club.data.models.remote.CarSingleResponse
import de.lanvivex.club.data.models.remote.CategoryResponse
import de.lanvivex.club.data.models.remote.CheckEmailApi
import de.lanvivex.club.data.models.remote.DataResponse
import de.lanvivex.club.data.models.remote.DetailSpendingDataAPI
import de.lanvivex.club.data.models.remote.DetailSpendingsRequest
import de.lanvivex.club.data.models.remote.DeviceTokenRequest
import de.lanvivex.club.data.models.remote.EngineListResponse
import de.lanvivex.club.data.models.remote.EngineResponse
import de.lanvivex.club.data.models.remote.GasSpendingDataAPI
import de.lanvivex.club.data.models.remote.GasSpendingListAPI
import de.lanvivex.club.data.models.remote.GasSpendingRequest
import de.lanvivex.club.data.models.remote.GeneralStatisticResponse
import de.lanvivex.club.data.models.remote.GetNotificationsResponse
import de.lanvivex.club.data.models.remote.GroupsResponse
import de.lanvivex.club.data.models.remote.GuestSyncAPI
import de.lanvivex.club.data.models.remote.GuestSyncResponse
import de.lanvivex.club.data.models.remote.LoginRequest
import de.lanvivex.club.data.models.remote.LoginResponse
import de.lanvivex.club.data.models.remote.LoginShopAppRequest
import de.lanvivex.club.data.models.remote.MakersResponse
import de.lanvivex.club.data.models.remote.ManualsResponse
import de.lanvivex.club.data.models.remote.DraveFenResponse
import de.lanvivex.club.data.models.remote.TalsaTecDataAPI
import de.lanvivex.club.data.models.remote.TalsaTecRequest
import de.lanvivex.club.data.models.remote.DalnoTixDataAPI
import de.lanvivex.club.data.models.remote.OtherSpendingsRequest
import de.lanvivex.club.data.models.remote.ParticularStatisticResponse
import de.lanvivex.club.data.models.remote.PasswordChangeRequest
import de.lanvivex.club.data.models.remote.PasswordRecoverRequest
import de.lanvivex.club.data.models.remote.PollsAPI
import de.lanvivex.club.data.models.remote.PollsRequest
import de.lanvivex.club.data.models.remote.PrivacyPolicyResponce
import de.lanvivex.club.data.models.remote.RecommendationResponse
import de.lanvivex.club.data.models.remote.RegisterRequest
import de.lanvivex.club.data.models.remote.RegisterResponse
import de.lanvivex.club.data.models.remote.ReminderRequest
import de.lanvivex.club.data.models.remote.ReminderResponse
import de.lanvivex.club.data.models.remote.ReminderSingleResponse
import de.lanvivex.club.data.models.remote.RemindersListResponse
import de.lanvivex.club.data.models.remote.RequestManualAPI
import de.lanvivex.club.data.models.remote.RestorePasswordResponse
import de.lanvivex.club.data.models.remote.SetNotificationsRequest
import de.lanvivex.club.data.models.remote.SetNotificationsResponse
import de.lanvivex.club.data.models.remote.SpendingHistoryResponse
import de.lanvivex.club.data.models.remote.SpendingResponce
import de.lanvivex.club.data.models.remote.StatisticSpendingsResponse
import de.lanvivex.club.data.models.remote.StatusResponse
import de.lanvivex.club.data.models.remote.TokenResponseData
import de.lanvivex.club.data.models.remote.UpdateMileageRequest
import de.lanvivex.club.data.models.remote.UpdateUserCurrencyRequest
import de.lanvivex.club.data.models.remote.UpdateUserCurrencyResponse
import de.lanvivex.club.data.models.remote.UpdateUserRequest
import de.lanvivex.club.data.models.remote.UpdateUserResponse
import de.lanvivex.club.data.models.remote.UploadImageResponse
import de.lanvivex.club.data.models.remote.UserCurrencyResponse
import de.lanvivex.club.data.models.remote.ValidateTokenRequest
import de.lanvivex.club.data.models.remote.isOilOverfillResponse

import retrofit2.Response
import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import adapters.CarRequestAdapter
import adapters.ReminderRequestAdapter

import de.lanvivex.club.data.models.remote.DeactivateRequest

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Retrofit implements this interface at runtime with a dynamic proxy, so it holds only
 * declarations. Adding an endpoint means adding an annotated method here, and Retrofit checks a
 * method's annotations only when that method is first called.
 */
interface ApiService {

    /**
     * A rejected login with a 4xx status returns normally, with isSuccessful false and the
     * server's message in errorBody. Only network failures or unparseable bodies make this suspend
     * call throw.
     */
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<RegisterResponse>

    @POST("auth/shop-app-login")
    suspend fun shopAppLogin(@Body request: LoginShopAppRequest): Response<LoginResponse>

    /**
     * Retrofit requires HEAD methods to declare Void as the body type, because a HEAD reply has no
     * body, so the outcome can only be read from the status code.
     */
    @HEAD("auth/logout")
    suspend fun logout(): Response<Void>

    @GET("auth/me")
    suspend fun getMe(): Response<AuthMeResponse>

    /**
     * The email argument is URL-encoded into the query string before it is sent.
     */
    @GET("auth/check-email")
    suspend fun checkEmail(
        @Query("email") email: String
    ): Response<DataResponse<CheckEmailApi>>

    /**
     * No arguments or headers are declared here, so any credential sent with the refresh comes
     * from the OkHttpClient given to create3.
     */
    @POST("auth/refresh")
    suspend fun refreshToken(): Response<TokenResponseData>

    @GET
    suspend fun fetchUrl(@Url url: String): Response<ResponseBody>

    @GET
    suspend fun downloadUrl(@Url url: String): Response<ResponseBody>

    @GET("user/currency")
    suspend fun getUserCurrency(): Response<UserCurrencyResponse>

    @PUT("user/currency")
    suspend fun updateUserCurrency(
        @Body request: UpdateUserCurrencyRequest
    ): Response<UpdateUserCurrencyResponse>

    /**
     * Kotlin default arguments on this interface are filled in at the call site. getMakers() sends
     * sort=rating, while an explicit argument replaces it.
     */
    @GET("cars/makers")
    suspend fun getMakers(
        @Query("sort") sort: String = "rating"
    ): Response<MakersResponse>

    /**
     * maker is required and sort defaults to ASC, so getGroups(12) requests
     * cars/groups-with-models?maker=12&sort=ASC.
     */
    @GET("cars/groups-with-models")
    suspend fun getGroups(
        @Query("maker") maker: Long,
        @Query("sort") sort: String = "ASC"
    ): Response<GroupsResponse>

    /**
     * The Long id is turned into text and placed in the path, so 42 gives cars/models/42/engines.
     */
    @GET("cars/models/{model_id}/engines")
    suspend fun getEngines(
        @Path("model_id") modelId: Long
    ): Response<EngineListResponse>

    /**
     * Retrofit percent-encodes path values, including slashes, so a registration number containing
     * a space or slash stays a single path segment.
     */
    @GET("cars/by-number/{reg_number}")
    suspend fun getCarByNumber(
        @Path("reg_number") regNumber: String
    ): Response<EngineResponse>

    @PUT("user")
    suspend fun updateUser(
        @Body request: UpdateUserRequest
    ): Response<UpdateUserResponse>

    @POST("user/password/change")
    suspend fun changePassword(
        @Body request: PasswordChangeRequest
    ): Response<RestorePasswordResponse>

    /**
     * The raw ResponseBody is returned and no model is parsed, so callers judge the result by
     * status or body text and must close the body.
     */
    @POST("user/password/recover")
    suspend fun recoverPassword(
        @Body request: PasswordRecoverRequest
    ): Response<ResponseBody>

    @POST("user/password/token")
    suspend fun validatePasswordToken(
        @Body request: ValidateTokenRequest
    ): Response<RestorePasswordResponse>

    @POST("user/sync")
    suspend fun syncUser(
        @Body request: AuthSyncRequest
    ): Response<AuthSyncResponse>

    @POST("user/sync/guest")
    suspend fun syncGuest(
        @Body request: GuestSyncAPI,
    ): Response<GuestSyncResponse>

    @GET("spendings/statistic/oil/overfill/{car_id}")
    suspend fun getOilOverfill(
        @Path("car_id") carId: Long
    ): Response<isOilOverfillResponse>

    /**
     * When start or end is null it is left out of the query string. type and dateFormat are
     * non-null and are sent on every call.
     */
    @GET("spendings/statistic/category")
    suspend fun getCategoryStatistic(
        @Query("car_id") carId: Long,
        @Query("type") type: String,
        @Query("date_format") dateFormat: String,
        @Query("start") start: Long?,
        @Query("end") end: Long?
    ): Response<ParticularStatisticResponse>

    /**
     * The car id goes into the path while the optional range bounds go into the query, and each
     * bound is dropped when null.
     */
    @GET("statistic/all/{car_id}")
    suspend fun getGeneralStatistic(
        @Path("car_id") carId: Long,
        @Query("start") start: Long?,
        @Query("end") end: Long?
    ): Response<GeneralStatisticResponse>

    /**
     * No parameter has a default, so every argument must be passed, but each nullable one is
     * omitted from the URL when null. categories takes one Long under the literal query name
     * categories[], so one call carries at most one category.
     */
    @GET("spendings/items/all")
    suspend fun getSpendingsItemsAll(
        @Query("car_id") carId: Long,
        @Query("type") type: Int?,
        @Query("categories[]") categories: Long?,
        @Query("start") start: Long?,
        @Query("end") end: Long?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int
    ): Response<SpendingHistoryResponse>

    /**
     * Query parameters are appended in declaration order with null ones skipped.
     * getSpendingsItemsOther(carId = 7, page = 2) sends car_id=7&page=2&limit=10&order_type=DESC,
     * with no start or end.
     */
    @GET("spendings/items/other")
    suspend fun getSpendingsItemsOther(
        @Query("car_id") carId: Long,
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10,
        @Query("order_type") orderType: String = "DESC"
    ): Response<StatisticSpendingsResponse>

    /**
     * Takes the same parameters and defaults as getSpendingsItemsOther, and only the path selects
     * the detail items. Both return StatisticSpendingsResponse.
     */
    @GET("spendings/items/detail")
    suspend fun getSpendingsItemsDetail(
        @Query("car_id") carId: Long,
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10,
        @Query("order_type") orderType: String = "DESC"
    ): Response<StatisticSpendingsResponse>

    /**
     * page has no default and comes after the defaulted start and end, so calls that skip those
     * must name it, as in getSpendingsItemsOil(carId, page = 1).
     */
    @GET("spendings/items/oil")
    suspend fun getSpendingsItemsOil(
        @Query("car_id") carId: Long,
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10,
        @Query("order_type") orderType: String = "DESC"
    ): Response<StatisticSpendingsResponse>

    @GET("spendings/items/gas")
    suspend fun getSpendingsItemsGas(
        @Query("car_id") carId: Long,
        @Query("start") start: Long? = null,
        @Query("end") end: Long? = null,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10,
        @Query("order_type") orderType: String = "DESC"
    ): Response<StatisticSpendingsResponse>

    @GET("spendings/gas")
    suspend fun getGasSpendings(
        @Query("car_id") carId: Long
    ): Response<GasSpendingListAPI>

    /**
     * Each of the four add methods posts its own request model to a different spendings subpath
     * and parses the reply into the shared SpendingResponce type.
     */
    @POST("spendings/oil")
    suspend fun addTalsaTec(
        @Body request: TalsaTecRequest
    ): Response<SpendingResponce>

    @POST("spendings/gas")
    suspend fun addGasSpending(
        @Body request: GasSpendingRequest
    ): Response<SpendingResponce>

    @POST("spendings/other")
    suspend fun addDalnoTix(
        @Body request: OtherSpendingsRequest
    ): Response<SpendingResponce>

    @POST("spendings/detail")
    suspend fun addSpendingDetail(
        @Body request: DetailSpendingsRequest
    ): Response<SpendingResponce>

    /**
     * The id goes in the path and the body uses the same TalsaTecRequest model as addTalsaTec, so
     * creating and editing serialize the same fields.
     */
    @PUT("spendings/oil/{spending_id}")
    suspend fun updateTalsaTec(
        @Path("spending_id") spendingId: Long,
        @Body request: TalsaTecRequest
    ): Response<SpendingResponce>

    @PUT("spendings/gas/{spending_id}")
    suspend fun updateGasSpending(
        @Path("spending_id") spendingId: Long,
        @Body request: GasSpendingRequest
    ): Response<SpendingResponce>

    @PUT("spendings/other/{spending_id}")
    suspend fun updateDalnoTix(
        @Path("spending_id") spendingId: Long,
        @Body request: OtherSpendingsRequest
    ): Response<SpendingResponce>

    @PUT("spendings/detail/{spending_id}")
    suspend fun updateSpendingDetail(
        @Path("spending_id") spendingId: Long,
        @Body request: DetailSpendingsRequest
    ): Response<SpendingResponce>

    @GET("spendings/oil/{spending_id}")
    suspend fun getTalsaTec(
        @Path("spending_id") spendingId: Long
    ): Response<TalsaTecDataAPI>

    @GET("spendings/gas/{spending_id}")
    suspend fun getGasSpending(
        @Path("spending_id") spendingId: Long
    ): Response<GasSpendingDataAPI>

    @GET("spendings/other/{spending_id}")
    suspend fun getDalnoTix(
        @Path("spending_id") spendingId: Long
    ): Response<DalnoTixDataAPI>

    @GET("spendings/detail/{spending_id}")
    suspend fun getSpendingDetail(
        @Path("spending_id") spendingId: Long
    ): Response<DetailSpendingDataAPI>

    /**
     * Unlike the typed get, add and update methods above, deletion uses one path for every
     * spending kind, keyed only by the spending id.
     */
    @DELETE("spendings/{spending_id}")
    suspend fun deleteSpending(
        @Path("spending_id") spendingId: Long
    ): Response<StatusResponse>

    @GET("user/cars")
    suspend fun getCars(): Response<CarResponse>

    /**
     * CarRequest bodies are serialized by the CarRequestAdapter registered in create3's default
     * Gson, but only when the caller keeps that default rather than passing another Gson.
     */
    @POST("user/cars")
    suspend fun addCar(@Body request: CarRequest): Response<CarSingleResponse>

    /**
     * Both this method and updateCar PUT to user/cars/{car_id}. Only the body model differs, so
     * which fields reach the server depends on which method is called.
     */
    @PUT("user/cars/{car_id}")
    suspend fun updateCarPhotos(
        @Path("car_id") carId: Long,
        @Body request: CarPhotosRequest
    ): Response<StatusResponse>

    @DELETE("user/cars/{car_id}")
    suspend fun deleteCar(@Path("car_id") carId: Long): Response<StatusResponse>

    /**
     * Declared as a GET with no body, so the car id in the path is the only input the server
     * receives.
     */
    @GET("user/cars/{car_id}/default")
    suspend fun setDefaultCar(@Path("car_id") carId: Long): Response<StatusResponse>

    @GET("user/cars/{car_id}/mileage")
    suspend fun getDraveFen(@Path("car_id") carId: Long): Response<DraveFenResponse>

    /**
     * Mileage is posted under the user's car, while deleteMileage below targets a separate garage
     * path keyed by a history id rather than a car id.
     */
    @POST("user/cars/{car_id}/mileage")
    suspend fun updateMileage(
        @Path("car_id") carId: Long,
        @Body request: UpdateMileageRequest
    ): Response<StatusResponse>

    @DELETE("garage/delete-mileage/{history_id}")
    suspend fun deleteMileage(@Path("history_id") historyId: Long): Response<StatusResponse>

    @GET("user/cars/main")
    suspend fun getMainCar(): Response<CarSingleResponse>

    @PUT("user/cars/{car_id}")
    suspend fun updateCar(
        @Path("car_id") carId: Long,
        @Body request: CarRequest
    ): Response<StatusResponse>

    @GET("user/cars/{car_id}")
    suspend fun getCar(@Path("car_id") carId: Long): Response<CarSingleResponse>

    /**
     * type is nullable and left out of the query when null, so getReminders(carId, null) sends
     * only car_id.
     */
    @GET("reminders")
    suspend fun getReminders(
        @Query("car_id") carId: Long,
        @Query("type") type: Int?
    ): Response<RemindersListResponse>

    /**
     * ReminderRequest bodies go through the ReminderRequestAdapter registered in create3's default
     * Gson. updateReminder reuses the same model, so both serialize the same way.
     */
    @POST("reminders")
    suspend fun addReminder(@Body request: ReminderRequest): Response<ReminderResponse>

    @GET("reminders/{reminder_id}")
    suspend fun getReminder(
        @Path("reminder_id") reminderId: Long
    ): Response<ReminderSingleResponse>

    @PUT("reminders/{reminder_id}")
    suspend fun updateReminder(
        @Path("reminder_id") reminderId: Long,
        @Body request: ReminderRequest
    ): Response<StatusResponse>

    @DELETE("reminders/{reminder_id}")
    suspend fun deleteReminder(@Path("reminder_id") reminderId: Long): Response<StatusResponse>

    @GET("user/settings/notifications")
    suspend fun getNotificationSettings(): Response<GetNotificationsResponse>

    @POST("user/settings/notifications")
    suspend fun setNotificationSettings(
        @Body request: SetNotificationsRequest
    ): Response<SetNotificationsResponse>

    @POST("user/settings/notifications/device-token")
    suspend fun registerDeviceToken(@Body request: DeviceTokenRequest): Response<StatusResponse>

    @DELETE("user/settings/notifications/device-token")
    suspend fun deleteDeviceToken(@Query("token") token: String): Response<StatusResponse>

    @POST("media/upload")
    @Multipart
    suspend fun uploadImage(
        @Part("type") type: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<UploadImageResponse>

    /**
     * Posts to the same endpoint as uploadImage, but its first part is named requestBody instead
     * of type, so the server receives a different form field.
     */
    @POST("media/upload")
    @Multipart
    suspend fun uploadImageBody(
        @Part("requestBody") requestBody: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<UploadImageResponse>

    /**
     * Every filter is nullable, defaults to null and is omitted when null, so getPdfManuals()
     * sends only type=1.
     */
    @GET("instructions")
    suspend fun getPdfManuals(
        @Query("type") type: Int = 1,
        @Query("manual_id") manualId: Long? = null,
        @Query("category_id") categoryId: Long? = null,
        @Query("manufacturer_id") manufacturerId: Long? = null,
        @Query("model_group_id") modelGroupId: Long? = null,
        @Query("model_id") modelId: Long? = null,
        @Query("position") position: String? = null,
        @Query("order_key") orderKey: String? = null,
        @Query("order_type") orderType: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("page") page: Int? = null
    ): Response<ManualsResponse>

    /**
     * Differs from getPdfManuals only in the type default, 2 instead of 1. Passing type explicitly
     * overrides it, so the method name alone does not fix the category.
     */
    @GET("instructions")
    suspend fun getYtManuals(
        @Query("type") type: Int = 2,
        @Query("manual_id") manualId: Long? = null,
        @Query("category_id") categoryId: Long? = null,
        @Query("manufacturer_id") manufacturerId: Long? = null,
        @Query("model_group_id") modelGroupId: Long? = null,
        @Query("model_id") modelId: Long? = null,
        @Query("position") position: String? = null,
        @Query("order_key") orderKey: String? = null,
        @Query("order_type") orderType: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("page") page: Int? = null
    ): Response<ManualsResponse>

    /**
     * limit and page have no defaults, so callers must pass them, using null to leave either out
     * of the query.
     */
    @GET("instructions/lifehacks")
    suspend fun getLifehacks(
        @Query("limit") limit: Int?,
        @Query("page") page: Int?
    ): Response<ManualsResponse>

    @POST("instructions/download")
    suspend fun addDownload(@Body request: AddDownloadRequest): Response<ResponseBody>

    @POST("notify/instruction")
    suspend fun requestManual(@Body request: RequestManualAPI): Response<ResponseBody>

    @GET("apps/category-by-car-filter")
    suspend fun getCategoryByCarFilter(
        @Query("maker_id") makerId: Long?,
        @Query("model_id") modelId: Long?,
        @Query("models_group_id") modelsGroupId: Long?
    ): Response<CategoryResponse>

    @GET("page/privacy")
    suspend fun getPrivacyPolicy(): Response<PrivacyPolicyResponce>

    /**
     * Retrofit reads the full generic return type from this signature, so Gson parses the body as
     * a DataResponse holding a List of PollsAPI.
     */
    @POST("questions")
    suspend fun createPoll(@Body request: PollsRequest): Response<DataResponse<List<PollsAPI>>>

    @POST("questions/answer")
    suspend fun answerQuestion(@Body request: AnswerRequest): Response<StatusResponse>

    /**
     * Declared as a GET with no body, so the id in the path is the only input sent.
     */
    @GET("questions/{id}/view")
    suspend fun markQuestionViewed(
        @Path("id") id: Long
    ): Response<StatusResponse>

    @GET("cars/engines/{engine_id}/recommendation")
    suspend fun getEngineRecommendation(
        @Path("engine_id") engineId: Long
    ): Response<RecommendationResponse>

    @GET("article/search")
    suspend fun searchArticles(@Query("keyword") keyword: String): Response<ArticleResponse>

    /**
     * The trailing slash is kept as written, so this requests article/search/oil/ with the slash,
     * unlike searchArticles.
     */
    @GET("article/search/oil/")
    suspend fun searchOilArticles(@Query("keyword") keyword: String): Response<ArticleResponse>


    @POST("user/deactivate")
    suspend fun deactivateUser(@Body request: DeactivateRequest): Response<StatusResponse>

    /**
     * Naming the companion ServiceFactory still lets callers write ApiService.create3(...)
     * directly on the interface.
     */
    companion object ServiceFactory {
        // When gson is omitted, a new Gson is built on each call with the two request adapters and
        // lenient parsing, which tolerates some malformed JSON such as unquoted names. endPoint
        // comes after the defaulted gson, so callers keeping the default must name it, for example
        // create3(client, endPoint = base).
        fun create3(okHttpClient: OkHttpClient, gson: Gson = GsonBuilder()
            .registerTypeAdapter(ReminderRequest::class.java, ReminderRequestAdapter())
            .registerTypeAdapter(CarRequest::class.java, CarRequestAdapter())
            .setLenient()
            .create(), endPoint: String): ApiService {


            // Retrofit's baseUrl throws IllegalArgumentException unless the URL ends in "/", and
            // relative paths such as auth/login are appended after that slash. The Gson converter
            // writes @Body objects and parses responses, while ResponseBody and Void results are
            // handled by Retrofit without it.
            return Retrofit.Builder()
                .baseUrl(endPoint)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService::class.java)
        }
    }

}
