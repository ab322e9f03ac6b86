/*
 * Serializable model whose optional date and code strings are mapped by Gson.
 */
package com.valrevan.service.api.torrimex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TorriMexScanEntry(
        @SerializedName("date") var date: String? = null,
        @SerializedName("code") var code: String? = null
) : Serializable
