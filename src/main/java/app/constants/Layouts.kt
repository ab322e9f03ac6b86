package app.constants

import au.com.valrevan.R

/** The layouts that the payment rows inflate; each is the app's R.layout of the name in snake case. */
object Layouts {
    @JvmField val accountRow: Int = R.layout.account_row
}
