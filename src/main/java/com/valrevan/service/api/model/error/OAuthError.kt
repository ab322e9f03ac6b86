/*
 * Gson form of one OAuth error entry with an optional code, title and detail, all mutable.
 */
package com.valrevan.service.api.model.error

import com.google.gson.annotations.SerializedName

data class OAuthError(
        @SerializedName("code") var code: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("detail") var detail: String? = null
)
