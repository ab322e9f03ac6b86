/*
 * Carries a biller's code, short name, crn and a variable_crn flag, which stays null when that key
 * is absent.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BbBillerDto(
        @SerializedName("biller_code") var billerCode: String? = null,
        @SerializedName("biller_short_name") var billerShortName: String? = null,
        @SerializedName("crn") var crn: String? = null,
        @SerializedName("variable_crn") var variableCRN: Boolean? = null) : Serializable
