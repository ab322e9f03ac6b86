/*
 * Gson model of a per-account error in the contact-details response: a required id plus optional
 * code, title and detail.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

data class ContactDetailsErrorDto(

    @SerializedName("id")
    val id: String,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("detail")
    val detail: String? = null
) {
    /**
     * Named code values; nothing in this class enforces that code holds one of them.
     */
    companion object {
        const val CODE_NOT_SUPPORTED = "NOT_SUPPORTED"
        const val CODE_NOT_AUTHORIZED = "NOT_AUTHORIZED"
    }
}
