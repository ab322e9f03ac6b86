/*
 * Implements the security settings contract by delegating each call to SecuritySettingsService,
 * mapping DTO responses into domain models or preference strings, and subscribing every call on
 * the provider's mainScheduler. Reads go service, then map, then subscribeOn. Writes with no
 * payload pass the service Completable through with only the scheduler attached. Setting a
 * preference also converts the name before sending and wraps the request with attachMfaAction
 * before mapping the reply.
 */
package app.securitysettings

import app.mfa.attachMfaAction
import app.securitysettings2.LoginHistoryListMapper
import app.securitysettings2.RegisteredBrowserListMapper
import au.com.valrevan.repository.securitysettings.model.LoginHistoryList
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowserList
import com.valrevan.service.api.securitysettings.SecuritySettingsService
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsListDtoWrapper
import com.valrevan.service.api.securitysettings.model.RegisteredBrowserListDtoWrapper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDtoWrapper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import app.core.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single

class SecuritySettingsRepositoryImpl(
    private val securitySettingsService: SecuritySettingsService,
    private val requestScheduler: SchedulerProvider
) : SecuritySettingsRepository {

    /**
     * A new mapper instance is created for each conversion rather than held as a field.
     */
    private fun LoginHistoryDetailsListDtoWrapper.toLoginHistoryList(): LoginHistoryList = LoginHistoryListMapper().toDomain(this)
    private fun RegisteredBrowserListDtoWrapper.toRegisteredBrowserList(): RegisteredBrowserList = RegisteredBrowserListMapper().toDomain(this)
    /**
     * A missing data wrapper passes null into the name lookup, so how an absent preference is
     * named rests on mapSecurityLevelToSecurityLevelName.
     */
    private fun SecurityPreferenceDtoWrapper.toSecurityPreferenceName(): String = SecurityPreferenceDto.mapSecurityLevelToSecurityLevelName(data?.preference)
    /**
     * Non-null assertion: a response whose value is null throws NullPointerException inside map,
     * which surfaces as an error on the Single returned by setSecurityPreference.
     */
    private fun SecurityPreferenceUpdateDto.toPreferenceValue(): String = this.value!!

    override fun updateBrowserNickname(fingerprint: String, nickname: String): Completable = securitySettingsService.updateBrowserNickName(fingerprint, nickname).subscribeOn(requestScheduler.mainScheduler)

    override fun revokeAllTrustedBrowsers(fingerprints: List<String>): Completable = securitySettingsService.revokeAllTrustedBrowser(fingerprints).subscribeOn(requestScheduler.mainScheduler)

    override fun getLoginHistory(page: Int, pageSize: Int): Single<LoginHistoryList> = securitySettingsService.getLoginHistory(page, pageSize)
        .map { it.toLoginHistoryList() }
        .subscribeOn(requestScheduler.mainScheduler)

    override fun getRegisteredBrowsers(): Single<RegisteredBrowserList> = securitySettingsService.getRegisteredBrowsers()
        .map { it.toRegisteredBrowserList() }
        .subscribeOn(requestScheduler.mainScheduler)

    override fun getSecurityPreference(key: String): Single<String> = securitySettingsService.getSecurityPreference(key)
        .map { it.toSecurityPreferenceName() }
        .subscribeOn(requestScheduler.mainScheduler)

    override fun revokeTrustedBrowser(fingerprint: String): Completable = securitySettingsService.revokeTrustedBrowser(fingerprint).subscribeOn(requestScheduler.mainScheduler)

    /**
     * The caller passes a preference name, which is converted to the service's level form first;
     * the returned string is the value from the update response, not the argument.
     */
    override fun setSecurityPreference(key: String, value: String): Single<String> {
        val preferenceNUmber = SecurityPreferenceDto.mapSecurityLevelNameToSecurityLevel(value)
        val apiResult: Single<SecurityPreferenceUpdateDto> = securitySettingsService.setSecurityPreference(key, preferenceNUmber)
            .subscribeOn(requestScheduler.mainScheduler)
        val mfaAction = "UPDATE_SECURITY_PREFERENCE"

        return apiResult.attachMfaAction(mfaAction).map { it.toPreferenceValue() }
    }
}
