/*
 * Implements the security-settings calls by forwarding each one to the matching ChannelServicesAPI
 * method. It then hands the resulting Single or Completable, together with that method's request
 * label, to the inherited snitchToAnalytics. Parameters are packed into request DTOs where the
 * endpoint takes a body. Only the preference write adds its own status check before the result is
 * returned. The class keeps no state beyond what its constructor passes to the base class.
 */
package com.valrevan.service.api.securitysettings

import com.valrevan.service.api.securitysettings.SecuritySettingsService.Companion.REQUEST_GET_LOGIN_HISTORY
import com.valrevan.service.api.securitysettings.SecuritySettingsService.Companion.REQUEST_GET_REGISTERED_BROWSERS
import com.valrevan.service.api.securitysettings.SecuritySettingsService.Companion.REQUEST_GET_SECURITY_PREFERENCE
import com.valrevan.service.api.securitysettings.SecuritySettingsService.Companion.REQUEST_REVOKE_ALL_TRUSTED_BROWSERS
import com.valrevan.service.api.securitysettings.SecuritySettingsService.Companion.REQUEST_REVOKE_TRUSTED_BROWSER
import com.valrevan.service.api.securitysettings.SecuritySettingsService.Companion.REQUEST_SET_SECURITY_PREFERENCE
import com.valrevan.service.api.securitysettings.SecuritySettingsService.Companion.REQUEST_UPDATE_BROWSER_NICKNAME

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsListDtoWrapper
import com.valrevan.service.api.securitysettings.model.RegisteredBrowserListDtoWrapper
import com.valrevan.service.api.securitysettings.model.RevokeAllTrustedBrowsersRequestDto
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDtoWrapper
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import com.valrevan.service.api.securitysettings.model.UpdateBrowserNicknameRequestDto
import io.reactivex.Completable
import io.reactivex.Single

internal class SecuritySettingsServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    analytics: Analytics
) :
    BaseChannelService(channelServicesAPI, analytics), SecuritySettingsService {

    /**
     * Builds a new MacServiceThrowable from the old one's status code, error type, URL and
     * message, and only those four values are passed to the new instance.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    /**
     * Page and page size go to the endpoint unchanged, with no range check here.
     */
    override fun getLoginHistory(page: Int, pageSize: Int): Single<LoginHistoryDetailsListDtoWrapper> {
        return super.snitchToAnalytics(channelServicesAPI.getLoginHistory(page, pageSize), REQUEST_GET_LOGIN_HISTORY)
    }

    override fun getRegisteredBrowsers(): Single<RegisteredBrowserListDtoWrapper> {
        return super.snitchToAnalytics(
            channelServicesAPI.getRegisteredBrowsers(),
            REQUEST_GET_REGISTERED_BROWSERS
        )
    }

    override fun getSecurityPreference(key: String): Single<SecurityPreferenceDtoWrapper> {
        return super.snitchToAnalytics(channelServicesAPI.getSecurityPreference(key), REQUEST_GET_SECURITY_PREFERENCE)
    }

    /**
     * The whole fingerprint list travels as the body of one request, so every revocation goes out
     * in a single call.
     */
    override fun revokeAllTrustedBrowser(fingerprints: List<String>): Completable {
        return super.snitchToAnalytics(
            channelServicesAPI.revokeAllTrustedBrowsers(RevokeAllTrustedBrowsersRequestDto(fingerprints)),
            REQUEST_REVOKE_ALL_TRUSTED_BROWSERS
        )
    }

    override fun revokeTrustedBrowser(fingerprint: String): Completable {
        return super.snitchToAnalytics(
            channelServicesAPI.revokeTrustedBrowser(fingerprint),
            REQUEST_REVOKE_TRUSTED_BROWSER
        )
    }

    /**
     * The update body carries the key and value, with oldValue left null. checkSuccessStatus runs
     * on the raw wrapper first, because the status and the challenge flag live there. If it
     * throws, RxJava delivers the exception as an error from the Single, so a rejected update
     * becomes an error before any unwrapping. Only after that is the wrapper turned into the
     * SecurityPreferenceUpdateDto the method returns, and then the whole chain is labelled for
     * analytics.
     */
    override fun setSecurityPreference(key: String, value: String): Single<SecurityPreferenceUpdateDto> {
        return super.snitchToAnalytics(
            channelServicesAPI.setSecurityPreference(SecurityPreferenceUpdateDto(key, value))
                .doOnSuccess { it.checkSuccessStatus() }
                .toDataOrThrowable(),
            REQUEST_SET_SECURITY_PREFERENCE
        )
    }

    /**
     * Fingerprint and nickname are packed together into one request body.
     */
    override fun updateBrowserNickName(fingerprint: String, nickname: String): Completable {
        return super.snitchToAnalytics(
            channelServicesAPI.updateBrowserNickname(UpdateBrowserNicknameRequestDto(fingerprint, nickname)),
            REQUEST_UPDATE_BROWSER_NICKNAME
        )
    }
}
