package uires

/** The colours that the monitoring screens name; each is the app's resource of the same name. */
object ColorRes {
    /** The tint of the larger of the two compromise counts. */
    @JvmField val comparisonHighlight: Int = au.com.valrevan.R.color.comparisonHighlight
    /** The tint of the smaller (or equal) of the two compromise counts. */
    @JvmField val comparisonMuted: Int = au.com.valrevan.R.color.comparisonMuted
    @JvmField val linkColor: Int = au.com.valrevan.R.color.linkColor
}
