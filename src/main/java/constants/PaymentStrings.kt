package constants

/** The payment review card's strings; each is the app's string resource of the same name. */
object PaymentStrings {
    /** %1$s is the account's available balance. */
    @JvmField val availableBalanceFormat: Int = au.com.valrevan.R.string.payment_available_balance_format
    @JvmField val lookupNoMatchMessage: Int = au.com.valrevan.R.string.payment_lookup_no_match
    @JvmField val lookupUnavailableMessage: Int = au.com.valrevan.R.string.payment_lookup_unavailable
    @JvmField val collapseAdditionalInfoDescription: Int = au.com.valrevan.R.string.payment_collapse_additional_info
    @JvmField val expandAdditionalInfoDescription: Int = au.com.valrevan.R.string.payment_expand_additional_info
}
