package dimens

import au.com.valrevan.R

/** Default margins of the term deposit instruction sheet rows, as dimension resource ids. */
object DefaultMargins {
    /** The space after a row's leading icon. */
    @JvmField
    val ICON_MARGIN_END: Int = R.dimen.td_instruction_icon_margin_end
}
