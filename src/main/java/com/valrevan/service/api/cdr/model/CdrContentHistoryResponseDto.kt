package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * drariVo is null, not an empty list, when the key is absent.
 */
data class CdrContentHistoryResponseDto(
        @SerializedName("drariVo")
        val drariVo: List<CdrDrariVoDto>? = null
) : Serializable
