package executionErrors.generated

/** The icons of the financial assistance account list's eligibility notices. */
object FeatureStringIds {
    /** Shown beside the notice that financial assistance is already in place. */
    @JvmField val inPlaceIcon: Int = au.com.valrevan.R.drawable.ic_fa_in_place

    /** Shown beside the notice that a financial assistance request is pending. */
    @JvmField val pendingIcon: Int = au.com.valrevan.R.drawable.pending_icon
}
