/*
 * Holds the header and message ids of the term deposit account notices in pairs, each header
 * followed by its message, as static fields via @JvmField.
 */
package termdeposit.ui

/** The strings that the term deposit account notices name; each is the app's string resource. */
object NoticeStrings {
    /**
     * Header and message for a grace instruction in flight at maturity.
     */
    @JvmField val maturityInflightGraceInstructionHeader: Int = au.com.valrevan.R.string.maturity_inflight_grace_instruction_header
    @JvmField val maturityInflightGraceInstructionMessage: Int = au.com.valrevan.R.string.maturity_inflight_grace_instruction_message
    /**
     * Header and message for when a maturity update is not allowed.
     */
    @JvmField val maturityUpdateNotAllowedHeader: Int = au.com.valrevan.R.string.maturity_update_not_allowed_header
    @JvmField val maturityUpdateNotAllowedMessage: Int = au.com.valrevan.R.string.maturity_update_not_allowed_message
    /**
     * These ids are the same ones CustomerSearchUiState holds for a pending account closure.
     */
    @JvmField val pendingAccountClosureHeader: Int = au.com.valrevan.R.string.pending_account_closure_header
    @JvmField val pendingAccountClosureMessage: Int = au.com.valrevan.R.string.pending_account_closure_message
}
