package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The account applications of the asked statuses; null when the response has none.
 */
class AccountApplicationListDtoWrapper(
    @SerializedName("applications")
    val applications: List<AccountApplicationDto>? = null
) : Dto()
