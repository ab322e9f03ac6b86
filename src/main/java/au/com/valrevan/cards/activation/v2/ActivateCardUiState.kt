/*
 * Holds the serializable state of the card activation screen and derives the loading and submit
 * flags from the page status and CVV validity. Each keystroke goes through updateCvv, which
 * returns a copy with the page status reset to Empty.
 */
package au.com.valrevan.cards.activation.v2

import au.com.valrevan.cards.activation.v2.model.ActivateCardImageType
import java.io.Serializable

data class ActivateCardUiState(
    val pageStatus: CardActivationState = CardActivationState.Empty,
    val cardImageType: ActivateCardImageType = ActivateCardImageType.UNKNOWN,
    val cvv: String = "",
    val cvvState: CvvInputState = CvvInputState.Idle,
    val isValid: Boolean = false
) : Serializable {
    private val isSubmittable: Boolean get() = isValid && !isLoading
    val isNotSubmittable: Boolean get() = !isSubmittable
    val isLoading: Boolean get() = pageStatus is CardActivationState.Loading
    fun updateCvv(value: String): ActivateCardUiState {
        val pageStatus = CardActivationState.Empty
        // Non-numeric input is ignored once a full CVV is entered, otherwise flagged as an error
        if (value.isNotBlank() && !value.trim().all { it.isDigit() }) {
            if (cvv.length == 3) return this
            return copy(pageStatus = pageStatus, cvvState = CvvInputState.Error)
        }
        // Trimmed input is capped at three characters, so " 1234" becomes "123" and is valid,
        // while "12" stays invalid.
        val cvv = value.trim().take(3)
        val valid = cvv.length == 3
        return copy(cvv = cvv, isValid = valid, pageStatus = pageStatus, cvvState = CvvInputState.Idle)
    }
}
