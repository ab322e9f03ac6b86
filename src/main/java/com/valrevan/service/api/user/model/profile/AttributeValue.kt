/*
 * Serializable Gson model holding the optional employment details that form a KYC attribute's
 * value.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AttributeValue(

    @SerializedName("employmentDetails")
    val employmentDetails: EmploymentDetails?

) : Serializable
