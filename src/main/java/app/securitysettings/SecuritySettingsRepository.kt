package app.securitysettings

import au.com.valrevan.repository.securitysettings.model.LoginHistoryList
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowserList
import fu.b_2
import fu.v_2

/**
 * Implementations return b_2 for the nickname and revoke calls and v_2 for the reads and the
 * preference update. Fingerprint strings identify browsers.
 */
interface SecuritySettingsRepository {
    fun updateBrowserNickname(fingerprint: String, nickname: String): b_2
    fun revokeAllTrustedBrowsers(fingerprints: List<String>): b_2
    fun getLoginHistory(page: Int, pageSize: Int): v_2<LoginHistoryList>
    fun getRegisteredBrowsers(): v_2<RegisteredBrowserList>
    fun getSecurityPreference(key: String): v_2<String>
    fun revokeTrustedBrowser(fingerprint: String): b_2
    fun setSecurityPreference(key: String, value: String): v_2<String>
}
