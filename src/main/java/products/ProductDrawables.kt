package products

/** The drawable resources that the product feature rows name. */
object ProductDrawables {
    /** The Google Pay mark appended to "mobile pay" features. */
    @JvmField val googlePay: Int = au.com.valrevan.R.drawable.ic_product_google_pay
}
