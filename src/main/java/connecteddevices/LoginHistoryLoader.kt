/*
 * Supplies pages of login history to a pagination loader, using an integer page index as the page
 * token. It drops entries whose event description template is empty, and it hands back a next
 * token only while the repository reports more pages.
 */
package connecteddevices

import au.com.valrevan.pagination.PaginationLoader
import au.com.valrevan.repository.securitysettings.model.LoginHistoryDetails
import app.securitysettings.SecuritySettingsRepository
import io.reactivex.Single

class LoginHistoryLoader(
    private val securitySettingsRepository: SecuritySettingsRepository
) : PaginationLoader.DataSource<LoginHistoryDetails> {
    override fun loadPage(
        pageSize: Int,
        pageToken: Any?,
        forceRefresh: Boolean
    ): Single<PaginationLoader.DataSource.Result<LoginHistoryDetails>> {
        // A null token, as on the first request, or any token that is not an Int starts at page 0.
        val currentToken = pageToken as? Int ?: 0
        // For example, token 2 with hasMore true gives next token 3, while hasMore false gives
        // null, which ends paging.
        return securitySettingsRepository.getLoginHistory(
          currentToken, pageSize).map { loginHistory ->
          PaginationLoader.DataSource.Result(
            loginHistory.loginHistoryDetailsList
                .filterNot { item -> item.eventDescriptionTemplate == "" },
            if (loginHistory.hasMore) currentToken + 1 else null
          )
        }
    }
}
