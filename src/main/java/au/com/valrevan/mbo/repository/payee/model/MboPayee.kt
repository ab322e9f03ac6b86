/*
 * Holds a payee as plain nullable fields and derives typed views from them on demand. Raw status
 * and type strings become MboPayeeDto enums on each call, and the boolean checks compare those
 * results.
 */
package au.com.valrevan.mbo.repository.payee.model

import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto

import java.io.Serializable

data class MboPayee(
    val payeeId: String? = null,
    val payeeType: String? = null,
    val group: String? = null,
    val createdTs : Long? = null,
    val updatedTs : Long? = null,
    val status : String? = null,
    val creditorSequenceNumber : Int? = null,
    val weight : Int? = null,
    val nickname : String? = null,
    val bankAccount: MboPayeeBankAccount? = null,
    val bpayBiller: MboPayeeBpayBiller? = null
) : Serializable {

    fun getPayeeStatus(): MboPayeeDto.PayeeStatus? {
    // with brings the PayeeStatus companion into scope so its toPayeeStatus extension can be
    // called on the string; a null status returns null without calling it.
    return status?.let { with(MboPayeeDto.PayeeStatus) { it.toPayeeStatus() } }
    }

    fun getPayeeTypeEnum(): MboPayeeDto.PayeeType? {
        return payeeType?.let { with(MboPayeeDto.PayeeType) { it.toPayeeType() } }
    }

    fun isBankAccount(): Boolean {
        return (getPayeeTypeEnum() == MboPayeeDto.PayeeType.BANK_ACCOUNT)
    }

    fun isBpayBiller(): Boolean {
        return (getPayeeTypeEnum() == MboPayeeDto.PayeeType.BPAY)
    }

    /**
     * When getPayeeStatus returns null, both this and isNew return false.
     */
    fun isModified(): Boolean {
        return (getPayeeStatus() == MboPayeeDto.PayeeStatus.MODIFIED)
    }

    fun isNew(): Boolean {
        return (getPayeeStatus() == MboPayeeDto.PayeeStatus.CREATED)
    }
}
