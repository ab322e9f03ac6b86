package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A page of a wealth account's investment transactions.
 */
class WealthTransactionsListDto : Serializable {
    @SerializedName("transactions") var transactionList: List<TransactionDto>? = null
}
