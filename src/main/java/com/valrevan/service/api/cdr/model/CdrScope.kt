package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One data scope of a CDR consent. An unrecognised scope string reads as a null id.
 */
data class CdrScope(

    @SerializedName("id") var id: CdrScopeId? = null,

    @SerializedName("heading") var heading: String? = null,

    @SerializedName("description") var description: String? = null

) : Serializable
