package app.meltatec

/** The icons of the home loan tile's detail lines, each named after the line it marks. */
object BcDataDynamicId {
    @JvmField val total_repayment_date: Int = au.com.valrevan.R.drawable.ic_calendar
    @JvmField val loan_purpose: Int = au.com.valrevan.R.drawable.ic_category_home
    @JvmField val fixed_interest_rate_expiry_month: Int = au.com.valrevan.R.drawable.ic_home_rate
}
