package au.com.valrevan.repository.transaction.model

import java.io.Serializable

/**
 * How to reach the merchant of a transaction: a phone number and a web link, either of which may
 * be missing.
 */
data class MerchantDetails(
    val phoneNumber: String? = null,
    val urlLink: String? = null
) : Serializable
