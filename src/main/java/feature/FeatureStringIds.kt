package feature

/** The drawables that these files name; each is the app's resource. */
object FeatureStringIds {
    @JvmField val defaultIcon: Int = au.com.valrevan.R.drawable.default_icon
    @JvmField val cardActiveIcon: Int = au.com.valrevan.R.drawable.card_active_icon
    @JvmField val cardInactiveIcon: Int = au.com.valrevan.R.drawable.card_inactive_icon
}
