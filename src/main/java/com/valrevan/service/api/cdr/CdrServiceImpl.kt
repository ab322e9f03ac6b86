/*
 * Implements CdrService by passing each call on to ChannelServicesAPI, which BaseChannelService
 * holds along with analytics. Most methods forward their arguments unchanged. Others reshape them
 * first: enum consent types become their names, flags and ids are packed into request DTOs, and
 * consent id and type are swapped into the API's order. getDrariVo is the only method that adds
 * the SDK session id and analytics reporting. Legacy and typed overloads call separate API methods
 * and return different DTOs.
 */
package com.valrevan.service.api.cdr

import com.valrevan.service.api.cdr.CdrService.Companion.REQUEST_GET_CONSENT_HISTORY
import analytics2.Analytics
import app.analytics5.MeltaTecSdk
import annotations.LegacyApi
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureWrapperDto
import com.valrevan.service.api.cdr.model.CdrChangeSecondaryUserPermissionWrapperDto
import com.valrevan.service.api.cdr.model.CdrConsentDetailsWrapperDto
import com.valrevan.service.api.cdr.model.CdrDrariVoWrapperDto
import com.valrevan.service.api.cdr.model.CdrConsentsWrapperDto
import com.valrevan.service.api.cdr.model.CdrDisclosureOption
import com.valrevan.service.api.cdr.model.CdrHasSecondaryUserWrapperDto
import com.valrevan.service.api.cdr.model.CdrRevokeAccountConsentRequestDto
import com.valrevan.service.api.cdr.model.CdrRevokeAccountsInfo
import com.valrevan.service.api.cdr.model.CdrRevokeConsentSecondaryInstruction
import com.valrevan.service.api.cdr.model.CdrSecondaryUsersWrapperDto
import com.valrevan.service.api.cdr.model.CdrUpdateSecondaryUserPermissionRequest
import com.valrevan.service.api.consents.model.ConsentDetailsWrapperDto
import com.valrevan.service.api.consents.model.ConsentType
import com.valrevan.service.api.consents.model.ConsentsDataDto
import com.valrevan.service.api.consents.model.UpdateConsentResourcesRequest
import com.valrevan.service.api.consents.model.UpdateConsentWrapperDto
import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Completable
import io.reactivex.Single

class CdrServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) : BaseChannelService(channelServicesAPI, analytics), CdrService {

    /**
     * A null consentType sends a null filter to getConsentList; otherwise the enum name is sent,
     * e.g. the name of the chosen ConsentType constant.
     */
    override fun getConsents(consentType: ConsentType?): Single<ConsentsDataDto> = channelServicesAPI.getConsentList(consentType?.name)

    /**
     * Builds a new MacServiceThrowable that copies the status code, error type, url and message of
     * the old one. The throwable is returned and never thrown here, hence the suppression.
     */
    @Suppress("ThrowableNotThrown")
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable = MacServiceThrowable(
        macServiceThrowableOld.httpStatusCode,
        macServiceThrowableOld.errorType,
        macServiceThrowableOld.url,
        macServiceThrowableOld.message
    )

    /**
     * The flag and macId go into the request body, while resourceId is passed on as its own
     * argument.
     */
    override fun changeSecondaryUserPermission(
        resourceId: String,
        isToEnablePermission: Boolean,
        macId: String
    ): Single<CdrChangeSecondaryUserPermissionWrapperDto> = channelServicesAPI.changeSecondaryUserPermission(resourceId, CdrUpdateSecondaryUserPermissionRequest(isToEnablePermission, macId))

    override fun getAccountCdrDisclosure(resourceId: String): Single<AccountCdrDisclosureWrapperDto> = channelServicesAPI.getAccountCdrDisclosure(resourceId)

    override fun getConsentDetails(consentId: String, consentType: ConsentType): Single<ConsentDetailsWrapperDto> = channelServicesAPI.getConsentDetails(consentId, consentType.name)

    /**
     * The session id is read from MeltaTecSdk when this method is called, not when the Single is
     * subscribed. The call is then wrapped with snitchToAnalytics under
     * REQUEST_GET_CONSENT_HISTORY.
     */
    override fun getDrariVo(consentId: String, pageSize: Int, pageNumber: Int): Single<CdrDrariVoWrapperDto> =
        channelServicesAPI.getCdrDrariVo(MeltaTecSdk.getSessionId(), consentId, pageSize, pageNumber)
            .snitchToAnalytics(REQUEST_GET_CONSENT_HISTORY)

    override fun getSecondaryUsers(resourceId: String): Single<CdrSecondaryUsersWrapperDto> =
        channelServicesAPI.getSecondaryUsers(resourceId)

    override fun hasSecondaryUser(resourceId: String): Single<CdrHasSecondaryUserWrapperDto> =
        channelServicesAPI.hasSecondaryUser(resourceId)

    override fun updateAccountCdrDisclosure(
        resourceId: String,
        cdrDisclosureOption: CdrDisclosureOption
    ): Single<AccountCdrDisclosureWrapperDto> = channelServicesAPI.updateAccountCdrDisclosure(resourceId, cdrDisclosureOption)

    /**
     * The API call takes consentId before consentType, the reverse of this method's parameter
     * order, so reordering these arguments changes which value goes where.
     */
    override fun updateConsentResourcesDataSharingStatus(consentType: String, consentId: String, request: UpdateConsentResourcesRequest): Single<UpdateConsentWrapperDto> =
        channelServicesAPI.updateConsentResourcesDataSharingStatus(consentId, consentType, request)

    /**
     * Legacy overload: it uses the CDR-specific details call and ignores consent type.
     */
    @LegacyApi
    override fun getConsentDetails(consentId: String): Single<CdrConsentDetailsWrapperDto> = channelServicesAPI.getCdrConsentDetails(consentId)

    @LegacyApi
    override fun getConsents(): Single<CdrConsentsWrapperDto> = channelServicesAPI.getCdrConsents()

    override fun revokeConsent(consentId: String): Completable = channelServicesAPI.revokeCdrConsent(consentId)

    /**
     * As with the resource update, consentId is passed ahead of consentType.
     */
    override fun revokeConsent(consentType: String, consentId: String): Single<UpdateConsentWrapperDto> = channelServicesAPI.revokeConsent(consentId, consentType)

    /**
     * The single account id is wrapped in a one-element list inside the secondary instruction, so
     * each call revokes exactly one account from the consent.
     */
    override fun revokeAccountConsent(consentId: String, accountResourceId: String): Completable =
        channelServicesAPI.revokeCdrAccountConsent(
            CdrRevokeAccountConsentRequestDto(CdrRevokeConsentSecondaryInstruction(consentId, listOf(CdrRevokeAccountsInfo(accountResourceId))))
        )


}
