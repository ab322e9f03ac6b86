package com.valrevan.service.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The "meta" block of a channel response: the server's time when it answered.
 */
open class MetadataDto : Serializable {

    @SerializedName("serverTime")
    var serverTime: String? = null
}
