package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.transaction.model.TransactionFlagsDto
import java.io.Serializable
import java.math.BigDecimal

/**
 * What to put on the transaction a payment creates: category, notes, tags, attachments (each as
 * "id|name"), flags, and the amount, date and source account it is indexed under.
 */
class PaymentAdditionalInfoDto : Serializable {
    @SerializedName("amount") var amount: BigDecimal? = null
    @SerializedName("index_date") var indexDate: String? = null
    @SerializedName("attachments") var attachments: List<String>? = null
    @SerializedName("tags") var tags: List<String>? = null
    @SerializedName("category") var category: String? = null
    @SerializedName("notes") var notes: String? = null
    @SerializedName("account_source") var accountSource: String? = null
    @SerializedName("flags") var flags: TransactionFlagsDto? = null
}
