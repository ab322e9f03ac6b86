package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * The few details the server keeps of an account that is no longer open: its names, product,
 * identifiers, the dates it was opened and closed, and its status.
 */
data class LimitedAccountSummaryDto(
    @field:SerializedName("accountName")
    val accountName: String? = null,
    @field:SerializedName("productId")
    val productId: String? = null,
    @field:SerializedName("productName")
    val productName: String? = null,
    @field:SerializedName("productType")
    val productType: AccountProductType? = null,
    @field:SerializedName("accountIdentifiers")
    val accountIdentifiers: AccountIdentifiersDto? = null,
    @field:SerializedName("openDate")
    val openDate: String? = null,
    @field:SerializedName("closedDate")
    val closedDate: String? = null,
    @field:SerializedName("status")
    val status: AccountStatus? = null
)
