package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

/**
 * One account whose sharing is revoked, by its resource id.
 */
data class CdrRevokeAccountsInfo(
    @SerializedName("accountId")
    val accountId: String
)
