/*
 * Wraps one optional flagDetail string read by Gson, left null when absent.
 */
package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

data class FlagsToInvestigateDto(
    @SerializedName("flagDetail")
    val flagDetail: String? = null

)
