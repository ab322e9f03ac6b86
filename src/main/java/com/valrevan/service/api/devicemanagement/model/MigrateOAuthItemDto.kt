package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * One key of a migration: its name, its public key, and the signature over serializedPayload,
 * sent as the exact string that was signed.
 */
data class MigrateOAuthItemDto(
    @SerializedName("keyName")
    val keyName: String,

    @SerializedName("keyData")
    val keyData: MigrateOAuthDataDto,

    @SerializedName("pinSignature")
    val pinSignature: String,

    @SerializedName("serializedPayload")
    val serializedPayload: String
)
