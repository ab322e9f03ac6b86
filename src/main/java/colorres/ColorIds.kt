package colorres

/** The colours that the transaction rows name; each is the app's resource of the same name. */
object ColorIds {
    @JvmField val icon_secondary: Int = au.com.valrevan.R.color.icon_secondary
}
