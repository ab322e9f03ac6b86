/*
 * Gson envelope pairing a status string with a response_payload typed by T.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

open class MfaActivityConfirmedDto <T> (
    @SerializedName("status") val status: String? = null,
    @SerializedName("response_payload") val response: T? = null
)
