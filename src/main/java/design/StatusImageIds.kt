package design

/** The status illustrations that the monitoring screens name; each is the app's drawable of the same name. */
object StatusImageIds {
    /** The illustration of a failed or refused request. */
    @JvmField val error: Int = au.com.valrevan.R.drawable.error_illustration
}
