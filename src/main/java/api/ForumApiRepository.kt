/*
 * Retrofit interface for forum calls: paged history, the new-notification badge and marking
 * notifications as viewed. Factory.createApi builds the implementation, resolving the relative
 * paths against endPoint and sending every call through the given OkHttpClient, so that client's
 * interceptors apply. Each call returns Retrofit's Response wrapper, so callers check the HTTP
 * status themselves instead of catching exceptions for error codes.
 */
package api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.lanvivex.club.data.models.remote.DataResponse
import de.lanvivex.club.data.models.remote.ForumHistoryResponse
import de.lanvivex.club.data.models.remote.ForumNotificationsViewedRequest
import de.lanvivex.club.data.models.remote.NotificationBadgeApi
import de.lanvivex.club.data.models.remote.StatusApi
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ForumApiRepository {

    /**
     * Both values go into the query, so postsPerPage 20 and offset 40 request
     * "history?posts_per_page=20&offset=40".
     */
    @GET("history")
    suspend fun loadForumHistory(
        @Query("posts_per_page") postsPerPage: Int,
        @Query("offset") offset: Int
    ): Response<DataResponse<ForumHistoryResponse>>

    @GET("notifications/new")
    suspend fun fetchNotificationBadge(): Response<NotificationBadgeApi>

    @POST("notifications/viewed")
    suspend fun markNotificationsViewed(
        @Body body: ForumNotificationsViewedRequest
    ): Response<StatusApi>

    companion object Factory {
        fun createApi(
            okHttpClient: OkHttpClient,
            gson: Gson = GsonBuilder().setLenient().create(),
            endPoint: String
        ): ForumApiRepository {
            return Retrofit.Builder()
                .baseUrl(endPoint)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(
                    ForumApiRepository::class.java
                )
        }
    }
}
