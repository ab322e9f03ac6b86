package tooltip

import au.com.valrevan.R

/**
 * The icons of the payable account rows: one for each kind of account, and the warning shown where
 * a balance is missing. Each is the app's drawable of that kind.
 */
object AccountDrawables {
    @JvmField val investment: Int = R.drawable.ic_category_investment
    @JvmField val transaction: Int = R.drawable.transaction
    @JvmField val loans: Int = R.drawable.asset_loan
    @JvmField val regTrust: Int = R.drawable.generic
    @JvmField val termDeposit: Int = R.drawable.term_deposit
    @JvmField val unknown: Int = R.drawable.generic
    @JvmField val noAmountWarning: Int = R.drawable.warning_icon
}
