/*
 * Gson-mapped list of Error entries from the "errors" key; null when absent.
 */
package com.valrevan.service.api

import au.com.valrevan.helper.Error
import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal data class MFAPayloadErrorResponse(
    @SerializedName("errors")
    var errors: List<Error>? = null
) : Serializable
