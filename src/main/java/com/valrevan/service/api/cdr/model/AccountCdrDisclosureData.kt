package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An account's open-banking disclosure choice, and the change to it that is waiting for the other
 * account holders, if there is one.
 */
data class AccountCdrDisclosureData(
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("disclosure_option")
    val disclosureOption: DisclosureOption? = null,
    @SerializedName("change_request")
    val changeRequest: ChangeRequest? = null,
) : Serializable
