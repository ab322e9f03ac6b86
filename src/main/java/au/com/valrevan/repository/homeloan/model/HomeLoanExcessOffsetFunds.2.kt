package au.com.valrevan.repository.homeloan.model

/**
 * A null receiver, a null loan or a null status all give false.
 */
fun HomeLoanExcessOffsetFunds?.inExcessAndNotDismissed(): Boolean = this?.loan?.inExcessAndNotDismissed() == true

fun HomeLoanExcessOffsetFunds.Loan.inExcessAndNotDismissed(): Boolean {
    // No else branch, so adding a banner status stops this compiling until it is handled here.
    return when (offsetBalanceDetails?.excessOffsetBannerStatus) {
        null -> false
        HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.NOT_DISMISSED -> true
        HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.DISMISSED -> false
        HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.NOT_APPLICABLE -> false
    }
}
