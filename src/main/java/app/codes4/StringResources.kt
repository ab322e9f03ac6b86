package app.codes4

/** The input errors of the term deposit options step; each is the app's string of that text. */
object StringResources {
    @JvmField val depositAmountRequired: Int = au.com.valrevan.R.string.td_deposit_amount_required
    @JvmField val minimumDepositAmount: Int = au.com.valrevan.R.string.td_minimum_deposit_amount
    @JvmField val interestPaidRequired: Int = au.com.valrevan.R.string.td_interest_paid_required
    @JvmField val investmentTermRequired: Int = au.com.valrevan.R.string.td_investment_term_required
}
