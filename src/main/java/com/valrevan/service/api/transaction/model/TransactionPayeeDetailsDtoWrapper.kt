package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The payee details response; its data lists the details, of which the first is used.
 */
class TransactionPayeeDetailsDtoWrapper : Dto() {
    @SerializedName("data") var transactionPayeeDetailsDto: List<TransactionPayeeDetailsDto>? = null
}
