package com.valrevan.service.api.cdr

import annotations.LegacyApi
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureWrapperDto
import com.valrevan.service.api.cdr.model.CdrChangeSecondaryUserPermissionWrapperDto
import com.valrevan.service.api.cdr.model.CdrConsentDetailsWrapperDto
import com.valrevan.service.api.cdr.model.CdrDrariVoWrapperDto
import com.valrevan.service.api.cdr.model.CdrConsentsWrapperDto
import com.valrevan.service.api.cdr.model.CdrDisclosureOption
import com.valrevan.service.api.cdr.model.CdrHasSecondaryUserWrapperDto
import com.valrevan.service.api.cdr.model.CdrSecondaryUsersWrapperDto
import com.valrevan.service.api.consents.model.ConsentDetailsWrapperDto
import com.valrevan.service.api.consents.model.ConsentType
import com.valrevan.service.api.consents.model.ConsentsDataDto
import com.valrevan.service.api.consents.model.UpdateConsentResourcesRequest
import com.valrevan.service.api.consents.model.UpdateConsentWrapperDto
import io.reactivex.Completable
import io.reactivex.Single

interface CdrService {
    /**
     * Constants shared by callers and implementations, so the literals stay in one place.
     */
    companion object {

        const val AMEND_CONSENT_SUCCESS_RESULT = "OK"
        /**
         * Request name reported to analytics for getDrariVo. Renaming it changes the name
         * under which those calls are recorded.
         */
        const val REQUEST_GET_CONSENT_HISTORY = "getDrariVo"
    }

    /**
     * To get the list of existing consents provided by customer.
     *
     * Gets the list of CDR consents setup by the customer.
     * @return List of CdrConsentsWrapperDto
     */
    @LegacyApi
    fun getConsents(): Single<CdrConsentsWrapperDto>

    /**
     * To get the list of existing consents provided by customer. This can also be filtered by [consentType].
     *
     * @param consentType To filter list by consent type. Currently only supporting single consent type, [ConsentType].
     * @return ConsentsDataDto with the consents
     */
    fun getConsents(consentType: ConsentType? = null): Single<ConsentsDataDto>

    /**
     * To get details of existing consent.
     *
     * Gets consent details such as status, provider and accounts.
     * @param consentId to query specific consent
     */
    @LegacyApi
    fun getConsentDetails(consentId: String): Single<CdrConsentDetailsWrapperDto>

    /**
     * To get consent details setup by customer provided by the consent id which also filtered by using [consentType].
     *
     * @param consentId to query specific consent
     * @param consentType to filter by consent type. Currently only supporting consent type, [ConsentType].
     */
    fun getConsentDetails(consentId: String, consentType: ConsentType): Single<ConsentDetailsWrapperDto>

    /**
     * Revoke CDR Consent. 
     *
     * @param consentId is the id value obtained from getConsents() API
     * @return Completable on success Or an error response on failure
     */
    fun revokeConsent(consentId: String): Completable

    /** Revoke Consent.
     * @param consentType  Consent Type
     * @param consentId Unique ID for Consent.
     * @return Success Or an error response on failure
     */
    fun revokeConsent(consentType: String, consentId: String): Single<UpdateConsentWrapperDto>

    /**
     * To get the list of secondary users associated with the account
     * @param resourceId id of the account
     * @return List of CdrSecondaryUsersWrapperDto
     */
    fun getSecondaryUsers(resourceId: String): Single<CdrSecondaryUsersWrapperDto>


    /**
     * To change secondary user account permission
     * @param resourceId id of the account
     * @param isToEnablePermission whether the permission is enabled or disabled
     * @param macId id of the secondary user
     */
    fun changeSecondaryUserPermission(resourceId: String, isToEnablePermission: Boolean, macId: String): Single<CdrChangeSecondaryUserPermissionWrapperDto>

    /**
     * To get the history of consent changes/actions when applicable
     * @param consentId to query consent history
     * @param pageSize page size
     * @param pageNumber page number
     */
    fun getDrariVo(consentId: String, pageSize: Int, pageNumber: Int): Single<CdrDrariVoWrapperDto>

    /**
     * To revoke the consent for a particular account
     * @param consentId id of the consent
     * @param accountResourceId id of the account
     */
    fun revokeAccountConsent(consentId: String, accountResourceId: String): Completable

    /** Update Consent Resources Status
     * @param consentType  Consent Type
     * @param consentId Unique ID for Consent.
     * @param request  Update request
     * @return Success Or an error response on failure
     */
    fun updateConsentResourcesDataSharingStatus(consentType: String, consentId: String, request: UpdateConsentResourcesRequest): Single<UpdateConsentWrapperDto>

    /**
     * To get if an account has secondary users associated with it
     * @param resourceId id of the account
     */
    fun hasSecondaryUser(resourceId: String): Single<CdrHasSecondaryUserWrapperDto>

    /**
     * To get the Account CDR disclosure settings
     * @param resourceId id of the account
     */
    fun getAccountCdrDisclosure(resourceId: String): Single<AccountCdrDisclosureWrapperDto>

    /**
     * To update the Account CDR disclosure settings
     * @param resourceId id of the account
     */
    fun updateAccountCdrDisclosure(resourceId: String, cdrDisclosureOption: CdrDisclosureOption): Single<AccountCdrDisclosureWrapperDto>

}
