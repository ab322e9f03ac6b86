/*
 * Holds required first_name and last_name values for Gson; neither field is nullable.
 */
package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VerifyApplicationDto(
    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("last_name")
    val lastName: String
) : Serializable
