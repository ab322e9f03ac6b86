/*
 * Tracks where the user is in the account-closure journey and works out the next or previous
 * screen from a declarative step tree. Setters store facts about eligibility, balance, pending
 * transactions, account type and accounts in private fields. The FlowConditionDelegate conditions
 * read those fields, and the branches of navigationFlow choose sub-flows by them. Navigation asks
 * navigationFlow for the step after the last entry of stepHistory, then pushes onto or pops that
 * deque, so the facts must be set before a move for a branch to see them. moveToNextStep and
 * moveToPreviousStep do their work at subscription on the io scheduler, while resolveStepsTo does
 * its work at call time.
 */
package accountclosure

import analytics2.Analytics
import app.accountclosure.EligibilityState
import app.logging.logThrowable
import app.rx.justValue as wrapSingle
import app.scheduler.SchedulerProvider
import au.com.valrevan.accountclosure.model.ClosureAccounts
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.utils.navigationflow.ConditionalFlow
import au.com.valrevan.utils.navigationflow.FlowConditionDelegate
import au.com.valrevan.utils.navigationflow.FlowSequence
import au.com.valrevan.utils.navigationflow.SingleStep
import au.com.valrevan.utils.navigationflow.conditionalFlow
import au.com.valrevan.utils.navigationflow.emptyFlow
import au.com.valrevan.utils.navigationflow.flowSequence
import au.com.valrevan.utils.navigationflow.getNextStep
import logging.Logger2 as Logger
import java.util.ArrayDeque
import io.reactivex.Single

internal class AccountClosureFlowNavigatorImpl(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider
) : AccountClosureNavigator {

    /**
     * This is a getter, so each call builds a new deferred Single, and the current step is read at
     * subscription rather than at build time. A missing next step is logged and emitted as a
     * one-element NOT_FOUND list, not as an error.
     */
    private val deferNextSteps: Single<List<AccountClosureStep>>
        get() = Single.defer {
            val currentStep = getCurrentStep()
            val nextStep = navigationFlow.getNextStep(currentStep)
            if (nextStep == null) {
                AccountClosureNavigator.StepNotFoundException(currentStep = currentStep)
                    .logThrowable(TAG, analytics = analytics)
            }
            wrapSingle(
                nextStep?.run { listOf(nextStep) } ?: listOf(AccountClosureStep.NOT_FOUND)
            )
        }

    private var finalAccount = false

    private var negativeBalance = false

    private var pendingTransactions = false

    private var nominatedAccountSelection = false

    /**
     * Stays null until setCurrentAccountType is called, which keeps isSavingsAccount false.
     */
    private var currentAccountType: String? = null

    /**
     * Stays null until setCurrentStatus is called, so at first both isEligible and isIneligible
     * are false.
     */
    private var currentStatus: EligibilityState? = null

    private var closureAccounts: ClosureAccounts = ClosureAccounts()

    /**
     * Starts with ACCOUNT_CLOSURE_START so that getCurrentStep has a last element before any move.
     */
    private var stepHistory: ArrayDeque<AccountClosureStep> = ArrayDeque(
        listOf(AccountClosureStep.ACCOUNT_CLOSURE_START)
    )

    /**
     * Each condition is a lambda over the mutable fields, so it sees the value current when it is
     * evaluated. The conditions are declared before the flows because initializers run top to
     * bottom and the flows read these delegated properties.
     */
    private val isEligible: ConditionalFlow.FlowCondition by FlowConditionDelegate {
        currentStatus == EligibilityState.ELIGIBLE
    }

    private val isIneligible: ConditionalFlow.FlowCondition by FlowConditionDelegate {
        currentStatus == EligibilityState.INELIGIBLE
    }

    private val isNominatedAccountSelection: ConditionalFlow.FlowCondition by FlowConditionDelegate {
        getNominatedAccountSelection()
    }

    private val isNegativeBalance: ConditionalFlow.FlowCondition by FlowConditionDelegate {
        getNegativeBalance()
    }

    private val isFinalAccount: ConditionalFlow.FlowCondition by FlowConditionDelegate {
        isFinalAccount()
    }

    private val isPendingTransactions: ConditionalFlow.FlowCondition by FlowConditionDelegate {
        getPendingTransactions()
    }

    private val isSavingsAccount: ConditionalFlow.FlowCondition by FlowConditionDelegate {
        currentAccountType == ACCOUNT_TYPE_SAVINGS
    }

    /**
     * True once a linked account is set through setAccount with isMainAccount false. Passing null
     * clears it again.
     */
    private val isLinkedSavingsAccountClosed: ConditionalFlow.FlowCondition by FlowConditionDelegate {
        closureAccounts.linkedAccount != null
    }

    private val shouldDoEligiblityCheck: ConditionalFlow.FlowCondition by FlowConditionDelegate {
        closureAccounts.mainAccount != null
    }

    /**
     * The sub-flows are declared in dependency order, because each one is read into the later ones
     * when they are initialized. A flow used before its own initializer would still be null.
     */
    private var closureResultFlow: FlowSequence<AccountClosureStep> = flowSequence(
        conditionalFlow(
            isNominatedAccountSelection to
                SingleStep(AccountClosureStep.CHOOSE_NOMINATED_ACCOUNT_SAVINGS_ACCOUNT_CLOSURE),
            ConditionalFlow.FlowCondition.Else to emptyFlow()
        ),
        SingleStep(AccountClosureStep.CLOSURE_RESULT)
    )

    /**
     * On the eligible path, pending transactions lead to the savings or other-account refusal. A
     * negative balance adds NEGATIVE_BALANCE and then a repeat ELIGIBILITY_CHECK, and a final
     * account adds FINAL_ACCOUNT. The path then reaches ELIGIBLE and the result steps.
     */
    private var eligibilityFlow: FlowSequence<AccountClosureStep> = flowSequence(
        conditionalFlow(
            isEligible to flowSequence(
                conditionalFlow(
                    isPendingTransactions to conditionalFlow(
                        isSavingsAccount to SingleStep(AccountClosureStep.NOT_ELIGIBLE_SAVINGS),
                        ConditionalFlow.FlowCondition.Else to
                            SingleStep(AccountClosureStep.NOT_ELIGIBLE_OTHER_ACCOUNTS)
                    )
                ),
                conditionalFlow(
                    isNegativeBalance to flowSequence(
                        AccountClosureStep.NEGATIVE_BALANCE,
                        AccountClosureStep.ELIGIBILITY_CHECK
                    ),
                    ConditionalFlow.FlowCondition.Else to emptyFlow()
                ),
                conditionalFlow(
                    isFinalAccount to SingleStep(AccountClosureStep.FINAL_ACCOUNT),
                    ConditionalFlow.FlowCondition.Else to emptyFlow()
                ),
                SingleStep(AccountClosureStep.ELIGIBLE),
                closureResultFlow
            ),
            ConditionalFlow.FlowCondition.Else to emptyFlow()
        )
    )

    /**
     * This branch is entered only while a linked account is set. It re-runs the eligibility check
     * for that account and then reuses the negative-balance and eligible branches.
     */
    private var savingsAccountFlow: FlowSequence<AccountClosureStep> = flowSequence(
        conditionalFlow(
            isLinkedSavingsAccountClosed to flowSequence(
                SingleStep(AccountClosureStep.ELIGIBILITY_CHECK),
                conditionalFlow(
                    isIneligible to SingleStep(AccountClosureStep.NOT_ELIGIBLE_SAVINGS)
                ),
                conditionalFlow(
                    isNegativeBalance to flowSequence(
                        AccountClosureStep.NEGATIVE_BALANCE,
                        AccountClosureStep.ELIGIBILITY_CHECK
                    ),
                    ConditionalFlow.FlowCondition.Else to emptyFlow()
                ),
                eligibilityFlow,
                SingleStep(AccountClosureStep.ELIGIBILITY_CHECK)
            ),
            ConditionalFlow.FlowCondition.Else to emptyFlow()
        )
    )

    /**
     * An ineligible savings account stops at NOT_ELIGIBLE_SAVINGS. Any other account type shows
     * NOT_ELIGIBLE_OTHER_ACCOUNTS and then continues into the linked savings flow.
     */
    private var ineligibleFlow: FlowSequence<AccountClosureStep> = flowSequence(
        conditionalFlow(
            isIneligible to conditionalFlow(
                isSavingsAccount to SingleStep(AccountClosureStep.NOT_ELIGIBLE_SAVINGS),
                ConditionalFlow.FlowCondition.Else to flowSequence(
                    SingleStep(AccountClosureStep.NOT_ELIGIBLE_OTHER_ACCOUNTS),
                    savingsAccountFlow
                )
            ),
            ConditionalFlow.FlowCondition.Else to emptyFlow()
        )
    )

    /**
     * The root flow runs start, the check, and then one outcome branch. It continues with the
     * linked savings part, an extra check only when a main account is set, and finally the
     * dashboard and finish steps.
     */
    private var navigationFlow: FlowSequence<AccountClosureStep> = flowSequence(
        flowSequence(
            SingleStep(AccountClosureStep.ACCOUNT_CLOSURE_START),
            SingleStep(AccountClosureStep.ELIGIBILITY_CHECK),
            ineligibleFlow,
            eligibilityFlow
        ),
        savingsAccountFlow,
        conditionalFlow(
            shouldDoEligiblityCheck to SingleStep(AccountClosureStep.ELIGIBILITY_CHECK)
        ),
        flowSequence(
            AccountClosureStep.OPEN_DASHBOARD,
            AccountClosureStep.ACCOUNT_CLOSURE_FINISH
        )
    )

    fun getNominatedAccountSelection(): Boolean = nominatedAccountSelection

    fun getNegativeBalance(): Boolean = negativeBalance

    fun getPendingTransactions(): Boolean = pendingTransactions

    /**
     * Throws NoSuchElementException if the history deque is ever empty.
     */
    override fun getCurrentStep(): AccountClosureStep = stepHistory.last

    override fun moveToNextStep(): Single<List<AccountClosureStep>> = deferNextSteps
        .map { t ->
            Logger.i("ac - moveToNextStep: $t")
            // Pushes the new step onto history, while NOT_FOUND passes through and leaves history
            // unchanged.
            updateStepHistory(t)
        }
        .onErrorReturn {
            it.logThrowable(TAG, analytics = analytics)
            // Any error, including one from the history update, is logged and becomes NOT_FOUND.
            listOf(AccountClosureStep.NOT_FOUND)
        }
        .subscribeOn(schedulers.io())

    override fun moveToPreviousStep(): Single<AccountClosureStep> = Single.defer {
        var previousStep = when (getCurrentStep()) {
            // Once the journey is finished there is no earlier step to return to.
            AccountClosureStep.ACCOUNT_CLOSURE_FINISH -> AccountClosureStep.NOT_FOUND
            AccountClosureStep.ACCOUNT_CLOSURE_START -> {
                // Backing out of the start pushes FINISH onto history and returns FINISH.
                updateStepHistory(
                    listOf(AccountClosureStep.ACCOUNT_CLOSURE_FINISH)
                ).first()
            }
            else -> {
                // Example: history [START, ELIGIBILITY_CHECK, NEGATIVE_BALANCE] becomes [START,
                // ELIGIBILITY_CHECK], and ELIGIBILITY_CHECK is returned. If the pop empties the
                // deque, getCurrentStep throws and onErrorReturn yields NOT_FOUND.
                stepHistory.removeLast()
                getCurrentStep()
            }
        }
        Logger.i("ac - moveToPreviousStep: $previousStep")
        // Going back past the start ends the journey
        if (previousStep == AccountClosureStep.ACCOUNT_CLOSURE_START) {
            // Only the reported step changes here and START stays on top of history. The next back
            // press therefore hits the START case and pushes FINISH.
            previousStep = AccountClosureStep.ACCOUNT_CLOSURE_FINISH
        }
        wrapSingle(previousStep)
    }.onErrorReturn {
        it.logThrowable(TAG, analytics = analytics)
        AccountClosureStep.NOT_FOUND
    }.subscribeOn(schedulers.io())

    override fun isFinalAccount(): Boolean = finalAccount

    override fun setNominatedAccountSelection(selected: Boolean) {
        nominatedAccountSelection = selected
    }

    override fun setFinalAccount(isFinal: Boolean) {
        finalAccount = isFinal
    }

    override fun setCurrentStatus(currentStatus: EligibilityState) {
        this.currentStatus = currentStatus
    }

    override fun setAccount(account: Account?, isMainAccount: Boolean) {
        // Replaces only the slot chosen by isMainAccount. A null account switches off the matching
        // shouldDoEligiblityCheck or isLinkedSavingsAccountClosed condition.
        closureAccounts = if (isMainAccount) {
            closureAccounts.copy(mainAccount = account)
        } else {
            closureAccounts.copy(linkedAccount = account)
        }
    }

    override fun setNegativeBalance(negative: Boolean) {
        negativeBalance = negative
    }

    override fun setPendingTransactions(pending: Boolean) {
        pendingTransactions = pending
    }

    /**
     * Appends newSteps to history and first truncates back to any step already visited, so history
     * never holds a step twice through this path.
     */
    private fun updateStepHistory(
        newSteps: List<AccountClosureStep>
    ): List<AccountClosureStep> {
        // NOT_FOUND is passed through without touching history. An empty list makes first() throw.
        if (newSteps.first() == AccountClosureStep.NOT_FOUND) {
            return listOf(AccountClosureStep.NOT_FOUND)
        }
        // A revisited step drops the history back to its earlier occurrence
        newSteps.forEach { step ->
            if (stepHistory.contains(step)) {
                // The contains check guarantees a match, so this pops entries from the end up to
                // and including the step. Example: [START, ELIGIBILITY_CHECK, NEGATIVE_BALANCE]
                // with ELIGIBILITY_CHECK leaves [START], and the append then gives [START,
                // ELIGIBILITY_CHECK].
                do {
                    val s = stepHistory.pollLast() != step
                } while (s)
            }
        }
        stepHistory.addAll(newSteps.subList(0, newSteps.size))
        return newSteps
    }

    override fun resolveStepsTo(step: AccountClosureStep): Single<List<AccountClosureStep>> {
        // Terminal steps are returned as they are, without walking the flow or changing history.
        if (step == AccountClosureStep.ACCOUNT_CLOSURE_FINISH ||
            step == AccountClosureStep.OPEN_DASHBOARD
        ) {
            return wrapSingle(listOf(step))
        }

        // The target has not been visited yet, so the method walks forward from the current step
        // and collects every step up to and including the target.
        if (!stepHistory.contains(step)) {
            var currentStep = getCurrentStep()
            val newSteps = mutableListOf<AccountClosureStep>()
            // The loop ends once the target is collected or a lookup has failed.
            while (!newSteps.contains(step)) {
                if (newSteps.contains(AccountClosureStep.NOT_FOUND)) {
                    break
                }
                val nextStep = navigationFlow.getNextStep(currentStep)
                if (nextStep != null) {
                    newSteps.add(nextStep)
                } else {
                    AccountClosureNavigator.StepNotFoundException(
                        currentStep = currentStep,
                        moveToStep = step
                    ).logThrowable(TAG, analytics = analytics)
                    // A failed lookup discards the partial path, so the caller gets only NOT_FOUND
                    // and updateStepHistory leaves history unchanged.
                    newSteps.clear()
                    newSteps.add(AccountClosureStep.NOT_FOUND)
                }
                currentStep = nextStep ?: AccountClosureStep.NOT_FOUND
            }
            updateStepHistory(newSteps)
            return wrapSingle(newSteps)
        }
        // The target was already visited, so history is cut back to it and it is appended again,
        // and the result lists only that step.
        return wrapSingle(updateStepHistory(listOf(step)))
    }

    override fun setCurrentAccountType(accountType: String) {
        Logger.i("ac - CurrentClosureAccountType :$accountType")
        currentAccountType = accountType
    }

    companion object {
        private const val TAG = "AccountClosureFlowNavigatorImpl"
        /**
         * It is compared with ==, so the match is exact and case-sensitive.
         */
        private const val ACCOUNT_TYPE_SAVINGS = "savings"
    }
}
