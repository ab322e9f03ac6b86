/*
 * Wraps the repayments list read from the JSON key "repayments", which defaults to an empty list.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

data class RepaymentsDtoListWrapper(
    @SerializedName("repayments")
    val repayments: List<RepaymentsDto> = listOf()
) : Dto()
