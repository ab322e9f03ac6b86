package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A page of transactions. limit is the page size asked for (set by the service caller), and
 * meta's token asks for the next page.
 */
class TransactionListDto : Serializable {
    @SerializedName("data") var transactionList: MutableList<TransactionDto> = ArrayList()
    @SerializedName("meta") var meta: MetaDto? = null
    var limit: Int = 0

    /** The paging token of the next page; missing on the last one. */
    class MetaDto : Serializable {
        @SerializedName("token") var token: String? = null
    }
}
