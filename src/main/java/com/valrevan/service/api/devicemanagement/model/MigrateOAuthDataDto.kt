package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * One public key to register, with its algorithm.
 */
data class MigrateOAuthDataDto(
    @SerializedName("algType")
    val algType: String,

    @SerializedName("publicKey")
    val publicKey: String
)
