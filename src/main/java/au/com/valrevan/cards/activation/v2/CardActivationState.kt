/*
 * Serializable outcomes of a card activation attempt: empty, loading, success, or an API error
 * that carries an ActivateCardError.
 */
package au.com.valrevan.cards.activation.v2

import app.cvv.ActivateCardError
import java.io.Serializable

sealed class CardActivationState : Serializable {
    object Empty : CardActivationState()
    object Loading : CardActivationState()
    object Success : CardActivationState()
    data class ApiError(val error: ActivateCardError) : CardActivationState() {
        companion object {
            /**
             * Wraps the GENERIC error for failures that have no specific mapping.
             */
            fun genericError() = ApiError(ActivateCardError.GENERIC)
        }
    }
}
