package app.styles

import au.com.valrevan.R

/** The colours that the offer step fragments style their toolbars with. */
object ColorRes {
    @JvmField val PRIMARY: Int = R.color.toolbarBackground
}
