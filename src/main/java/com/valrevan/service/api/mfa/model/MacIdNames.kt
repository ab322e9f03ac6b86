/*
 * Gson-mapped id and name pair, both nullable and defaulting to null.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

data class MacIdNames (
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null
)
