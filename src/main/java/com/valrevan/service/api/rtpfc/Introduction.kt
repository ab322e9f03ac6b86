/*
 * Wraps one nullable introduction text under the JSON key introduction.
 */
package com.valrevan.service.api.rtpfc

import com.google.gson.annotations.SerializedName

data class Introduction(
    @SerializedName("introduction") var introduction: String?
)
