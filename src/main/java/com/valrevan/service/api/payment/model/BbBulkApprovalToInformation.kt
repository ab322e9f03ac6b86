/*
 * Holds a party's issuer, identification, name and flags as mapped by Gson, and renders them as
 * two-line display text.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import app.core.BsbFormatter
import java.io.Serializable

data class BbBulkApprovalToInformation(
    @SerializedName("issuer")
    var issuer: String? = null,
    @SerializedName("identification")
    var identification: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("is_multiple")
    var isMultiple: Boolean? = null,
    @SerializedName("is_private")
    var isPrivate: Boolean? = null,
) : Serializable {
    /**
     * Returns the name and the combined issuer and identification,
     * joined with a newline.
     */
    fun getDisplayString(): String {
        // Name is always the first line and the combined issuer and identification the second; a
        // null name appears as the text "null".
        return listOf(
            name,
            BsbFormatter.combineBsbAccount(issuer, identification)
        ).joinToString("\n")
    }
}
