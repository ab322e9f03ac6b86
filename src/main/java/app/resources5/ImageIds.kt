package app.resources5

/** The images of the credit limit decrease screens. */
object ImageIds {
    /** The success image above the new limit's header. */
    @JvmField val statusIcon: Int = au.com.valrevan.R.drawable.ic_status_success
}
