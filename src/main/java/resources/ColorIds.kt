package resources

/** The colours that the account screen's transaction rows name; each is the app's resource of that name. */
object ColorIds {
    @JvmField val amountDefault: Int = au.com.valrevan.R.color.amountDefault
    @JvmField val amountNegative: Int = au.com.valrevan.R.color.amountNegative
}
