package app.resources5

import au.com.valrevan.R

/** The offset account holder screens' spacings (dimension resources). */
object Dimens {
    @JvmField val spacingDefault: Int = R.dimen.h29offset_spacing_default
    @JvmField val spacingSmall: Int = R.dimen.h29offset_spacing_small
}
