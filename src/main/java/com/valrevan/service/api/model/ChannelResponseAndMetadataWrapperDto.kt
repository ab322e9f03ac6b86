/*
 * Gson-mapped envelope for a channel answer: status, message, a payload of caller-chosen type,
 * audit id, message key, typed metadata, a limit and a body-declared errors list. serverTime keeps
 * no state of its own. It reads from and writes to meta.
 */
package com.valrevan.service.api.model

import au.com.valrevan.helper.Error
import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

open class ChannelResponseAndMetadataWrapperDto<RESPONSE_DATA, RESPONSE_METADATA : MetadataDto>(
        @SerializedName("message")
        val message: String? = null,

        @SerializedName("status")
        val status: String? = null,

        @SerializedName("data")
        var data: RESPONSE_DATA? = null,

        @SerializedName("auditId")
        val auditId: String? = null,

        @SerializedName("messageKey")
        val messageKey: String? = null,

        @SerializedName("meta")
        val meta: RESPONSE_METADATA? = null,

        @SerializedName("limit")
        val limit: Int? = null
) : Dto() {

    /** The errors a GraphQL answer reports beside its data; null when it reports none. */
    @SerializedName("errors")
    val errorsList: List<Error>? = null

    var serverTime: String?
        get() = meta?.serverTime
        set(serverTime) {
            // With no meta, the written time is dropped and later reads still return null.
            meta?.serverTime = serverTime
        }
}
