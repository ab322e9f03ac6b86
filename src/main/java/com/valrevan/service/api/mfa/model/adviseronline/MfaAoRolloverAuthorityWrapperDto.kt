/*
 * Envelope that unwraps the JSON "data" object into rollover authority details.
 */
package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName

data class MfaAoRolloverAuthorityWrapperDto(
        @SerializedName("data")
        var data: MfaAoRolloverAuthorityDto? = null
)
