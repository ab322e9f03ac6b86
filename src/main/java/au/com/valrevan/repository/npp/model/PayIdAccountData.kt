/*
 * Serializable pairing of one PayId with its matched account, which may be null, plus permission
 * flags that stay null unless set.
 */
package au.com.valrevan.repository.npp.model

import au.com.valrevan.repository.accounts.model.Account
import java.io.Serializable

data class PayIdAccountData constructor(
    val payId: PayId,
    val matchingAccount: Account?,
    val accountName: String?,
    val canClose: Boolean? = null,
    val canTransfer: Boolean? = null,
    val canCreate: Boolean? = null,
    val isLoading: Boolean
) : Serializable
