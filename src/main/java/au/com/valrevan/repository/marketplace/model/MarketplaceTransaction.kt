/*
 * Immutable record of one marketplace purchase, with supplier and order data, optional account and
 * cashback payee details, and separate paid and actual amounts.
 */
package au.com.valrevan.repository.marketplace.model

import java.io.Serializable

/**
 * Java serialization of an instance fails at runtime unless a non-null details value is itself
 * Serializable; details defaults to null.
 */
data class MarketplaceTransaction(
    val id: String,
    val type: String,
    val accountId: String?,
    val accountName: String?,
    val accountNumber: String?,
    val supplierName: String,
    val supplierCode: String,
    val productThumbnailUrl: String,
    val date: String,
    val orderRefNum: String,
    val giftCardUrl: String?,
    val paidValue: Double,
    val actualValue: Double,
    val isCashback: Boolean,
    val cashbackAccountName: String?,
    val cashbackAccountNumber: String?,
    val cashbackAccountBsb: String?,
    val archived: Boolean,
    val details: Details? = null
) : Serializable
