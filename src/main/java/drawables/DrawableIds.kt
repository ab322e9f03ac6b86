package drawables

import au.com.valrevan.R

/** The drawables that these files name under the package drawables; each is one of the app's R.drawable. */
object DrawableIds {
    /** The chevron that marks a row as leading on to another screen (a vector, read with vectorResource). */
    @JvmField val navigationArrow: Int = R.drawable.chevron_right
    @JvmField val learnMoreIcon: Int = R.drawable.learn_more_icon
    @JvmField val agreementIcon: Int = R.drawable.ic_document
}
