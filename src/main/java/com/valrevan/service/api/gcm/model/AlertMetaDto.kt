/*
 * Carries the paging token and trace id that come with an alert list.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class AlertMetaDto(
        var pagingToken: String?,
        @SerializedName("mgl-trace-id")
        var mglTraceId: String
)
