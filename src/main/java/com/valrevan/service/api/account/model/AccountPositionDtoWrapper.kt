/*
 * Holds the account positions listed under the JSON key positions, with an empty list as the
 * default.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

data class AccountPositionDtoWrapper(
    @SerializedName("positions") val positions: List<AccountPositionDto> = emptyList()
)
