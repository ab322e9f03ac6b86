/*
 * Gson-mapped list of account entries under the JSON key data, defaulting to an empty list.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SyncTransactionDto(
    @SerializedName("data")
    val transactionList: ArrayList<SyncTransactionAccountDto> = ArrayList()
)
