package com.valrevan.service.api.wealth.model.balancehistory

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * An account's balance over time, keyed as the service keys it; each entry carries its date as a
 * string and the balance on that date.
 */
data class BalanceHistoryDto(
    @SerializedName("balances") val allBalances: Map<String, BalanceEntryDto>? = null
) {
    /** The balance on one date. */
    data class BalanceEntryDto(
        @SerializedName("date") val dataString: String? = null,
        @SerializedName("balance") val balanceDto: BalanceDto? = null
    )

    /** An amount of money. */
    data class BalanceDto(
        @SerializedName("amount") val amount: BigDecimal? = null
    )
}
