package theme

import au.com.valrevan.R

/** The pending approval illustration (a drawable). */
object ThemeIllustrations {
    @JvmField val pendingApproval: Int = R.drawable.illustration_error
}
