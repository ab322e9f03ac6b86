/*
 * Serializable Gson model of employment status and occupation, both nullable strings, nested
 * inside AttributeValue.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EmploymentDetails(

    @SerializedName("employmentStatus")
    val employmentStatus: String?,
    @SerializedName("occupation")
    val occupation: String?

) : Serializable
