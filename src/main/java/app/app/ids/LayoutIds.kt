package app.app.ids

import au.com.valrevan.R

/** The layout of the phone number step. */
object LayoutIds {
    @JvmField val PHONE_NUMBER_VIEW: Int = R.layout.phone_number_view
}
