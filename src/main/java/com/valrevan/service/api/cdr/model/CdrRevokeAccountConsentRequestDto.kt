package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

/**
 * The body that revokes account sharing: the instruction under "secondaryInstruction".
 */
data class CdrRevokeAccountConsentRequestDto(
    @SerializedName("secondaryInstruction")
    val secondaryInstruction: CdrRevokeConsentSecondaryInstruction
)
