package unlockresources

import au.com.valrevan.R

/** The strings that the unlock screen shows; each is the app's R.string of the same name. */
object StringIds {
    @JvmField val phoneNumberLabel: Int = R.string.phoneNumberLabel
    @JvmField val primaryButtonFormat: Int = R.string.primaryButtonFormat
    @JvmField val primaryButtonFormatArg: Int = R.string.primaryButtonFormatArg
}
