/*
 * Holds the main applicant's nullable name, matched by field name, and tax details from
 * tfn_details.
 */
package com.valrevan.service.api.cmajointapproval.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PrimaryApplicant(
    val name: String?,
    @SerializedName("tfn_details") val tfnDetails: TfnDetails?
) : Serializable
