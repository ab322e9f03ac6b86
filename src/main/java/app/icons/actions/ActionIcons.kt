package app.icons.actions

/** The icons shown on action buttons; each is the app's drawable of that name. */
object ActionIcons {
    @JvmField val helpCentre: Int = au.com.valrevan.R.drawable.help_centre
}
