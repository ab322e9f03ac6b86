package app.constants4

import au.com.valrevan.R

/** The spacing dimens of the payment review's bottom sheets. */
object DimenRes {
    @JvmField val spacingMedium: Int = R.dimen.space_medium
    @JvmField val contentSpacing: Int = R.dimen.space_small
    @JvmField val buttonTopPadding: Int = R.dimen.space_small
    @JvmField val buttonBottomMargin: Int = R.dimen.space_small
    @JvmField val primaryButtonBottomMargin: Int = R.dimen.space_medium
}
