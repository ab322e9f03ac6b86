package app.resources

/** The drawables that these files name; each is the app's resource of that name. */
object IconResources {
    @JvmField val resultIcon: Int = au.com.valrevan.R.drawable.resultIcon
    /** The financial assistance introduction's picture. */
    @JvmField val ic_payment_without_card_focus: Int = au.com.valrevan.R.drawable.ic_financial_assistance
}
