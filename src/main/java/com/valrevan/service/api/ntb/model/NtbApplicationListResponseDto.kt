package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's new-to-bank applications; the list may be absent.
 */
data class NtbApplicationListResponseDto(
    @SerializedName("applications")
    val applications: List<NtbApplicationResponseDto>? = null
) : Serializable
