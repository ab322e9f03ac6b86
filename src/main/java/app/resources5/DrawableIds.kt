package app.resources5

/** The drawables that these files name; each is the app's resource of the same name. */
object DrawableIds {
    @JvmField val alertInfoIcon: Int = au.com.valrevan.R.drawable.alert_info_icon
    @JvmField val authenticatorIcon: Int = au.com.valrevan.R.drawable.authenticator_icon
    @JvmField val divider: Int = au.com.valrevan.R.drawable.divider
    @JvmField val ic_back: Int = au.com.valrevan.R.drawable.ic_back
    @JvmField val verifyIdBlockedIcon: Int = au.com.valrevan.R.drawable.verify_id_blocked_icon
    @JvmField val verifyIdFailedIcon: Int = au.com.valrevan.R.drawable.verify_id_failed_icon
}
