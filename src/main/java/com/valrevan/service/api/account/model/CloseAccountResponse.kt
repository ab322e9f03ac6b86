/*
 * Holds a close-account reply's nullable data and error parts, mapped from JSON keys by Gson.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CloseAccountResponse (
    @SerializedName("data")
    var data: CloseAccountResponseData? = null,
    @SerializedName("error")
    var error: CloseAccountResponseError? = null

) : Serializable
