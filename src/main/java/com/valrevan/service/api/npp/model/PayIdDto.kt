package com.valrevan.service.api.npp.model

import com.google.gson.annotations.SerializedName

/**
 * A PayID of the customer as the server sends it; the mapper refuses one without its status, ids
 * or type.
 */
data class PayIdDto(
    @field:SerializedName("encrypted_pay_id")
    val encryptedPayId: String? = null,

    @field:SerializedName("pay_id")
    val id: String? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("status")
    val status: String? = null,

    @field:SerializedName("status_description")
    val statusDescription: String? = null,

    @field:SerializedName("pay_id_name")
    val payIdName: String? = null,

    @field:SerializedName("linked_resource_id")
    val linkedResourceId: String? = null,

    @field:SerializedName("flags")
    val flags: PayIdFlagsDto? = null
)
