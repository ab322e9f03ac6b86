/*
 * Gives the home loan details screen's icons names as @JvmField constants, so Java reads each
 * drawable id as a static field of Drawables; the values are resource ids that a caller still
 * resolves into an image.
 */
package app.resources.view

/** The icons of the home loan details screen; each is one of the app's drawables. */
object Drawables {
    @JvmField val calendar: Int = au.com.valrevan.R.drawable.ic_calendar
    @JvmField val chevronRight: Int = au.com.valrevan.R.drawable.ic_chevron_right
    /**
     * chevronRightSmall points at the chevron_right drawable, a different resource from
     * chevronRight's ic_chevron_right.
     */
    @JvmField val chevronRightSmall: Int = au.com.valrevan.R.drawable.chevron_right
    @JvmField val directDebit: Int = au.com.valrevan.R.drawable.directdebit
    @JvmField val edit: Int = au.com.valrevan.R.drawable.ic_edit
    @JvmField val info: Int = au.com.valrevan.R.drawable.ic_info
    @JvmField val interestRate: Int = au.com.valrevan.R.drawable.ic_rate
    @JvmField val quabeZa: Int = au.com.valrevan.R.drawable.ic_financial_assistance
    @JvmField val repayment: Int = au.com.valrevan.R.drawable.ic_repayment
    @JvmField val reviewRate: Int = au.com.valrevan.R.drawable.ic_home_rate
}
