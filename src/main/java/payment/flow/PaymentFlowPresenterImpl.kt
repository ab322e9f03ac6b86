/*
 * Decides which payment screen comes next by walking a decision table over the loaded payment
 * template, and keeps a back-navigation stack of visited steps beside the current step. Forward
 * requests load the template, resolve one or more next steps from the current step, and hand them
 * to pushSteps, which updates the stack and current step together. Back requests either pop that
 * stack or push a fixed exit step. Forward and back failures become NOT_FOUND, so callers receive
 * a step rather than an error. The stack and current step are mutable state shared by every call,
 * and they are written to and read back from a Bundle across recreation.
 */
package payment.flow

import android.os.Bundle
import com.valrevan.service.api.payment.helper.isEftRequired
import com.valrevan.service.api.payment.helper.isInternalTransfer
import com.valrevan.service.api.payment.helper.isPayIdPayment
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import app.util2.isAtLeastAndroid13
import app.data.EncryptedRepository
import app.dashboard.feature.FeatureFlag
import java.util.ArrayList
import java.util.Stack
import model.PaymentModel
import app.core.FeatureFlags
import app.core.KeyValueStore2
import rx.toSingle
import app.util3.toMutableCopy
import io.reactivex.Single

class PaymentFlowPresenterImpl(
    private val paymentModel: PaymentModel,
    private val isPaymentFeedbackEnabled: Boolean,
    private val remoteConfig: KeyValueStore2,
    private val encryptedRepository: EncryptedRepository,
    private val featureFlagManager: FeatureFlags,
) : PaymentFlowPresenter {

    /**
     * The step now shown; it stays off flowStack until pushSteps moves past it.
     */
    private var currentStep = PaymentStep.PAYMENT_START
    /**
     * Back history with the oldest step at the bottom.
     */
    private var flowStack = Stack<PaymentStep>()

    /**
     * A failed template load or any exception thrown while resolving or pushing yields
     * listOf(NOT_FOUND).
     */
    override fun observeNextSteps(): Single<List<PaymentStep>> = templateSteps()
        .map { newStep -> pushSteps(newStep) }
        .onErrorReturn { listOf(PaymentStep.NOT_FOUND) }

    /**
     * The emitted top element only makes an empty stack fail into NOT_FOUND; the branch depends on
     * currentStep. Start, success and feedback screens move forward to PAYMENT_FINISHED, a decline
     * moves to RESET_USER, and any other step pops the stack. Example: with stack [PAYMENT_START,
     * ACCOUNT_SELECTOR_LIST_FROM_ONLY] and current PAYEE_SELECTOR, the result is
     * ACCOUNT_SELECTOR_LIST_FROM_ONLY and the stack becomes [PAYMENT_START].
     */
    override fun observeBackStep(): Single<PaymentStep> = lastStackStep().map {
        when (currentStep) {
            PaymentStep.PAYMENT_START,
            PaymentStep.PAYMENT_SUCCESS,
            PaymentStep.PAYMENT_FEEDBACK -> pushSteps(listOf(PaymentStep.PAYMENT_FINISHED)).last()
            PaymentStep.PAYMENT_DECLINED -> pushSteps(listOf(PaymentStep.RESET_USER)).last()
            PaymentStep.PAYMENT_FINISHED -> PaymentStep.NOT_FOUND
            else -> flowStack.pop().also { currentStep = it }
        }
    }
        .onErrorReturn { PaymentStep.NOT_FOUND }

    /**
     * Because of the defer, the push happens on each subscription rather than at call time. Any
     * step outside these three returns NOT_FOUND and leaves the state alone. Errors are not mapped
     * to NOT_FOUND here.
     */
    override fun observeStepsFor(paymentStep: PaymentStep) = Single.defer {
        val steps = when (paymentStep) {
            PaymentStep.PAYMENT_DECLINED,
            PaymentStep.PAYEE_EDITOR,
            PaymentStep.NEW_PAYEE -> pushSteps(listOf(paymentStep))

            else -> listOf(PaymentStep.NOT_FOUND)
        }

        steps.toSingle()
    }

    override fun getCurrentStep() = currentStep

    /**
     * A null bundle, or a missing or mistyped value, leaves the existing state untouched. Saved
     * entries are appended in list order, so the first one ends up at the bottom of the stack.
     * Each key is restored on its own.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            (if (isAtLeastAndroid13()) {
                it.getSerializable("status_payment_flow_stack", ArrayList::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable("status_payment_flow_stack") as? ArrayList<*>
            } as? ArrayList<PaymentStep>)?.let { paymentSteps ->
                flowStack.clear()
                flowStack.addAll(paymentSteps)
            }
        }
        savedInstanceState?.let {
            ((if (isAtLeastAndroid13()) {
                it.getSerializable("status_current_payment_step", PaymentStep::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable("status_current_payment_step") as? PaymentStep
            }))?.let { paymentStep ->
                currentStep = paymentStep
            }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable("status_current_payment_step", currentStep)
        outState.putSerializable("status_payment_flow_stack", flowStack.toMutableCopy())
    }

    /**
     * Commits a resolved step list: every step except the last joins the stack, and the last
     * becomes currentStep. The list must be non-empty, because last() throws on an empty list. If
     * the last step is NOT_FOUND, nothing changes. Example: with stack [PAYMENT_START,
     * ACCOUNT_SELECTOR_LIST_FROM_ONLY, PAYEE_SELECTOR, PAYMENT_DETAILS], current PAYMENT_CONFIRM
     * and new [PAYEE_SELECTOR], the stack unwinds to its first two entries, PAYMENT_CONFIRM is not
     * pushed, and PAYEE_SELECTOR becomes current.
     */
    private fun pushSteps(newSteps: List<PaymentStep>): List<PaymentStep> {
        if (newSteps.last() == PaymentStep.NOT_FOUND) {
            return listOf(PaymentStep.NOT_FOUND)
        }

        // After an unwind, the current step is dropped rather than pushed, so returning to an
        // earlier step leaves no later screens in the history.
        var isMidStack = false

        // a step already on the stack unwinds the stack back to it
        newSteps.forEach { step ->
            if (flowStack.contains(step)) {
                var currentPaymentStep: PaymentStep
                // The contains check ensures the loop reaches step before the stack empties. The
                // matching entry is popped as well.
                do {
                    currentPaymentStep = flowStack.pop()
                } while (currentPaymentStep != step)
                isMidStack = true
            }
        }

        // payee pages are only kept on the stack when confirmation of payee is enabled
        when (currentStep) {
            PaymentStep.PAYEE_EDITOR,
            PaymentStep.NEW_PAYEE -> {
                // With the flag off, a payee page is left out of the history, so going back from
                // the following page skips it.
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName) && !isMidStack) {
                    flowStack.push(currentStep)
                }
            }

            // VERIFY_PAYID is never pushed to the stack
            PaymentStep.VERIFY_PAYID -> {}
            else -> {
                if (!isMidStack) {
                    flowStack.push(currentStep)
                }
            }
        }
        // Intermediate steps, such as ENTER_EFT in [ENTER_EFT, PAYMENT_DETAILS], go onto the stack
        // so that going back from the last step returns to them.
        flowStack.addAll(newSteps.subList(0, newSteps.size - 1))
        currentStep = newSteps.last()
        return newSteps
    }

    /**
     * Only a request from PAYMENT_START with a resumable template chains several steps; every
     * other request resolves a single hop.
     */
    private fun templateSteps(): Single<List<PaymentStep>> =
        paymentModel.loadPaymentTemplate().map { paymentTemplateDto ->
            // A resumable payment collects every step up to the payment details or the end of its chain
            if (currentStep == PaymentStep.PAYMENT_START &&
                paymentTemplateDto.isResumable
            ) {
                mutableListOf<PaymentStep>().also { newList ->
                    newList.addAll(resolveNextSteps(currentStep, paymentTemplateDto))

                    // The loop ends only when the last resolved step is one of these four. Example
                    // for an internal transfer with neither side preselected:
                    // ACCOUNT_SELECTOR_LIST_FROM_ONLY, then ACCOUNT_SELECTOR_LIST_TO_ONLY, then
                    // PAYMENT_DETAILS, which becomes current.
                    while (newList.last() !in setOf(
                            PaymentStep.PAYMENT_DETAILS,
                            PaymentStep.CC_REPAYMENT_DIAL,
                            PaymentStep.PAYMENT_FINISHED,
                            PaymentStep.NOT_FOUND,
                        )
                    ) {
                        newList.addAll(resolveNextSteps(newList.last(), paymentTemplateDto))
                    }
                }
            } else {
                resolveNextSteps(currentStep, paymentTemplateDto)
            }
        }

    /**
     * Picks a branch from the internal transfer flag and which side is preselected, then maps the
     * current step to its successor; steps a branch doesn't list go to fallbackSteps. Branches are
     * tested in order, so a template with both sides preselected takes the from-preselected
     * branch.
     */
    private fun resolveNextSteps(
        currentStep: PaymentStep,
        paymentTemplateDto: PaymentTemplateDto
    ): List<PaymentStep> {
        return when {
            paymentTemplateDto.isInternalTransfer() &&
                !paymentTemplateDto.isPayingFromPreSelected &&
                !paymentTemplateDto.isPayingToPreSelected -> {
                when (currentStep) {
                    PaymentStep.PAYMENT_START -> singleStepList(PaymentStep.ACCOUNT_SELECTOR_LIST_FROM_ONLY)
                    PaymentStep.ACCOUNT_SELECTOR_LIST_FROM_ONLY -> singleStepList(PaymentStep.ACCOUNT_SELECTOR_LIST_TO_ONLY)
                    PaymentStep.ACCOUNT_SELECTOR_LIST_TO_ONLY -> singleStepList(PaymentStep.PAYMENT_DETAILS)
                    else -> fallbackSteps(currentStep, paymentTemplateDto)
                }
            }
            paymentTemplateDto.isInternalTransfer() &&
                paymentTemplateDto.isPayingFromPreSelected -> {
                when (currentStep) {
                    PaymentStep.PAYMENT_START -> singleStepList(PaymentStep.ACCOUNT_SELECTOR_LIST_TO_ONLY)
                    PaymentStep.ACCOUNT_SELECTOR_LIST_TO_ONLY -> {
                        when {
                            paymentTemplateDto.isAccountClosureFlow -> singleStepList(PaymentStep.PAYMENT_FINISHED)
                            else -> singleStepList(PaymentStep.PAYMENT_DETAILS)
                        }
                    }
                    else -> fallbackSteps(currentStep, paymentTemplateDto)
                }
            }
            paymentTemplateDto.isInternalTransfer() &&
                paymentTemplateDto.isPayingToPreSelected -> {
                when (currentStep) {
                    PaymentStep.PAYMENT_START -> singleStepList(PaymentStep.ACCOUNT_SELECTOR_LIST_FROM_ONLY)
                    PaymentStep.ACCOUNT_SELECTOR_LIST_FROM_ONLY -> {
                        when {
                            paymentTemplateDto.isCreditCardRepayment -> singleStepList(PaymentStep.CC_REPAYMENT_DIAL)
                            else -> singleStepList(PaymentStep.PAYMENT_DETAILS)
                        }
                    }
                    else -> fallbackSteps(currentStep, paymentTemplateDto)
                }
            }
            !paymentTemplateDto.isInternalTransfer() &&
                !paymentTemplateDto.isPayingFromPreSelected &&
                !paymentTemplateDto.isPayingToPreSelected -> {
                when (currentStep) {
                    PaymentStep.PAYMENT_START -> singleStepList(PaymentStep.ACCOUNT_SELECTOR_LIST_FROM_ONLY)
                    PaymentStep.ACCOUNT_SELECTOR_LIST_FROM_ONLY -> singleStepList(PaymentStep.PAYEE_SELECTOR)
                    PaymentStep.PAYEE_SELECTOR,
                    PaymentStep.NEW_PAYEE -> nextStepsAfterPayee(currentStep, paymentTemplateDto)
                    else -> fallbackSteps(currentStep, paymentTemplateDto)
                }
            }
            !paymentTemplateDto.isInternalTransfer() &&
                paymentTemplateDto.isPayingFromPreSelected -> {
                when (currentStep) {
                    PaymentStep.PAYMENT_START -> singleStepList(PaymentStep.PAYEE_SELECTOR)
                    PaymentStep.PAYEE_SELECTOR,
                    PaymentStep.NEW_PAYEE -> {
                        when {
                            paymentTemplateDto.isAccountClosureFlow -> singleStepList(PaymentStep.PAYMENT_FINISHED)
                            else -> nextStepsAfterPayee(currentStep, paymentTemplateDto)
                        }
                    }
                    else -> fallbackSteps(currentStep, paymentTemplateDto)
                }
            }
            !paymentTemplateDto.isInternalTransfer() &&
                paymentTemplateDto.isPayingToPreSelected -> {
                when (currentStep) {
                    PaymentStep.PAYMENT_START -> singleStepList(PaymentStep.ACCOUNT_SELECTOR_LIST_FROM_ONLY)
                    // Here the payee checks run straight after the source account is chosen, so
                    // the CRN and PayID checks still apply.
                    PaymentStep.ACCOUNT_SELECTOR_LIST_FROM_ONLY -> nextStepsAfterPayee(currentStep, paymentTemplateDto)
                    else -> fallbackSteps(currentStep, paymentTemplateDto)
                }
            }
            else -> singleStepList(PaymentStep.NOT_FOUND)
        }
    }

    /**
     * Checks run in order, and the first match wins. Coming from NEW_PAYEE skips the CRN and PayID
     * checks, and a required EFT then yields ENTER_EFT followed by PAYMENT_DETAILS. Example: from
     * NEW_PAYEE, with a CRN required and no EFT required, the result is PAYMENT_DETAILS.
     */
    private fun nextStepsAfterPayee(
        currentStep: PaymentStep,
        paymentTemplate: PaymentTemplateDto,
    ): List<PaymentStep> =
        when {
            paymentTemplate.isCrnRequired &&
                currentStep != PaymentStep.NEW_PAYEE -> singleStepList(PaymentStep.ENTER_CRN)
            paymentTemplate.isEftRequired() -> {
                when {
                    currentStep != PaymentStep.NEW_PAYEE -> singleStepList(PaymentStep.ENTER_EFT)
                    else -> listOf(PaymentStep.ENTER_EFT, PaymentStep.PAYMENT_DETAILS)
                }
            }
            paymentTemplate.isPayIdPayment() &&
                currentStep != PaymentStep.NEW_PAYEE -> singleStepList(
                PaymentStep.VERIFY_PAYID
            )
            else -> singleStepList(PaymentStep.PAYMENT_DETAILS)
        }

    private fun singleStepList(step: PaymentStep) = listOf(step)

    /**
     * Any step not listed here, such as PAYMENT_DECLINED, maps to NOT_FOUND, which pushSteps
     * rejects without changing state.
     */
    private fun fallbackSteps(
        currentStep: PaymentStep,
        paymentTemplateDto: PaymentTemplateDto,
    ): List<PaymentStep> {
        return when (currentStep) {
            PaymentStep.PAYMENT_SUCCESS -> resolveFinishedStep(paymentTemplateDto)
            PaymentStep.PAYMENT_FEEDBACK -> PaymentStep.PAYMENT_FINISHED
            PaymentStep.PAYEE_EDITOR -> {
                if (paymentTemplateDto.isAccountClosureFlow) {
                    PaymentStep.PAYMENT_FINISHED
                } else {
                    PaymentStep.PAYMENT_DETAILS
                }
            }
            PaymentStep.VERIFY_PAYID,
            PaymentStep.ENTER_CRN,
            PaymentStep.ENTER_EFT -> PaymentStep.PAYMENT_DETAILS

            PaymentStep.PAYMENT_DETAILS,
            PaymentStep.CC_REPAYMENT_DIAL -> {
                // While a required EFT is still invalid, the flow cycles between ENTER_EFT and the
                // details step.
                if (paymentTemplateDto.isEftRequired() &&
                    paymentTemplateDto.isInvalidEft
                ) {
                    PaymentStep.ENTER_EFT
                } else {
                    PaymentStep.PAYMENT_CONFIRM
                }
            }

            PaymentStep.PAYMENT_CONFIRM -> PaymentStep.PAYMENT_SUCCESS

            else -> PaymentStep.NOT_FOUND
        }.let(::singleStepList)
    }

    /**
     * Yields PAYMENT_FINISHED whatever the template holds.
     */
    private fun resolveFinishedStep(paymentTemplateDto: PaymentTemplateDto): PaymentStep {
        return PaymentStep.PAYMENT_FINISHED
    }

    /**
     * Deferred so the top is read at subscription time. On an empty stack, lastElement throws, and
     * observeBackStep maps the resulting error to NOT_FOUND.
     */
    private fun lastStackStep(): Single<PaymentStep> = Single.defer {
        flowStack.lastElement().toSingle()
    }

    companion object
}
