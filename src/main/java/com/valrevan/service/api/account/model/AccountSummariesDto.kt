/*
 * Outer response envelope whose data field wraps the account summary, and either may be null.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

data class AccountSummariesDto(
    @SerializedName("data")
    val data: AccountSummaryDataDto? = null
) : Dto()
