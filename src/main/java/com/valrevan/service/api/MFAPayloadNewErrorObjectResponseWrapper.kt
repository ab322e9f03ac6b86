/*
 * Serializable holder whose optional error payload Gson fills from the JSON field
 * response_payload, null when absent.
 */
package com.valrevan.service.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

internal data class MFAPayloadNewErrorObjectResponseWrapper(
    @field:SerializedName("response_payload")
    val responsePayload: MFAPayloadNewErrorObjectResponse? = null
) : Serializable
