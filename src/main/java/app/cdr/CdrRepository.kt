package app.cdr

import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import com.valrevan.service.api.cdr.model.CdrConsentDetails
import com.valrevan.service.api.cdr.model.CdrConsentDto
import com.valrevan.service.api.cdr.model.CdrDrariVoWrapperDto
import com.valrevan.service.api.cdr.model.CdrDisclosureOption
import com.valrevan.service.api.cdr.model.CdrSecondaryUser
import io.reactivex.Completable
import io.reactivex.Single

/**
 * -------------------------------------------------------------------------------------------------------
 * Repository for CDR related api calls.
 *
 * This includes:
 * - Getting All Consents, Consent Details and Consent History
 * - Checking and changing account CDR disclosure status
 * - Revoking an Account Level Consent or Full Consent
 * - Getting Secondary Users and changing their permissions
 * -------------------------------------------------------------------------------------------------------
 */
interface CdrRepository {

    /**
     * Fetches all consents, largest start date first. A response without data gives an empty list,
     * not an error.
     */
    fun getConsents(): Single<List<CdrConsentDto>>

    /**
     * Returns the list last stored by getConsents. If nothing is stored, it fetches through
     * getConsents.
     */
    fun getCachedConsents(): Single<List<CdrConsentDto>>

    /**
     * Gets the details for consentId. A response without data gives a default CdrConsentDetails,
     * not an error.
     */
    fun getConsentDetails(consentId: String): Single<CdrConsentDetails>

    /**
     * Gets the secondary users of the account [resourceId].
     * If the response carries no data, the result list will have null value.
     */
    fun getSecondaryUsers(resourceId: String): Single<List<CdrSecondaryUser>?>

    /**
     * Enables/disables the secondary user [macId] for the account [resourceId]
     */
    fun changeSecondaryUserPermission(resourceId: String, isToEnablePermission: Boolean, macId: String): Single<Boolean?>

    /**
     * Check if the bank account has any secondary user
     */
    fun hasSecondaryUser(resourceId: String): Single<Boolean>

    /**
     * Gets the CDR disclosure data for an account
     */
    fun getAccountCdrDisclosure(resourceId: String): Single<AccountCdrDisclosureData>

    /**
     * Updates the CDR disclosure option for an account
     */
    fun updateAccountCdrDisclosure(resourceId: String, cdrDisclosureOption: CdrDisclosureOption): Single<AccountCdrDisclosureData>

    /**
     * Gets the CDR Consent history for a consent ID
     */
    fun getDrariVo(consentId: String, pageSize: Int, pageNumber: Int): Single<CdrDrariVoWrapperDto>

    /**
     * Revokes a CDR Consent associated to a Bank Account.
     */
    fun revokeAccountConsent(consentId: String, accountResourceId: String): Completable

    /**
     * Revokes a Full Consent
     */
    fun revokeConsent(consentId: String): Completable
}
