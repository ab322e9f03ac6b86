package app.resourceids

/** The styles that these files name under this package. */
object StyleIds {
    /** The tooltip a direct debit confirmation shows over its repayment amount. */
    @JvmField val w: Int = au.com.valrevan.R.style.tooltip
}
