package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * An account's balances as the positions service returns them. Each figure that is present comes
 * as an amount with its credit/debit code; the extensions in AccountPositionDtoKt turn them into
 * signed values.
 */
data class AccountPositionDto(
    @SerializedName("balance")
    val balance: PositionAmountDto? = null,
    @SerializedName("balance_without_cash")
    val balanceWithoutCash: PositionAmountDto? = null,
    @SerializedName("available_cash_balance")
    val availableCashBalance: PositionAmountDto? = null,
    @SerializedName("available_redraw")
    val availableRedraw: PositionAmountDto? = null,
    @SerializedName("available_funds")
    val availableFunds: PositionAmountDto? = null,
    @SerializedName("available_balance")
    val availableBalance: PositionAmountDto? = null,
    @SerializedName("uncleared_funds")
    val unclearedFunds: PositionAmountDto? = null,
    @SerializedName("limit")
    val limit: PositionAmountDto? = null
) {
    /**
     * An unsigned amount and whether it is a credit ("cr") or a debit ("dr").
     */
    data class PositionAmountDto(
        @SerializedName("amount")
        val amount: BigDecimal,
        @SerializedName("cr_dr_code")
        val crDrCode: String
    )
}
