package common

/** The shared dimensions and text appearances that the payee list names. */
object Dimens {
    /** The text appearance (a theme attribute) of a payee row's initials. */
    @JvmField val minItemHeight: Int = android.R.attr.textAppearanceMedium
}
