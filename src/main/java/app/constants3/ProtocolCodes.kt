package app.constants3

import au.com.valrevan.R

/** The payable list's texts, as string resource ids. */
object ProtocolCodes {
    /** The label behind a payee row that is swiped to edit it. */
    @JvmField val swipeToDismissLabel: Int = R.string.payments_swipe_to_edit
}
