/*
 * Nests the key registration request under the JSON "data" key.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

class RegisterKeyRequestWrapperDto(
    @SerializedName("data")
    val data: RegisterKeyRequestDto
)
