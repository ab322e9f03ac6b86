/*
 * Declares the security-settings operations as RxJava calls: paged login history, the list of
 * registered browsers, reading and writing a preference by key, revoking one or several trusted
 * browsers by fingerprint, and renaming a browser. Reads and the preference write emit one result
 * through Single. Revokes and renames only signal completion or error through Completable.
 */
package com.valrevan.service.api.securitysettings

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsListDtoWrapper
import com.valrevan.service.api.securitysettings.model.RegisteredBrowserListDtoWrapper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDtoWrapper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import io.reactivex.Completable
import io.reactivex.Single

interface SecuritySettingsService : ValrevanService {

    fun getLoginHistory(page: Int, pageSize: Int): Single<LoginHistoryDetailsListDtoWrapper>

    fun getRegisteredBrowsers(): Single<RegisteredBrowserListDtoWrapper>

    fun getSecurityPreference(key: String): Single<SecurityPreferenceDtoWrapper>

    fun revokeAllTrustedBrowser(fingerprints: List<String>): Completable

    fun revokeTrustedBrowser(fingerprint: String): Completable

    fun setSecurityPreference(key: String, value: String): Single<SecurityPreferenceUpdateDto>

    fun updateBrowserNickName(fingerprint: String, nickname: String): Completable

    /**
     * Request labels. The implementation passes each one to snitchToAnalytics together with the
     * matching call, so every method is reported under its own name.
     */
    companion object {
        const val REQUEST_GET_LOGIN_HISTORY = "getLoginHistory"
        const val REQUEST_GET_REGISTERED_BROWSERS = "getRegisteredBrowsers"
        const val REQUEST_GET_SECURITY_PREFERENCE = "getSecurityPreference"
        const val REQUEST_REVOKE_ALL_TRUSTED_BROWSERS = "revokeAllTrustedBrowsers"
        const val REQUEST_REVOKE_TRUSTED_BROWSER = "revokeTrustedBrowser"
        const val REQUEST_SET_SECURITY_PREFERENCE = "setSecurityPreference"
        const val REQUEST_UPDATE_BROWSER_NICKNAME = "updateBrowserNickName"
    }
}
