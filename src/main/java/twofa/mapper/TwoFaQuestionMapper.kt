/*
 * Builds a new TwoFaQuestion by copying question, questionNumber and answer from the DTO, one
 * field at a time.
 */
package twofa.mapper

import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import com.valrevan.service.api.twofa.model.TwoFaQuestionDto

class TwoFaQuestionMapper {
    fun toQuestion(dto: TwoFaQuestionDto) = TwoFaQuestion().apply {
        question = dto.question
        questionNumber = dto.questionNumber
        answer = dto.answer
    }
}
