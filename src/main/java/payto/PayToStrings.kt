/*
 * Maps each outcome of an agreement change to the resource ids of its header and body texts, in
 * two sets: one for while the change still waits (pending*) and one for once it has gone through.
 * Each value is a plain Int resource id, and @JvmField on an object property makes it a static
 * field that Java callers read without a getter. Nothing here resolves or formats the text; the
 * caller supplies the payee argument where a body needs it.
 */
package payto

import au.com.valrevan.R

/**
 * The change-complete screen's header and body texts for each change, while the agreement still
 * waits for the change to go through (pending*) and once it has (the rest). Bodies that name the
 * payee take it as their one argument.
 */
object PayToStrings {
    @JvmField val pendingAuthorisedTitle: Int = R.string.payto_complete_pending_authorised_title
    @JvmField val pendingDeclinedTitle: Int = R.string.payto_complete_pending_declined_title
    @JvmField val pendingPausedTitle: Int = R.string.payto_complete_pending_paused_title
    @JvmField val pendingResumedTitle: Int = R.string.payto_complete_pending_resumed_title
    @JvmField val pendingCancelledTitle: Int = R.string.payto_complete_pending_cancelled_title
    @JvmField val pendingAmendedTitle: Int = R.string.payto_complete_pending_amended_title
    @JvmField val authorisedTitle: Int = R.string.payto_complete_authorised_title
    @JvmField val declinedTitle: Int = R.string.payto_complete_declined_title
    @JvmField val pausedTitle: Int = R.string.payto_complete_paused_title
    @JvmField val resumedTitle: Int = R.string.payto_complete_resumed_title
    @JvmField val cancelledTitle: Int = R.string.payto_complete_cancelled_title
    @JvmField val amendedTitle: Int = R.string.payto_complete_amended_title
    /**
     * Authorise and decline each have two bodies, a created* one and a plain one, so the caller
     * must pick by the kind of agreement as well as by the outcome.
     */
    @JvmField val pendingCreatedAuthorisedBody: Int = R.string.payto_complete_pending_created_authorised_body
    @JvmField val pendingAuthorisedBody: Int = R.string.payto_complete_pending_authorised_body
    @JvmField val pendingCreatedDeclinedBody: Int = R.string.payto_complete_pending_created_declined_body
    @JvmField val pendingDeclinedBody: Int = R.string.payto_complete_pending_declined_body
    /**
     * These four pending bodies use the same string ids as the agreement list's pending-action
     * messages (payto_pending_*), so editing one of those texts changes both screens.
     */
    @JvmField val pendingPausedBody: Int = R.string.payto_pending_suspend
    @JvmField val pendingResumedBody: Int = R.string.payto_pending_active
    @JvmField val pendingCancelledBody: Int = R.string.payto_pending_cancel
    @JvmField val pendingAmendedBody: Int = R.string.payto_pending_amend
    @JvmField val createdAuthorisedBody: Int = R.string.payto_complete_created_authorised_body
    @JvmField val authorisedBody: Int = R.string.payto_complete_authorised_body
    @JvmField val createdDeclinedBody: Int = R.string.payto_complete_created_declined_body
    @JvmField val declinedBody: Int = R.string.payto_complete_declined_body
    @JvmField val resumedBody: Int = R.string.payto_complete_resumed_body
}
