/*
 * Converts the update-maturity-instruction response into an output holding the instruction id, a
 * parsed status and one error type taken from the first reported error.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionStatus
import au.com.valrevan.repository.termdeposit.model.UpdateCashTermDepositMaturityInstructionOutput
import au.com.valrevan.repository.termdeposit.model.UpdateTermDepositMaturityInstructionErrorType
import com.valrevan.service.api.termdeposit.model.UpdateCashTermDepositMaturityInstructionOutputWrapperDto
import com.valrevan.service.api.omnichannel.OmniErrorDto as ErrorDto
import app.core.equalsIgnoreCaseNullable

internal object UpdateMaturityInstructionOutputMapper {

    /**
     * When several error types could match, the first in the enum's declaration order whose title
     * matches, ignoring case, is chosen.
     */
    private fun mapErrorType(error: ErrorDto): UpdateTermDepositMaturityInstructionErrorType {
        // Check if this is a BAD_REQUEST classification
        return if ((error.extensions?.classification equalsIgnoreCaseNullable "BAD_REQUEST") == true) {
            // Try to find a matching error type based on the title
            UpdateTermDepositMaturityInstructionErrorType.values().find { type ->
                (error.extensions?.title equalsIgnoreCaseNullable type.title) == true
            } ?: UpdateTermDepositMaturityInstructionErrorType.GENERIC_ERROR
        } else {
            UpdateTermDepositMaturityInstructionErrorType.GENERIC_ERROR
        }
    }

    fun toOutput(dto: UpdateCashTermDepositMaturityInstructionOutputWrapperDto): UpdateCashTermDepositMaturityInstructionOutput {
        // A missing id becomes an empty string, even when the response carries errors.
        val instructionId = dto.data?.updateCashTermDepositMaturityInstruction?.instructionId ?: ""
        val instructionStatus = dto.data?.updateCashTermDepositMaturityInstruction?.status?.let { status ->
            try {
                // uppercase() uses the root locale, so a lower-case status still matches an
                // upper-case constant name. An unknown name falls into the catch and gives a null
                // status.
                TermDepositMaturityInstructionStatus.valueOf(status.uppercase())
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        // Map the first error if it exists, otherwise use NONE
        val errorType = dto.errors?.firstOrNull()?.let { mapErrorType(it) } ?: UpdateTermDepositMaturityInstructionErrorType.NONE

        // errorType is NONE only when the errors list is null or empty. Data and errors are mapped
        // independently, so a result can have both an id and an error type.
        return UpdateCashTermDepositMaturityInstructionOutput(
            instructionId = instructionId,
            status = instructionStatus,
            errorType = errorType
        )
    }
}
