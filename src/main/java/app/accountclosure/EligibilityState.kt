/*
 * Enumerates the states a flow can show, from loading through eligibility outcomes, errors and
 * challenges.
 */
package app.accountclosure

enum class EligibilityState {
    ENTRY_LOADING,
    ELIGIBLE,
    INELIGIBLE,
    SUCCESS,
    PENDING,
    CANCEL,
    ELIGIBILITY_ERROR,
    GENERAL_ERROR,
    CLOSE_ERROR,
    CHALLENGE_REQUIRED,
    DENIED
}
