package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Whether a party found for the applicant's details is already a customer and has the checks an
 * application needs. Every field defaults to null, so any may be missing.
 */
data class NtbPartyReadinessDto(
    @SerializedName("is_existing_party")
    val isExistingParty: Boolean? = null,

    @SerializedName("aml_flag")
    val amlFlag: Boolean? = null,

    @SerializedName("tfn_provided")
    val tfnProvided: Boolean? = null,

    @SerializedName("occupation_provided")
    val occupationProvided: Boolean? = null,

    @SerializedName("valid_crs_status")
    val validCrsStatus: Boolean? = null
) : Serializable
