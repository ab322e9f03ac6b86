package app.resources5

/** The icons of the new limit's validation status. */
object StatusIds {
    /** The icon shown beside a validation error. */
    @JvmField val validationErrorId: Int = au.com.valrevan.R.drawable.ic_error
}
