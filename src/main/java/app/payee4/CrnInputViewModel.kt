/*
 * Holds the state of the CRN entry screen and keeps the CRN in step with a shared, nullable
 * PaymentDetails state. setCrn trims and caps each input, passes it to the SavedStateHandle under
 * KEY_CRN and updates the screen state. syncCrnWithPayment pulls the CRN from the payment, and
 * pushCrnToPayment writes the entered CRN back only when it passes isValidCrn.
 */
package app.payee4

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.a
import androidx.lifecycle.d
import app.payments.inject.PaymentDetails
import payments.ui.screen.MboEnterCrnScreenState
import app.util3.RxViewModel
import app.util3.ViewModelInitializer

internal class CrnInputViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val paymentDetails: MutableState<PaymentDetails?>
) : RxViewModel() {

    companion object {
        private const val KEY_CRN = "state_key_crn"
    }

    /**
     * The first CRN is the value held under KEY_CRN, or an empty string when that is null.
     */
    private val state = mutableStateOf(
        MboEnterCrnScreenState(
            crn = savedStateHandle.a<String>(KEY_CRN).orEmpty(),
            showInfoAlert = false
        )
    )

    val screenState: MboEnterCrnScreenState
        get() = state.value

    fun syncCrnWithPayment() {
        val paymentCrn = paymentDetails.value?.variableCrn.orEmpty()
        // Returning early when the values match avoids clearing a shown error for no change.
        if (paymentCrn == state.value.crn) return
        setCrn(paymentCrn)
    }

    fun setCrn(crn: String) {
        // For example, "  123 " becomes "123", and characters beyond the twentieth are dropped.
        val value = crn.trim().take(20)

        savedStateHandle.d(KEY_CRN, value)

        // Every edit clears the error, and the info alert shows only while the value is valid.
        state.value = state.value.copy(
            crn = value,
            error = null,
            showInfoAlert = isValidCrn(value)
        )
    }

    fun pushCrnToPayment() {
        val enteredCrn = state.value.crn
        if (isValidCrn(enteredCrn)) {
            // When no payment exists yet, a default PaymentDetails is created to carry the CRN.
            paymentDetails.value = (paymentDetails.value ?: PaymentDetails())
                .copy(variableCrn = enteredCrn)
        }
    }

    private fun isValidCrn(crn: String): Boolean {
        val cleaned = crn.trim()
        // The length check uses the trimmed text while the digit check uses the raw string, so an
        // empty value fails on length.
        return cleaned.length in 1..20 && TextUtils.isDigitsOnly(crn)
    }

    interface Factory : ViewModelInitializer<CrnInputViewModel> {
        override fun create(state: SavedStateHandle): CrnInputViewModel
    }
}
