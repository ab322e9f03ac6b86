package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Response metadata with pagination support
 *
 * @property traceId Request trace ID
 * @property pageSize Number of items per page
 * @property pageToken Current page token
 * @property nextPageToken Token for next page of results
 */
data class ResponseMetaDto(
    @SerializedName("traceId")
    val traceId: String? = null,

    @SerializedName("pageSize")
    val pageSize: Int? = null,

    @SerializedName("pageToken")
    val pageToken: String? = null,

    @SerializedName("nextPageToken")
    val nextPageToken: String? = null
) : Serializable
