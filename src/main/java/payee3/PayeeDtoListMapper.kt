/*
 * Builds a PayeeList from a payee wrapper. The base transformer creates the list, and then each
 * PayeeDto, converted by PayeeFromDtoMapper, is appended in source order.
 */
package payee3

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.payee.model.PayeeList

import com.valrevan.service.api.payee.model.PayeeDtoListWrapper

class PayeeDtoListMapper : BaseDtoTransformer<PayeeList, PayeeDtoListWrapper>() {

    private val payeeMapper = PayeeFromDtoMapper()

    fun toPayeeList(dto: PayeeDtoListWrapper): PayeeList {
        val payeeList = super.transform(dto)

        // A null payeeDtoList leaves the list exactly as super.transform returned it.
        dto.payeeDtoList?.forEach { payeeDto ->
            val payee = payeeMapper.toPayee(payeeDto)
            payeeList.add(payee)
        }

        return payeeList
    }
}
