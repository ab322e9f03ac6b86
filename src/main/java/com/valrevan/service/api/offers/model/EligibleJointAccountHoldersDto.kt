package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

/**
 * The customers who may hold a joint account with the user; the list may be missing.
 */
data class EligibleJointAccountHoldersDto(
    @SerializedName("jointHolders")
    val jointHolders: List<JointAccountHolderDto>? = null
)
