/*
 * Models a home loan's excess-offset data as nested data classes whose fields, apart from the
 * top-level resourceId, are all nullable or default to empty lists. The extension functions below
 * decide whether an excess-offset banner applies, with the nullable-receiver version delegating to
 * the Loan version.
 */
package au.com.valrevan.repository.homeloan.model

import java.math.BigDecimal
import org.threeten.bp.Instant

data class HomeLoanExcessOffsetFunds(
    val resourceId: String,
    val position: HomeLoanPosition? = null,
    val loan: Loan? = null,
) {
    data class HomeLoanPosition(
        val ledgerBalance: Balance? = null,
        val lastUpdated: Instant? = null,
    )
    data class Balance(
        val amount: BigDecimal? = null,
    )
    data class Loan(
        val offsetBalanceDetails: OffsetBalanceDetails? = null,
        val offsetAccounts: List<OffsetAccount> = emptyList(),
        val otherBorrowerOffsetAccounts: List<OtherBorrowerOffsetAccount> = emptyList(),
    )
    /**
     * The banner status has no default value, so every construction must pass it explicitly, even
     * as null.
     */
    data class OffsetBalanceDetails(
        val excessOffsetBannerStatus: ExcessOffsetBannerStatus?,
        val excessOffsetFunds: Balance? = null,
        val totalOffsetBalance: Balance? = null,
    )
    data class OffsetAccount(
        val resourceId: String? = null,
        val position: OffsetPosition? = null,
    )
    data class OffsetPosition(
        val availableBalance: Balance? = null,
        val lastUpdated: Instant? = null,
    )
    data class OtherBorrowerOffsetAccount(
        val resourceId: String? = null,
        val position: OtherBorrowerPosition? = null,
    )
    data class OtherBorrowerPosition(
        val availableBalance: Balance? = null,
    )
    enum class ExcessOffsetBannerStatus {
        DISMISSED,
        NOT_DISMISSED,
        NOT_APPLICABLE
    }
}

/**
 * A null receiver or null loan yields false, since null == true is false.
 */
fun HomeLoanExcessOffsetFunds?.inExcessAndNotDismissed(): Boolean = this?.loan?.inExcessAndNotDismissed() == true

fun HomeLoanExcessOffsetFunds.Loan.inExcessAndNotDismissed(): Boolean {
    // This when lists null and each constant without an else branch, so adding an enum constant
    // fails compilation here.
    return when (offsetBalanceDetails?.excessOffsetBannerStatus) {
        null -> false
        HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.NOT_DISMISSED -> true
        HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.DISMISSED -> false
        HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.NOT_APPLICABLE -> false
    }
}
