/*
 * Holds a flag's code and color; Gson reads color from the JSON key colour.
 */
package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

data class FlagDto(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("colour")
    val color: String? = null

)
