package resources

import au.com.valrevan.R

/** The offset confirmation image; one of the app's drawables. */
object OffsetDrawables {
    @JvmField val confirmationImage: Int = R.drawable.offset_account_logo
}
