package com.valrevan.service.api.stats.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.MetadataDto

/**
 * The statistics response's metadata: besides the server time, the request parameters the
 * service echoes back.
 */
class StatsMetadataDto : MetadataDto() {
    @SerializedName("request") var request: EchoParamsRequestDto? = null
}
