/*
 * Serializable Gson model of one KYC attribute, pairing its name with a value object; both may be
 * null.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class KycAttribute(

    @SerializedName("attributeName")
    val attributeName: String?,
    @SerializedName("attributeValue")
    val attributeValue: AttributeValue?
) : Serializable
