package resources

/** The drawables that the background workers name; each is the app's resource of the same name. */
object Drawables {
    /** The small icon of the workers' foreground notifications. */
    @JvmField val ic_notification: Int = au.com.valrevan.R.drawable.ic_notification
    /** The icon of the term deposit's application received screen. */
    @JvmField val applicationPendingIcon: Int = au.com.valrevan.R.drawable.pending_icon
}
