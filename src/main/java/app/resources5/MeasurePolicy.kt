package app.resources5

/** The plurals that these files name; each is the app's plurals resource of the same name. */
object MeasurePolicy {
    @JvmField val hoursAgo: Int = au.com.valrevan.R.plurals.hoursAgo
    @JvmField val withdrawalCountdownPill: Int = au.com.valrevan.R.plurals.withdrawalCountdownPill
    @JvmField val reinvestCountdownPill: Int = au.com.valrevan.R.plurals.reinvestCountdownPill
}
