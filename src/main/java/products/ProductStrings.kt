package products

/** The string resources that the product feature rows name. */
object ProductStrings {
    /** The label of a "mobile pay" feature. */
    @JvmField val googlePay: Int = au.com.valrevan.R.string.product_feature_google_pay
}
