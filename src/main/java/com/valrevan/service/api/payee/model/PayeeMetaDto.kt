/*
 * Holds payee meta data, here one integer frequency that defaults to 0.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PayeeMetaDto(
    @SerializedName("frequency")
    var frequency: Int = 0
) : Serializable
