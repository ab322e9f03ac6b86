/*
 * Holds a related party's name and tax details, laid out exactly like PrimaryApplicant.
 */
package com.valrevan.service.api.cmajointapproval.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RelatedParty(
    val name: String?,
    @SerializedName("tfn_details") val tfnDetails: TfnDetails?
) : Serializable
