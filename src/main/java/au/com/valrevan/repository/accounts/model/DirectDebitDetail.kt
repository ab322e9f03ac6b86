/*
 * Carries a direct debit's account details, all optional and defaulting to null, and is
 * Serializable for Java serialization.
 */
package au.com.valrevan.repository.accounts.model

import com.valrevan.service.api.account.model.DirectDebitType
import java.io.Serializable

data class DirectDebitDetail(
    val paymentAdviceId: String? = null,
    val accountBsb: String? = null,
    val accountNumber: String? = null,
    val accountName: String? = null,
    val directDebitType: String? = null,
    val type: DirectDebitType? = null,
    val lastUpdated: String? = null
) : Serializable
