package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A data class representing the DTO (Data Transfer Object) of direct debit details.
 *
 * This class holds the details of direct debits.
 *
 * @property directDebitDetails (optional) The list of [DirectDebitDetailsInfoV2] representing the details of direct debits.
 */
data class DirectDebitDtoV2(
    @SerializedName("directDebitDetails")
    var directDebitDetails: List<DirectDebitDetailsInfoV2>? = null
) : Serializable
