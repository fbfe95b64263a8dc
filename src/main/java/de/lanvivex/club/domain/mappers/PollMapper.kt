/*
 * Maps poll responses to app models, building each Poll's answers through toAnswer and parsing
 * both poll and answer types with the same PollTypeParser. It also builds the request that sends a
 * user's chosen answers back.
 */
package de.lanvivex.club.domain.mappers

import app.model.Answer
import app.model.Poll
import app.model.PollTypeParser
import de.lanvivex.club.data.models.remote.AnswerAPI
import de.lanvivex.club.data.models.remote.AnswerRequest
import de.lanvivex.club.data.models.remote.PollsAPI

object PollMapper {
    fun toAnswer(remote: AnswerAPI): Answer {
        return Answer(
            id = remote.id,
            title = remote.title,
            type = PollTypeParser.parse(remote.type),
            image = remote.image,
            placeholder = remote.placeholder,
            linkTitle = remote.linkTitle
        )
    }
    fun toPoll(remote: PollsAPI): Poll {
        return Poll(
            id = remote.id,
            title = remote.title,
            type = PollTypeParser.parse(remote.type),
            image = remote.image,
            answers = remote.answers.map { toAnswer(it) }
        )
    }

    /**
     * The free text argument is sent as the email field, and the ids are passed through unchanged,
     * even when the list is empty.
     */
    fun createAnswerRequest(ids: List<Long>, screen: String, text: String?): AnswerRequest {
        return AnswerRequest(
            screenType = screen,
            checkedIds = ids,
            email = text
        )
    }
}
