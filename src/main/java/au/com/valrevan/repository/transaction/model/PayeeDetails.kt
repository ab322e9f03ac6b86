package au.com.valrevan.repository.transaction.model

import java.io.Serializable

/**
 * Who a transaction paid: an account by BSB and number, or a BPAY biller by code and customer
 * reference. The name is filled in afterwards, from a matching payee or own account.
 */
data class PayeeDetails(
    var bsb: String?,
    var accountNumber: String?,
    var code: String?,
    var referenceNumber: String?,
    var name: String? = null
) : Serializable {

    /**
     * Builds the details from a transaction's pay-to fields: an account's BSB and number, or a
     * biller code and customer reference number (CRN).
     */
    constructor(
        payToAccountBsb: String? = null,
        payToAccountNumber: String? = null,
        payToBillerCode: String? = null,
        payToCrn: String? = null
    ) : this(
        bsb = payToAccountBsb,
        accountNumber = payToAccountNumber,
        code = payToBillerCode,
        referenceNumber = payToCrn
    )
}
