/*
 * Converts a question-list DTO into a TwoFaQuestionList by mapping each entry through
 * TwoFaQuestionMapper, in order.
 */
package twofa.mapper

import au.com.valrevan.repository.twoFa.model.TwoFaQuestionList
import com.valrevan.service.api.twofa.model.TwoFaQuestionListDto

class TwoFaQuestionListMapper {
    private val questionMapper = TwoFaQuestionMapper()

    /**
     * Throws NullPointerException when dto.questionList is null, and an empty list gives an empty
     * questionList.
     */
    fun toQuestionList(dto: TwoFaQuestionListDto) = TwoFaQuestionList().apply {
        questionList = ArrayList()
        (0 until dto.questionList!!.size).map { index ->
            questionMapper.toQuestion(dto.questionList!![index])
        }.forEach { questionList.add(it) }
    }
}
