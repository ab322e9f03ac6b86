package app.res

/** The strings that the new-to-bank hub names; each is the app's resource of the same name. */
object StringKeys {
    @JvmField val resumeLabel: Int = au.com.valrevan.R.string.resumeLabel
    @JvmField val startLabel: Int = au.com.valrevan.R.string.startLabel
    /** "%1$d of %2$d completed": the completed count, then the number of cards. */
    @JvmField val completedCount: Int = au.com.valrevan.R.string.completedCount
}
