/*
 * Sends poll answers through the data facade and marks a poll notification as shown and opened.
 */
package app.sync

import app.data.DataFacade
import app.util.ApiResponse
import app.util.RequestError
import app.util.Success
import de.lanvivex.club.domain.mappers.PollMapper

class AnswerRepository(private val dataManager: DataFacade) {
    suspend fun submitAnswers(
        answers: List<Long>,
        questionId: String,
        answer: String?
    ): ApiResponse<Boolean> {
        val data = PollMapper.createAnswerRequest(
            answers,
            questionId,
            answer
        )

        return dataManager.sendAnswer(data).let {
            // Gives Success(false) when an HTTP success lacks a true status in its body; any
            // failed response gives RequestError without a message.
            if (it.isSuccessful) Success(it.body()?.data?.status == true) else RequestError(null)
        }
    }

    suspend fun clearAnswer(notificationId: Long, screen: String) {
        dataManager.addShowedPoll(notificationId, screen)
        dataManager.sendNotificationOpened(notificationId)
    }

}
