/*
 * Implements the account repository by sending GraphQL queries through the payments API. Each
 * method reads its query text from a raw resource on every call, builds a parameter map and an
 * operation name, and sends them. It then narrows the reply with mapData, passing a mapping lambda
 * and a check on the mapped value. The resulting Single is wrapped by snitchToAnalytics under a
 * per-method label before being returned, while getValrevanThrowable overrides a BaseService hook.
 */
package dallano

import analytics2.Analytics
import app.mbo.service.MboPaymentsApi
import app.mbo.service.mapData
import app.util3.readRawText
import au.com.valrevan.mbo.service.api.account.model.AccountConnectionDto
import au.com.valrevan.mbo.service.api.account.model.MboDashboardAccountsDto
import com.valrevan.service.R
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.omnichannel.account.PriveTroDto
import android.content.Context
import io.reactivex.Single

public class MboOmniChannelAccountsService(
    private val mboOmniChannelAPI: MboPaymentsApi,
    private val applicationContext: Context,
    analytics: Analytics) : BaseService(analytics), DallaNoRepository {
    override fun fetchAccountDetails(resourceId: String, isLoan: Boolean, isTermDeposit: Boolean): Single<PriveTroDto> {
        val accountDetailsQuery = applicationContext.resources.readRawText(R.raw.mbo_accounts__get_omni_mbo_account_details)
        val params = mapOf("resourceId" to resourceId, "isLoan" to isLoan, "isTermDeposit" to isTermDeposit)
        val graphQLQueryDto = GraphQLQueryDto(accountDetailsQuery, params, "bbMobileAccountDetails")
        // Keeps only the first entry of accountDetailsList, or null when the list is absent or
        // empty; the second lambda flags a detail whose resourceId is null, empty or whitespace.
        val accountDetails = mboOmniChannelAPI.queryAccountDetails(graphQLQueryDto).mapData({ data, response -> data.accountDetailsList?.firstOrNull() }, { it.resourceId.isNullOrBlank() })
        return snitchToAnalytics(accountDetails, "getOmniPriveTroDetails")
    }

    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        // Builds a new instance from only the status code, error type, URL and message of the old
        // one.
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }

    override fun fetchDashboardAccounts(): Single<MboDashboardAccountsDto> {
        val dashboardAccountsQuery = applicationContext.resources.readRawText(R.raw.mbo_accounts__get_omni_mbo_dashboard_accounts)
        // The dashboard query always asks for a fixed page size of 10, unlike searchAccounts,
        // which takes it from the caller.
        val params = mapOf("pageSize" to 10)
        val graphQLQueryDto = GraphQLQueryDto(dashboardAccountsQuery, params, "bbMobileDashboard")
        // Replaces the data's favourite and all-account lists with the response's IfValid
        // versions. The check is true only when both lists lack edges: favourites with edges and
        // all accounts null gives false.
        val dashboardAccounts = mboOmniChannelAPI.queryDashboardAccounts(graphQLQueryDto).mapData({ data, response -> data.copy(favouriteAccounts = response.favouriteAccountsIfValid, allAccounts = response.allAccountsIfValid) }, { it.favouriteAccounts?.edges == null && it.allAccounts?.edges == null })
        return snitchToAnalytics(dashboardAccounts, "getOmniMboDashboardAccounts")
    }

    override fun searchAccounts(isFavoriteAccounts: Boolean, searchKeyWords: String?, isTransactable: Boolean?, pageSize: Int, nextPageToken: String?): Single<AccountConnectionDto> {
        // A filter is built only for non-null, non-empty keywords and is matched against nickname,
        // BSB and account number; null or empty keywords leave keywordFilter null.
        val keywordFilter = if (searchKeyWords?.isNotEmpty() == true) {
            mapOf("value" to searchKeyWords, "fields" to listOf("NICKNAME", "BSB", "ACCOUNT_NUMBER"))
        } else {
            null
        }
        val accountsQuery = applicationContext.resources.readRawText(R.raw.mbo_accounts__get_omni_mbo_accounts)
        // takeIf turns false into null, so isFavourite is sent only as true or null, and
        // fetchPermissions is true whenever isTransactable is given. For example, arguments false,
        // null and true give isFavourite null, isTransactable true and fetchPermissions true.
        val params = mapOf("pageSize" to pageSize, "isFavourite" to isFavoriteAccounts.takeIf { it }, "keywordFilter" to keywordFilter, "isTransactable" to isTransactable, "fetchPermissions" to (isTransactable != null), "cursor" to nextPageToken)
        val graphQLQueryDto = GraphQLQueryDto(accountsQuery, params, "bbMobileSearchAccounts")
        // The check is true when edges is null or empty.
        val accountConnectionDto = mboOmniChannelAPI.queryAccounts(graphQLQueryDto).mapData({ data, response -> data.accounts }, { it.edges?.isEmpty() != false })
        return snitchToAnalytics(accountConnectionDto, "getOmniDallaNo")
    }
}
