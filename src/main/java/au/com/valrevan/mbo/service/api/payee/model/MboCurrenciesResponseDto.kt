/*
 * Holds one response object that carries the list of currencies.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

/**
 * A null currencies value means the key was absent, which differs from an empty list.
 */
public data class MboCurrenciesResponseDto(
    @SerializedName("currencies")
    val currencies: List<MboCurrencyDto>? = null
)
