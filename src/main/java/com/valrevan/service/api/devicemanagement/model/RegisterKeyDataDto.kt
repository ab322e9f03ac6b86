/*
 * Describes one key to register by algorithm name, such as RegisterKeyItemDto.ALGORITHM_ECDSA, and
 * public key string.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

data class RegisterKeyDataDto(
    @SerializedName("algorithm")
    val algorithm: String,
    @SerializedName("publicKey")
    val publicKey: String
)
