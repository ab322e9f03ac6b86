/*
 * Declares an Rx contract for security settings: renaming and revoking trusted browsers by
 * fingerprint, paged login history, the registered browser list, and reading or writing a keyed
 * security preference. Calls without a result return Completable; the rest return Single.
 */
package app.securitysettings

import au.com.valrevan.repository.securitysettings.model.LoginHistoryList
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowserList
import io.reactivex.Completable
import io.reactivex.Single

interface SecuritySettingsRepository {
    fun updateBrowserNickname(fingerprint: String, nickname: String): Completable
    fun revokeAllTrustedBrowsers(fingerprints: List<String>): Completable
    fun getLoginHistory(page: Int, pageSize: Int): Single<LoginHistoryList>
    fun getRegisteredBrowsers(): Single<RegisteredBrowserList>
    fun getSecurityPreference(key: String): Single<String>
    fun revokeTrustedBrowser(fingerprint: String): Completable
    fun setSecurityPreference(key: String, value: String): Single<String>
}
