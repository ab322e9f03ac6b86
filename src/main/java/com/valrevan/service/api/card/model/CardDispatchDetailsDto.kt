/*
 * Gson model for a card's dispatch record; the date stays an unparsed string, and each field is
 * null when the JSON omits it.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

data class CardDispatchDetailsDto(
    @SerializedName("dispatchId") val dispatchId: String? = null,
    @SerializedName("dispatchDate") val dispatchDate: String? = null,
    @SerializedName("dispatchIssueType") val dispatchIssueType: DispatchIssueType? = null,
    @SerializedName("dispatchAddress") val dispatchAddress: String? = null,
)
