package app.menu2

/** The drawables of the profile item. */
object DrawableRes {
    /** The badge on the active profile's avatar. */
    @JvmField val activeProfileBadge: Int = au.com.valrevan.R.drawable.active_profile_badge
}
