package resources

/** The strings that these files name; each is the app's resource of the same name. */
object StringKeys {
    @JvmField val processingDateOther: Int = au.com.valrevan.R.string.processingDateOther
    @JvmField val processingDateToday: Int = au.com.valrevan.R.string.processingDateToday
    /** The label of a mobile number field. */
    @JvmField val MOBILE_NUMBER: Int = au.com.valrevan.R.string.mobile_number_label
    /** The new-to-bank login ID result screen's title, alias label and note. */
    @JvmField val resultTitle: Int = au.com.valrevan.R.string.loginIdResultTitle
    @JvmField val aliasLabel: Int = au.com.valrevan.R.string.loginIdAliasLabel
    @JvmField val resultInfo: Int = au.com.valrevan.R.string.loginIdResultInfo
}
