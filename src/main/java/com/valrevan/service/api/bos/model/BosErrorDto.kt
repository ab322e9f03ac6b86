/*
 * Holds an error body parsed by Gson; every field is nullable and stays null when its JSON key is
 * absent.
 */
package com.valrevan.service.api.bos.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class BosErrorDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("informationLink")
    val informationLink: String? = null,
    @SerializedName("details")
    val errorDetails: List<ErrorDetailsDto>? = null
) : Serializable
