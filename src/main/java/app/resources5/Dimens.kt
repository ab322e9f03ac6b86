package app.resources5

import au.com.valrevan.R

/** The offset account holder screens' spacings (dimension resources). */
object Dimens {
    @JvmField val spacingDefault: Int = R.dimen.spacing_default
    @JvmField val spacingSmall: Int = R.dimen.offset_spacing_small
}
