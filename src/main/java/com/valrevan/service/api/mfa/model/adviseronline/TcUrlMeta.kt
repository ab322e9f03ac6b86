/*
 * Holds optional tc_url and "when" strings, both null by default; when is a Kotlin keyword, hence
 * whenText.
 */
package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TcUrlMeta(
    @SerializedName("tc_url")
    val tcUrl: String? = null,
    @SerializedName("when")
    val whenText: String? = null
) : Serializable
