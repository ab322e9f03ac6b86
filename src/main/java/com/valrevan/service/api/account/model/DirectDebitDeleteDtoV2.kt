package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * The direct debit types to delete from an account.
 */
data class DirectDebitDeleteDtoV2(
    @SerializedName("directDebitTypes")
    val directDebitTypes: List<String>
)
