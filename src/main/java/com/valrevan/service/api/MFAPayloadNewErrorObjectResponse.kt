/*
 * Gson-mapped holder of a single Error read from the "error" key; null when absent.
 */
package com.valrevan.service.api

import au.com.valrevan.helper.Error
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MFAPayloadNewErrorObjectResponse(
    @SerializedName("error")
    val error: Error? = null
) : Serializable
