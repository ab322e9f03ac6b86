package widgetres

import au.com.valrevan.R

/** The dimensions that these widgets read; each is the app's R.dimen of the same name. */
object DimenIds {
    @JvmField val slide_offset: Int = R.dimen.slide_offset
    @JvmField val space_large: Int = R.dimen.space_large
    @JvmField val space_medium: Int = R.dimen.space_medium
    @JvmField val space_small: Int = R.dimen.space_small
    @JvmField val space_xlarge: Int = R.dimen.space_xlarge
    @JvmField val space_xsmall: Int = R.dimen.space_xsmall
}
