/*
 * Holds the data shown on the pending instruction screen; every property has a default, so an
 * instance can be built with no arguments.
 */
package termdeposit.ui

import java.io.Serializable

/**
 * Java serialization fails at runtime unless the option and nominated account types are
 * serializable too.
 */
data class InstructionPendingUiState(
    val accountName: String = "",
    val bsbAccountNumber: String = "",
    val requestedDateTime: String = "",
    val maturityDate: String = "",
    val selectedRollOverTerm: ReinvestmentUiOption = ReinvestmentUiOption.empty,
    val selectedFrequency: ReinvestmentUiOption = ReinvestmentUiOption.empty,
    val selectedPaymentMethod: ReinvestmentUiOption = ReinvestmentUiOption.empty,
    val nominatedAccountState: NominatedBankAccountUiState = NominatedBankAccountUiState(hideBankDetails = true),
    val isPollingTimedOut: Boolean = false,
) : Serializable
