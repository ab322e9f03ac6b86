/*
 * Builds a PayeeList from a PayId wrapper. The base transformer creates the list, and then each
 * DTO, converted by PayeeFromDtoMapper, is appended in source order.
 */
package payee3

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.payee.model.PayeeList

import com.valrevan.service.api.payee.model.PayIdPayeeDtoListWrapper

class PayIdPayeeListMapper : BaseDtoTransformer<PayeeList, PayIdPayeeDtoListWrapper>() {

    private val payeeMapper = PayeeFromDtoMapper()

    fun toPayeeList(dto: PayIdPayeeDtoListWrapper): PayeeList {
        val payeeList = super.transform(dto)

        // A null payIdPayeeDtoList leaves the list exactly as super.transform returned it.
        dto.payIdPayeeDtoList?.forEach { payIdPayeeDto ->
            val payee = payeeMapper.toPayee(payIdPayeeDto)
            payeeList.add(payee)
        }

        return payeeList
    }
}
