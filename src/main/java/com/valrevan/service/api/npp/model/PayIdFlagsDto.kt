package com.valrevan.service.api.npp.model

import com.google.gson.annotations.SerializedName

/**
 * What may be done with a PayID; a missing flag is read as allowed.
 */
data class PayIdFlagsDto(
    @field:SerializedName("can_close")
    val canClose: Boolean? = null,

    @field:SerializedName("can_transfer")
    val canTransfer: Boolean? = null
)
