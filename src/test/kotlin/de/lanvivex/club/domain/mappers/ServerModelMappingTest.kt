/*
 * Parses server JSON with Gson into the remote models and passes them through the app's mappers,
 * then checks the mapped values. It also serialises a request model and reads it back as a JSON
 * tree to check the field names the server gets. The poll test adds a round trip through an
 * Android Parcel, which needs the Robolectric runner.
 */
package de.lanvivex.club.domain.mappers

import android.app.Application
import android.os.Parcel
import app.model.AnswerType
import app.model.Car
import app.model.File
import app.model.Poll
import app.model.SpendingType
import com.google.gson.Gson
import com.google.gson.JsonParser
import de.lanvivex.club.data.models.remote.PollsAPI
import de.lanvivex.club.data.models.remote.SpendingHistoryResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Server JSON read through the remote models and mapped into the app's models, and a request
 * model written out with the field names the server expects. A plain Application is enough here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerModelMappingTest {
    /**
     * One Gson with default settings, so field names come only from the models' own annotations or
     * property names.
     */
    private val gson = Gson()

    @Test
    fun spendingHistoryFromServer() {
        // Uses the server's field names as sent, such as category_id and total_currency, so this
        // body only maps if the remote model declares those names.
        val body = """{"filterType":[{"id":3,"value":"Fuel"}],
            "filterCategories":[{"category_id":7,"category_title":"Brakes"}],
            "data":[{"id":42,"date":1700000000,"mileage":1200,"total_currency":55.5,
            "currency_unit":"EUR","volume_unit":"l","type":2,"image":"https://x/oil.png",
            "title":"5W-30","subtitle":"Station"}]}"""

        val history = HistoryTypeMapper.toSpendingHistory(gson.fromJson(body, SpendingHistoryResponse::class.java))

        // Both the filter's and the item's type numbers become SpendingType values: 3 in the
        // filter becomes GAS and 2 in the item becomes OIL.
        assertEquals(SpendingType.GAS, history.filterTypes.single().type)
        assertEquals("Brakes", history.filterCategories.single().categoryName)
        val item = history.spendingHistoryList.single()
        assertEquals(42L, item.spendingId)
        assertEquals(SpendingType.OIL, item.type)
        // The numeric total_currency 55.5 comes out as the text "55.5" in price.
        assertEquals("55.5", item.price)
        assertEquals("EUR", item.currencyUnit)
        assertEquals("l", item.volumeUnit)
        assertEquals("https://x/oil.png", item.iconUrl)
        assertEquals("Station", item.subtitle)
        // The epoch-seconds date is formatted to text. dateIndex holds the same digits with the
        // separators removed, so it sorts in date order.
        assertEquals("2023-11-14 22:13:20", item.date)
        assertEquals(20231114221320L, item.dateIndex)
    }

    @Test
    fun carRequestFieldNames() {
        // Two photos, one with only a url and one with only a local path, show how the request
        // treats photos that are not yet uploaded.
        val car = Car(
            id = 1, serverId = 5, serverUserId = 9, engineId = 3, makerId = 1, modelId = 2,
            engineTitle = "1.6 TDI", makerTitle = "VW", makerLogo = "vw.png", modelTitle = "Golf",
            registrationNumber = "B AB 123", mileage = 1200, image = "car.png", isUserImage = true,
            carPhoto = mutableListOf(File(localPath = null, url = "p1.jpg"), File(localPath = "/tmp/p2", url = null))
        )

        // Reading the serialised request back as a JsonObject checks the names that go over the
        // wire rather than the Kotlin property names.
        val json = JsonParser.parseString(gson.toJson(CarMapper.toCarRequest(car))).asJsonObject

        // engineId is sent as car_engine_id and engineTitle as engine_type.
        assertEquals(3L, json["car_engine_id"].asLong)
        assertEquals("1.6 TDI", json["engine_type"].asString)
        assertEquals("B AB 123", json["registration_number"].asString)
        assertEquals(1200, json["mileage"].asInt)
        assertEquals("car.png", json["image"].asString)
        // Only the photo with a url reaches car_photo. The one that has just a local path is left
        // out.
        assertEquals(listOf("p1.jpg"), json["car_photo"].asJsonArray.map { it.asString })
        assertEquals(2L, json["model_id"].asLong)
    }

    @Test
    fun pollFromServerSurvivesParcel() {
        // The type fields are lowercase strings. The second answer has a null title and a
        // placeholder instead.
        val body = """{"id":8,"title":"Where?","type":"radiobutton","image":null,"answers":[
            {"id":1,"title":"https://x","type":"link","link_title":"Site"},
            {"id":2,"title":null,"type":"other","placeholder":"Your answer"}]}"""

        val poll = PollMapper.toPoll(gson.fromJson(body, PollsAPI::class.java))

        // The poll's "radiobutton" and the answers' "link" and "other" become AnswerType
        // constants, and link_title becomes linkTitle.
        assertEquals(AnswerType.RADIOBUTTON, poll.type)
        assertEquals(listOf(AnswerType.LINK, AnswerType.OTHER), poll.answers.map { it.type })
        assertEquals("Site", poll.answers[0].linkTitle)
        assertEquals("Your answer", poll.answers[1].placeholder)
        val parcel = Parcel.obtain()
        poll.writeToParcel(parcel, 0)
        // Writing leaves the parcel's position at its end, so it is rewound before reading.
        // Otherwise createFromParcel would read nothing written.
        parcel.setDataPosition(0)
        // Compares with the Poll's equals, so every field the parcel carries must come back equal.
        assertEquals(poll, Poll.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
