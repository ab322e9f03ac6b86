/*
 * Builds a TwoFaQuestionPool from its DTO: the base transformer creates the object, then each
 * nested question list is mapped through TwoFaQuestionListMapper.
 */
package twofa.mapper

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionPool
import com.valrevan.service.api.twofa.model.TwoFaQuestionPoolDto

class TwoFaQuestionPoolMapper : BaseDtoTransformer<TwoFaQuestionPool, TwoFaQuestionPoolDto>() {
    private val listMapper = TwoFaQuestionListMapper()

    /**
     * questionPool is replaced with a new list after super.transform and keeps the DTO's order,
     * and a null pool or null entry throws NullPointerException.
     */
    fun toQuestionPool(dto: TwoFaQuestionPoolDto) = super.transform(dto).apply {
        questionPool = ArrayList()
        (0 until dto.questionPool!!.size).map { index ->
            listMapper.toQuestionList(dto.questionPool!![index]!!)
        }.forEach { questionPool.add(it) }
    }
}
