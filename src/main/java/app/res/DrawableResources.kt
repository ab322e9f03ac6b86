package app.res

/** The drawables that the PayTo detail items name; each is the app's resource of that meaning. */
object DrawableResources {
    @JvmField val amountChangeableIcon: Int = au.com.valrevan.R.drawable.ic_payto_amount_changeable
    @JvmField val fromChangeableIcon: Int = au.com.valrevan.R.drawable.ic_payto_from_changeable
}
