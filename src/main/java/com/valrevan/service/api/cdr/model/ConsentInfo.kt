package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The consent part of the CDR consent details: the scopes the consent shares.
 */
data class ConsentInfo(

    @SerializedName("scopes") var scopes: List<CdrScope>? = null

) : Serializable
