/*
 * Envelope placing one non-null LogoutRequestDto under the JSON "data" key.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

class LogoutRequestWrapperDto constructor(
    @SerializedName("data")
    val data: LogoutRequestDto
)
