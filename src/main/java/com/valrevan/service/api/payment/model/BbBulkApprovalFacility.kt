/*
 * Serializable bulk approval facility holding a name and an identification, plus a two-line
 * display text.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BbBulkApprovalFacility(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("identification")
    var identification: String? = null
) : Serializable {
    /**
     * Puts identification first and name second, one per line; a null part prints as the word
     * null, so identification 12 with no name gives 12 and null on two lines.
     */
    val displayString
        get() = listOf(identification, name).joinToString("\n")
}
