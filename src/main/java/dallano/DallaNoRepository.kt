/*
 * Defines the account reads as single-result Rx streams: details for one account, the dashboard's
 * account lists, and a paged account search with optional keyword, favourite and transactable
 * filters.
 */
package dallano

import au.com.valrevan.mbo.service.api.account.model.AccountConnectionDto
import au.com.valrevan.mbo.service.api.account.model.MboDashboardAccountsDto
import com.valrevan.service.api.omnichannel.account.PriveTroDto
import io.reactivex.Single

interface DallaNoRepository {
	
	fun fetchAccountDetails(resourceId: String, isLoan: Boolean, isTermDeposit: Boolean): Single<PriveTroDto>
	
	fun fetchDashboardAccounts(): Single<MboDashboardAccountsDto>
	
	fun searchAccounts(isFavoriteAccounts: Boolean, searchKeyWords: String?, isTransactable: Boolean?, pageSize: Int, nextPageToken: String?): Single<AccountConnectionDto>
}
