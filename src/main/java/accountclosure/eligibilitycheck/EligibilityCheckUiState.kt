/*
 * Screen states for the eligibility check; Error carries the ClosureStatus that selects the error
 * layout.
 */
package accountclosure.eligibilitycheck

import java.io.Serializable

sealed interface EligibilityCheckUiState : Serializable {
    object Loading : EligibilityCheckUiState

    data class Error(val error: ClosureStatus) : EligibilityCheckUiState

    object Success : EligibilityCheckUiState
}
