package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A data model that represents a direct debit data transfer object.
 *
 * [resourceId]           - The identifier of a resource associated with the direct debit.
 * [changeStateId]        - An identifier that represents the state of changes for the Direct Debits.
 * [directDebitDetails]  - A list of [DirectDebitDetailsInfo] representing the details of the direct debit.
 *
 */
data class DirectDebitDto(
    @SerializedName("resource_id")
    var resourceId: String? = null,

    @SerializedName("change_state_id")
    var changeStateId: String? = null,

    @SerializedName("direct_debit_details")
    var directDebitDetails: List<DirectDebitDetailsInfo>? = null
) : Serializable
