package features

/** The strings that these files name; each is the app's resource of the same name. */
object FeatureStringIds {
    @JvmField val A: Int = au.com.valrevan.R.string.A
    @JvmField val contactUsIcon: Int = au.com.valrevan.R.string.contactUsIcon
    @JvmField val defaultAvatar: Int = au.com.valrevan.R.string.defaultAvatar
    @JvmField val noticeIcon: Int = au.com.valrevan.R.string.noticeIcon
    @JvmField val offersStep: Int = au.com.valrevan.R.string.offersStep
    @JvmField val pendingClosureIcon: Int = au.com.valrevan.R.string.pendingClosureIcon
}
