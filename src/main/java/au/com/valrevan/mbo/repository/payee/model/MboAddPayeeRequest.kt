/*
 * Carries the payee type and nickname for adding a payee. The bank account, BPAY biller and
 * payeeId are each optional and null unless given.
 */
package au.com.valrevan.mbo.repository.payee.model

import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto

import java.io.Serializable

data class MboAddPayeeRequest(
    val payeeType: MboPayeeDto.PayeeType,
    val nickname: String,
    val bankAccount: MboAddPayeeBankAccount? = null,
    val bpayBiller: MboAddPayeeBpayBiller? = null,
    val payeeId: String? = null
) : Serializable
