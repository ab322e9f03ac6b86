/*
 * Gson request body that pairs a fingerprint with a new browser nickname, sent under the
 * browser_nickname key.
 */
package com.valrevan.service.api.securitysettings.model

import com.google.gson.annotations.SerializedName

data class UpdateBrowserNicknameRequestDto(
    @SerializedName("fingerprint")
    val fingerprint: String,
    @SerializedName("browser_nickname")
    val browserNickname: String
)
