package designres

import au.com.valrevan.R

/** The space between the offset choice buttons (a dimension resource). */
object Dimens {
    @JvmField val CHOICE_SPACING: Int = R.dimen.choice_spacing
}
