package designsystem

import au.com.valrevan.R

/** A large padding (a dimension resource). */
object TypeSevenQualifiers {
    @JvmField val PADDING_XLARGE: Int = R.dimen.padding_xlarge
}
