package app.res

/** The icons that the new-to-bank hub names; each is the app's drawable of that meaning. */
object IconResources {
    /** The tick on a hub card whose step is completed. */
    @JvmField val completed: Int = au.com.valrevan.R.drawable.completed_icon
}
