/*
 * Fetches accounts, facilities and the accounts-eligibility result concurrently in the caller's
 * scope and returns them unchanged as a Triple.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.await

class LoadEligibleAccountsAndNextAll(private val viewModel: QuabeZaViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) = with(scope) {
        val eligibleAccounts = async {
            viewModel.accountsRepository.getAccounts().await()
        }
        val eligibleFacilities = async {
            viewModel.accountsRepository.getFacilities(false).await()
        }
        val eligibilityFlag = async {
            viewModel.quabeZaRepository.getAccountsEligibility().await()
        }
        // Suspends until all three finish, and an exception from any async block is rethrown here
        // when it is awaited.
        Triple(eligibleAccounts.await(), eligibleFacilities.await(), eligibilityFlag.await())
    }
}
