package app.feature

/** The strings that the notification detail screen names; each is the app's resource. */
object FeatureStringIds {
    /** The error text when the notification can't be loaded. */
    @JvmField val errorDescription: Int = au.com.valrevan.R.string.notification_detail_error_description
    /** The error text when refreshing the notification fails. */
    @JvmField val refreshErrorDescription: Int = au.com.valrevan.R.string.notification_detail_refresh_error_description
    /** The illustration at the top of the direct debit screen. */
    @JvmField val directDebitIllustration: Int = au.com.valrevan.R.drawable.directdebit
}
