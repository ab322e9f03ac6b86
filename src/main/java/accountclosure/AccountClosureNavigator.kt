/*
 * Declares the navigation contract for account closure. Callers set state flags and accounts, then
 * move forward, move back or jump to a step, and every move returns its result as a Single.
 */
package accountclosure

import app.accountclosure.EligibilityState
import au.com.valrevan.repository.accounts.model.Account
import io.reactivex.Single

interface AccountClosureNavigator {
    fun getCurrentStep(): AccountClosureStep
    fun moveToNextStep(): Single<List<AccountClosureStep>>
    fun moveToPreviousStep(): Single<AccountClosureStep>
    fun isFinalAccount(): Boolean
    fun setNominatedAccountSelection(selected: Boolean)
    fun setFinalAccount(isFinal: Boolean)
    fun setCurrentStatus(currentStatus: EligibilityState)
    fun setAccount(account: Account?, isMainAccount: Boolean)
    fun setNegativeBalance(negative: Boolean)
    fun setPendingTransactions(pending: Boolean)
    fun resolveStepsTo(step: AccountClosureStep): Single<List<AccountClosureStep>>
    fun setCurrentAccountType(accountType: String)
    /**
     * Extends Throwable directly rather than Exception.
     */
    class StepNotFoundException(override val message: String) : Throwable() {
        // Builds the message from whichever steps are given. Example: currentStep ELIGIBLE with no
        // moveToStep gives "step not found, current step: ELIGIBLE, ".
        constructor(
            currentStep: AccountClosureStep? = null,
            moveToStep: AccountClosureStep? = null
        ) : this(
                "step not found, " +
                        "${currentStep?.let { "current step: $currentStep," } ?: ""} " +
                        "${moveToStep?.let { "move to step: $moveToStep," } ?: ""}"
            )
    }
}
