/*
 * Submits a cash term deposit maturity instruction and reports its progress as a flow of
 * SubmitState values. submitOrchestrator emits Started and then sends the request. A rejection
 * ends the flow with SubmitError. An accepted instruction id is polled for, and the flow ends with
 * Failed or Done. submitChannelService is a separate one-shot call that returns only success or
 * failure. Each catch logs the throwable and calls ensureActive first, so cancellation is rethrown
 * instead of becoming an error result.
 */
package app.factory

import accounts2.AccountApi
import app.errors6.ErrorMessageException
import app.termdeposit.api.TermDepositRepository
import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import au.com.valrevan.repository.termdeposit.model.UpdateTermDepositMaturityInstructionErrorType
import com.valrevan.service.api.account.model.UpdateTermDepositMaturityFormDto
import arrow.core.Either
import functional.either
import functional.left
import io.reactivex.exceptions.CompositeException
import javax.inject.Inject
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import timber.log.Timber

class TdMaturityInstructionSubmitHandler @Inject constructor(
    private val accountsRepository: AccountApi,
    private val termDepositRepository: TermDepositRepository,
) {

    fun submitOrchestrator(
        input: CashTermDepositMaturityInstructionInput,
    ): Flow<SubmitState> = flow {
        // START
        emit(SubmitState.Started)

        val either = submitOrchestratorRequest(input)
        // A Right holding a null instruction id emits nothing more, so the flow completes after
        // Started alone.
        when (either) {
            is Either.Left -> {
                // SUBMIT API ERROR ONLY
                emit(SubmitState.SubmitError(either.value))
            }
            is Either.Right -> {
                // POLL RESULTS AND DONE
                either.value?.let { instructionId ->
                    emit(SubmitState.Polling)
                    val submitResult =
                        pollMaturityInstructions(
                            input.resourceId,
                            instructionId,
                        )
                    // Done(false) means the instruction id was found, Done(true) means polling
                    // stopped with an ErrorMessageException, and Failed covers any other polling
                    // throwable.
                    when (submitResult) {
                        is Either.Left -> {
                            // SOME GENERIC ERROR (POLL FAIL ONLY)
                            emit(SubmitState.Failed)
                        }
                        is Either.Right -> emit(
                            SubmitState.Done(isPollingTimedOut = submitResult.value),
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns Right(Unit) once the Rx call completes, and Left(Unit) for any throwable it raises.
     */
    suspend fun submitChannelService(
        accountId: String,
        input: UpdateTermDepositMaturityFormDto,
    ) = try {
        accountsRepository.submitTermDepositMaturity(
            accountId,
            input,
        ).await()

        either<Unit>(Unit)
    } catch (e: Throwable) {
        Timber.e(e)
        // Rethrows CancellationException when the coroutine is no longer active, so a cancelled
        // call is not reported as a failed submission.
        currentCoroutineContext().ensureActive()
        left(Unit)
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun submitOrchestratorRequest(
        input: CashTermDepositMaturityInstructionInput,
    ): Either<UpdateTermDepositMaturityInstructionErrorType, String?> =
        try {
            // A response flagged isError becomes Left with its errorType, and any other response
            // becomes Right with its instructionId, which may be null.
            termDepositRepository.updateMaturityInstruction(input)
                .await()
                .let { result ->
                    if (result.isError) {
                        left(result.errorType)
                    } else {
                        either(result.instructionId)
                    }
                }
        } catch (e: Throwable) {
            Timber.e(e)
            currentCoroutineContext().ensureActive()
            // Transport and await failures carry no error type of their own, so they are all
            // mapped to GENERIC_ERROR.
            left(UpdateTermDepositMaturityInstructionErrorType.GENERIC_ERROR)
        }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun pollMaturityInstructions(
        resourceId: String,
        submittedInstructionId: String,
    ): Either<Unit, Boolean> = try {
        // A normal return means the predicate matched, so the polling did not time out.
        pollTDMaturityAccountUntilMatch(resourceId, submittedInstructionId)
        Either.Right(false)
    } catch (t: Throwable) {
        Timber.e(t)
        currentCoroutineContext().ensureActive()
        // For example, a CompositeException wrapping an IOException and an ErrorMessageException
        // gives Right(true), while one wrapping only IOExceptions gives Left(Unit).
        when (t) {
            is CompositeException ->
                if (t.exceptions.any { exception -> exception is ErrorMessageException }) {
                    Either.Right(true)
                } else {
                    left(Unit)
                }
            is ErrorMessageException -> Either.Right(true)
            else -> left(Unit)
        }
    }

    /**
     * Polls the term deposit until its maturity instructions contain the submitted instruction id.
     */
    private suspend fun pollTDMaturityAccountUntilMatch(
        resourceId: String,
        submittedInstructionId: String,
    ): TDMaturityAccountResult {
        return termDepositRepository.pollTDMaturityAccountUntilMatch(resourceId) { maturityAccountResponse ->
            val instructions =
                maturityAccountResponse.data?.accountDetailsList?.firstOrNull()?.termDeposit
                    ?.maturityInstructions
                    ?: emptyList()
            // A response with any errors never counts as a match, even if it lists the submitted
            // id; only the first account detail's instructions are checked.
            val isErrorFree = maturityAccountResponse.errors.isNullOrEmpty()
            if (isErrorFree && instructions.isNotEmpty()) {
                instructions.any { it.instructionId == submittedInstructionId }
            } else {
                false
            }
        }.await()
    }
}
