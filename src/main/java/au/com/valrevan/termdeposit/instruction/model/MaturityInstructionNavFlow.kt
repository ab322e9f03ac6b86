/*
 * Enumerates four flow identifiers for maturity instruction navigation, with no data or behaviour.
 */
package au.com.valrevan.termdeposit.instruction.model

enum class MaturityInstructionNavFlow {
    MATURITY_CHANNEL_FLOW,
    MATURITY_ORCHESTRATOR_FLOW,
    GRACE_CHANGE_TERM_FLOW,
    GRACE_WITHDRAW_FLOW
}
