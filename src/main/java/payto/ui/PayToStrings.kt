package payto.ui

import au.com.valrevan.R

/**
 * The texts of the agreement list's pending-action messages: what happens next to an agreement
 * whose change the customer has authorised or declined, or that waits for a pause, resume,
 * cancellation or amendment to go through. Each is the app's string of that use.
 */
object PayToStrings {
    @JvmField val pendingCreatedAuthed: Int = R.string.payto_pending_created_authed
    @JvmField val pendingAuthed: Int = R.string.payto_pending_authed
    @JvmField val pendingCreatedDeclined: Int = R.string.payto_pending_created_declined
    @JvmField val pendingDeclined: Int = R.string.payto_pending_declined
    @JvmField val pendingSuspend: Int = R.string.payto_pending_suspend
    @JvmField val pendingActive: Int = R.string.payto_pending_active
    @JvmField val pendingCancel: Int = R.string.payto_pending_cancel
    @JvmField val pendingAmend: Int = R.string.payto_pending_amend
}
