/*
 * Models the Gson-mapped JSON response for a home loan's excess offset funds. The top-level data
 * holds accounts looked up by id. Each account carries a ledger position and loan details, and the
 * loan details summarise offset balances and list the linked offset accounts. Nested types mirror
 * the JSON nesting one level at a time.
 */
package com.valrevan.service.api.homeloan.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class HomeLoanExcessOffsetFundsDto(
    @SerializedName("data")
    var data: DataDto? = null
) {

    companion object {
        /**
         * These typename strings are for comparing against OffsetAccountDto.typename, and internal
         * visibility limits them to this module.
         */
        internal const val TYPENAME_OFFSET_ACCOUNT = "Account"
        internal const val TYPENAME_OTHER_BORROWER_ACCOUNT = "OtherBorrowerOffsetAccount"
    }

    data class DataDto(
        @SerializedName("accountsByIds")
        var accountsByIds: List<HomeLoanAccountDto>? = null
    )


    /**
     * A loan account's position reports a ledger balance, while an offset account's position
     * reports an available balance.
     */
    data class HomeLoanAccountDto(
        @SerializedName("resourceId")
        val resourceId: String? = null,
        @SerializedName("position")
        val position: HomeLoanPositionDto? = null,
        @SerializedName("loan")
        val loan: LoanDto? = null
    )

    data class LoanDto(
        @SerializedName("offsetBalanceDetails")
        val offsetBalanceDetails: OffsetBalanceDetailsDto? = null,
        @SerializedName("offset")
        val offset: List<OffsetAccountDto>? = null
    )

    data class HomeLoanPositionDto(
        @SerializedName("ledgerBalance")
        val ledgerBalance: BalanceDto? = null,
        @SerializedName("lastUpdated")
        val lastUpdated: String? = null
    )

    /**
     * The banner status has no default, so it must be passed whenever this is constructed in
     * Kotlin.
     */
    data class OffsetBalanceDetailsDto(
        @SerializedName("excessOffsetBannerStatus")
        val excessOffsetBannerStatus : String?,
        @SerializedName("excessOffsetFunds")
        val excessOffsetFunds: BalanceDto? = null,
        @SerializedName("totalOffsetBalance")
        val totalOffsetBalance: BalanceDto? = null
    )

    /**
     * Typename is the only non-nullable field in these models and has no default.
     */
    data class OffsetAccountDto(
        @SerializedName("__typename")
        val typename: String,
        @SerializedName("resourceId")
        val resourceId: String? = null,
        @SerializedName("position")
        val position: OffsetPositionDto? = null
    )

    data class OffsetPositionDto(
        @SerializedName("availableBalance")
        val availableBalance: BalanceDto? = null,
        @SerializedName("lastUpdated")
        val lastUpdated: String? = null
    )

    /**
     * BigDecimal keeps money amounts exact, with no binary floating-point rounding.
     */
    data class BalanceDto(
        @SerializedName("amount")
        val amount: BigDecimal? = null
    )
}
