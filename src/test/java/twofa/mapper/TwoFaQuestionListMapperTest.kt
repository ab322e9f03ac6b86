/*
 * Checks that TwoFaQuestionListMapper maps each question's number, text and answer in list order,
 * and fails on a missing list.
 */
package twofa.mapper

import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import com.valrevan.service.api.twofa.model.TwoFaQuestionDto
import com.valrevan.service.api.twofa.model.TwoFaQuestionListDto
import org.junit.Assert.assertEquals
import org.junit.Test

class TwoFaQuestionListMapperTest {
    private val mapper = TwoFaQuestionListMapper()

    @Test
    fun mapsEveryQuestionInOrder() {
        // Numbers 3 then 1 show the order is the list's, not sorted by number; the second question
        // has no answer, which must map to null.
        val dto = TwoFaQuestionListDto(
            listOf(
                TwoFaQuestionDto(questionNumber = 3, question = "First pet?", answer = "Rex"),
                TwoFaQuestionDto(questionNumber = 1, question = "Home town?")
            )
        )

        assertEquals(
            listOf(TwoFaQuestion(3, "First pet?", "Rex"), TwoFaQuestion(1, "Home town?", null)),
            mapper.toQuestionList(dto).questionList
        )
    }

    @Test(expected = NullPointerException::class)
    fun failsWhenTheListIsMissing() {
        mapper.toQuestionList(TwoFaQuestionListDto(null))
    }
}
