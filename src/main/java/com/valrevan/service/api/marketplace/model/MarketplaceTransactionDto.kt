/*
 * Maps one history record from the service's JSON through Gson, keyed by the SerializedName
 * strings, into four nested records. Every field is nullable, so callers must handle a missing
 * part or value. Only EntityDto has var fields, which lets code change the account name and number
 * after parsing; all other fields are read-only.
 */
package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * One purchase or redemption: the account it was made from (entity), the order, the item and who
 * received it. The entity's account name and number are filled in by the app.
 */
data class MarketplaceTransactionDto(
    @SerializedName("entity")
    val entity: EntityDto? = null,

    @SerializedName("order")
    val order: OrderDto? = null,

    @SerializedName("item")
    val item: ItemDto? = null,

    @SerializedName("recipient")
    val recipient: RecipientDto? = null
) {
    /**
     * As a data class, its equals, hashCode and copy cover all four fields, so setting accountName
     * or accountNumber changes how two entities compare.
     */
    data class EntityDto(
        @SerializedName("type")
        val type: String? = null,

        @SerializedName("accountId")
        val accountId: String? = null,

        @SerializedName("accountName")
        var accountName: String? = null,

        @SerializedName("accountNumber")
        var accountNumber: String? = null
    )

    /**
     * Purchase and redemption fields sit side by side, so one record can fill either set and leave
     * the other null. Dates stay raw strings, and amounts are Double, while PurchaseRequestDto
     * uses BigDecimal.
     */
    data class OrderDto(
        @SerializedName("purchaseId")
        val purchaseId: String? = null,

        @SerializedName("redemptionId")
        val redemptionId: String? = null,

        @SerializedName("purchaseDate")
        val purchaseDate: String? = null,

        @SerializedName("redemptionDate")
        val redemptionDate: String? = null,

        @SerializedName("purchaseValue")
        val purchaseValue: Double? = null,

        @SerializedName("redeemedPoints")
        val redeemedPoints: Double? = null,

        @SerializedName("productValue")
        val productValue: Double? = null,

        @SerializedName("redeemedValue")
        val redeemedValue: Double? = null,

        @SerializedName("archive")
        val archive: Boolean? = null,

        @SerializedName("supplierName")
        val supplierName: String? = null,

        @SerializedName("supplierCode")
        val supplierCode: String? = null,

        @SerializedName("orderRefNum")
        val orderRefNum: String? = null
    )

    /**
     * Both values are kept as the raw strings sent, with no enum mapping here.
     */
    data class ItemDto(
        @SerializedName("thumbnailUrl")
        val thumbnailUrl: String? = null,

        @SerializedName("rewardType")
        val rewardType: String? = null
    )

    /**
     * The url and the account details are raw strings, none checked here.
     */
    data class RecipientDto(
        @SerializedName("url")
        val url: String? = null,

        @SerializedName("accountName")
        val accountName: String? = null,

        @SerializedName("accountNumber")
        val accountNumber: String? = null,

        @SerializedName("bsb")
        val bsb: String? = null
    )
}
