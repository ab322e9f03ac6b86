/*
 * Tax details payload holding the account entries, null when the JSON omits them.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

data class TaxDetailsResponseDto(
    @SerializedName("accounts")
    val accounts: List<TaxDetailsAccountDto>? = null)
