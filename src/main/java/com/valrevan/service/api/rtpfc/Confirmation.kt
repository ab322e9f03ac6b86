/*
 * Pairs an introduction text with an optional list of lines, both nullable.
 */
package com.valrevan.service.api.rtpfc

import com.google.gson.annotations.SerializedName

data class Confirmation(
    @SerializedName("introduction") var introduction: String?,
    @SerializedName("content_list") val contentList: List<String>?
)
