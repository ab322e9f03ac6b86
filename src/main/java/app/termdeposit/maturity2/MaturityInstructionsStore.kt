/*
 * Defines what a maturity instruction step can do with the shared state. Reducers update the whole
 * state or only its account, and the store builds the at-maturity UI state, the submit state and
 * the update form DTO.
 */
package app.termdeposit.maturity2

import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsSharedUiState
import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.AtMaturityViewModel
import au.com.valrevan.banking.termdeposit.instructions.maturity.submit.InstructionsSubmitUiState
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import com.valrevan.service.api.account.model.UpdateTermDepositMaturityFormDto

interface MaturityInstructionsStore {
    val state: UpdateMaturityInstructionsSharedUiState

    /**
     * Applies the reducer to the current state, keeps the result as the new shared state and
     * returns it.
     */
    fun updateSharedState(
        action: (UpdateMaturityInstructionsSharedUiState) -> UpdateMaturityInstructionsSharedUiState,
    ): UpdateMaturityInstructionsSharedUiState

    fun atMaturityUiState(): AtMaturityViewModel.UiState

    fun updateMaturityAccount(
        action: (TdMaturityAccountUiModel) -> TdMaturityAccountUiModel,
    ): TdMaturityAccountUiModel

    fun buildUpdateFormDto(): UpdateTermDepositMaturityFormDto

    fun buildSubmitState(): InstructionsSubmitUiState
}
