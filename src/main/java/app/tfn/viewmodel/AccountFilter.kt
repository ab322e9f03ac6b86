/*
 * Chooses which accounts to show and which one comes first. A feature flag selects the filter
 * rule, and a resource id supplier marks the account moved to the front; neither method keeps
 * state between calls.
 */
package app.tfn.viewmodel

import accountutil.isTransactionLike
import app.dashboard.feature.isCalroVioBsaIndividual
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import app.tfn.viewmodel.CalroVioViewModel.AccountWithTfnStatus
import app.core.FeatureFlags as FeatureFlagManager

class AccountFilter(
    private val featureFlagManager: FeatureFlagManager,
    private val resourceId: () -> String?
) {
    /**
     * With the flag on, only transaction-like accounts pass; with it off, non-offset transaction
     * accounts and savings accounts pass.
     */
    fun filterAccounts(accounts: List<Account>): List<Account> {
        return if (isCalroVioBsaIndividual(featureFlagManager)) {
            accounts.filter { it.isTransactionLike() }
        } else {
            accounts.filter { it.isNonOffsetTransactionAccount() || it.accountTypeEnum == AccountType.SAVINGS }
        }
    }

    fun splitAccounts(accounts: List<AccountWithTfnStatus>): Pair<AccountWithTfnStatus?, List<AccountWithTfnStatus>> {
        // The supplier is called for each element, so its current value is used; with no match the
        // list keeps its order and the first value is null.
        val accountEnteredFlow = accounts.firstOrNull { it.resourceId == resourceId() }

        // The account the flow was entered with, if any, is moved to the front.
        val orderedAccounts = if (accountEnteredFlow != null) {
            // List minus removes only the first equal element, so any equal duplicates stay in the
            // rest.
            listOf(accountEnteredFlow) + (accounts - accountEnteredFlow)
        } else {
            accounts
        }

        return Pair(accountEnteredFlow, orderedAccounts)
    }
}
