/*
 * Identifies a transaction by its id together with an account resource id; both are required.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import java.io.Serializable

data class MboTransactionReference(
    val accountResourceId: String,
    val transactionId: String
) : Serializable
