/*
 * Loads the detail screen's data by starting three repository calls concurrently in the caller's
 * scope and returning the first detail record, the accounts and the facilities as a Triple.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.await

class LoadDetailScreenAll(private val viewModel: QuabeZaViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) = with(scope) {
        val faDetail = async {
            // A facility id takes precedence, and only when it is null is the account id used.
            val faDetailList = if (viewModel.detailFacilityResourceId != null) {
                viewModel.quabeZaRepository.getFacilityDetails(listOf(viewModel.detailFacilityResourceId ?: "")).await()
            } else {
                viewModel.quabeZaRepository.getAccountDetails(listOf(viewModel.detailAccountResourceId ?: "")).await()
            }
            // first() throws if the repository returns an empty list.
            faDetailList.first()
        }
        val accountList = async {
            viewModel.accountsRepository.getAccounts().await()
        }
        val facilityList = async {
            viewModel.accountsRepository.getFacilities(false).await()
        }
        // A null facilities response becomes an empty list.
        Triple(faDetail.await(), accountList.await().accountList, facilityList.await()?.facilityList.orEmpty())
    }
}
