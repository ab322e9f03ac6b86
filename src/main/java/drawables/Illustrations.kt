package drawables

import au.com.valrevan.R

/** The illustrations of the term deposit maturity instruction screens' full-screen messages. */
object Illustrations {
    /** Shown when an instruction could not be read or sent. */
    @JvmField val MATURITY_ICON_ERROR_FOR_CLIENT_TRANSACTIONS: Int = R.drawable.error_illustration
    /** Shown with an informational message. */
    @JvmField val MATURITY_ICON_INFO: Int = R.drawable.td_maturity_info_illustration
}
