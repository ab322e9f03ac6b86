package app.compose

/** The strings that the PayTo detail items name; each is the app's resource of that meaning. */
object StringResources {
    @JvmField val firstPaymentDateFormat: Int = au.com.valrevan.R.string.payto_first_payment_date_format
    @JvmField val lastPaymentDateFormat: Int = au.com.valrevan.R.string.payto_last_payment_date_format
    @JvmField val amountChangeableMessage: Int = au.com.valrevan.R.string.payto_amount_changeable_message
}
