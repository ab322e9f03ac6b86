/*
 * Holds the payee account details for a payment, with an optional recently opened flag.
 */
package au.com.valrevan.repository.payee.model

import com.valrevan.service.api.payee.model.CustomerAccountType

data class ConfirmedData(
        val bsb: String?,
        val accountNumber : String?,
        val payeeName: String?,
        val customerAccountType : CustomerAccountType?,
        val accountRecentlyOpened : Boolean? = null
)
