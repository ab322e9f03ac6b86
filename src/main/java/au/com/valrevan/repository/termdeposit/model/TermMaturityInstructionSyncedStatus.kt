/*
 * Names the three states a maturity instruction's sync check can produce.
 */
package au.com.valrevan.repository.termdeposit.model

enum class TermMaturityInstructionSyncedStatus {
    PAST,
    CURRENT,
    IMPOSSIBLE
}
