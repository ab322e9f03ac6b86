/*
 * Gson-mapped wrapper for one account id under the hyphenated key account-id.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName

data class SyncTransactionAccountDto(
    @SerializedName("account-id")
    val accountId: String
)
