/*
 * Wraps each CdrService call so it subscribes on the scheduler provider's mainScheduler, and turns
 * response wrappers into their data payloads through private extraction helpers. Consents are
 * sorted by start date, newest first, and the last successful list is kept in memory;
 * getCachedConsents reuses that list and otherwise falls back to a network fetch. The extraction
 * helpers handle missing data in different ways: some pass null through, one throws ApiException2,
 * one substitutes a default instance and one reads null as false. getDrariVo and both revoke calls
 * return the service result without mapping.
 */
package app.cdr

import app.core.ApiException2
import app.core.SchedulerProvider
import com.valrevan.service.api.cdr.CdrService
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureWrapperDto
import com.valrevan.service.api.cdr.model.CdrChangeSecondaryUserPermissionWrapperDto
import com.valrevan.service.api.cdr.model.CdrConsentDetails
import com.valrevan.service.api.cdr.model.CdrConsentDetailsWrapperDto
import com.valrevan.service.api.cdr.model.CdrConsentDto
import com.valrevan.service.api.cdr.model.CdrDrariVoWrapperDto
import com.valrevan.service.api.cdr.model.CdrConsentsWrapperDto
import com.valrevan.service.api.cdr.model.CdrDisclosureOption
import com.valrevan.service.api.cdr.model.CdrHasSecondaryUserWrapperDto
import com.valrevan.service.api.cdr.model.CdrSecondaryUser
import com.valrevan.service.api.cdr.model.CdrSecondaryUsersWrapperDto
import io.reactivex.Completable
import io.reactivex.Single

class CdrRepositoryImpl(private val cdrService: CdrService,
                        private val mRequestScheduler: SchedulerProvider) : CdrRepository {

    /**
     * Holds the sorted list from the last successful getConsents. Any error from that call resets
     * it to null, so the next getCachedConsents goes back to the network.
     */
    private var cachedConsents: List<CdrConsentDto>? = null

    /**
     * Sorting happens in map before doOnSuccess, so the cached list is already in date order. An
     * empty or missing data list is cached as an empty, non-null list, so later getCachedConsents
     * calls will not refetch. None of these side effects run until the Single is subscribed.
     */
    override fun getConsents(): Single<List<CdrConsentDto>> =
            cdrService.getConsents().map { extractConsents(it) }.doOnSuccess { cachedConsents = it }.doOnError { cachedConsents = null }
                    .subscribeOn(mRequestScheduler.mainScheduler)

    /**
     * A cache hit is returned through Single.just without using the scheduler. A miss delegates to
     * getConsents, which fills the cache on success.
     */
    override fun getCachedConsents(): Single<List<CdrConsentDto>> =
            cachedConsents?.let { Single.just(it) } ?: getConsents()

    /**
     * Missing data yields a default-constructed CdrConsentDetails rather than an error.
     */
    override fun getConsentDetails(consentId: String) : Single<CdrConsentDetails> =
            cdrService.getConsentDetails(consentId).map { extractConsentDetails(it) }.subscribeOn(mRequestScheduler.mainScheduler)


    override fun getSecondaryUsers(resourceId: String): Single<List<CdrSecondaryUser>?>
    = cdrService.getSecondaryUsers(resourceId).subscribeOn(mRequestScheduler.mainScheduler).map { extractSecondaryUsers(it) }


    override fun changeSecondaryUserPermission(resourceId: String, isToEnablePermission: Boolean, macId: String):Single<Boolean?>
            = cdrService.changeSecondaryUserPermission(resourceId, isToEnablePermission, macId).subscribeOn(mRequestScheduler.mainScheduler).map { extractPermissionCompleted(it) }

    /**
     * Missing data, or a null hasSecondaryUser, both map to false, so the result is always a plain
     * Boolean.
     */
    override fun hasSecondaryUser(resourceId: String): Single<Boolean>
            = cdrService.hasSecondaryUser(resourceId).subscribeOn(mRequestScheduler.mainScheduler).map { extractHasSecondaryUser(it) }

    /**
     * This uses the non-throwing extractor plus !!, so missing data fails as a
     * NullPointerException. updateAccountCdrDisclosure instead fails with ApiException2.
     */
    override fun getAccountCdrDisclosure(resourceId: String): Single<AccountCdrDisclosureData>
            = cdrService.getAccountCdrDisclosure(resourceId).map { extractAccountDisclosure(it)!! }.subscribeOn(mRequestScheduler.mainScheduler)


    /**
     * Missing data in the response surfaces as an ApiException2 error on the returned Single.
     */
    override fun updateAccountCdrDisclosure(resourceId: String, cdrDisclosureOption: CdrDisclosureOption)
            : Single<AccountCdrDisclosureData> = cdrService.updateAccountCdrDisclosure(resourceId, cdrDisclosureOption)
            .map { extractAccountCdrDisclosure(it) }.subscribeOn(mRequestScheduler.mainScheduler)

    /**
     * The page size and page number are passed through unchanged, and the whole wrapper is
     * returned, not just its data.
     */
    override fun getDrariVo(consentId: String, pageSize: Int, pageNumber: Int): Single<CdrDrariVoWrapperDto>
            = cdrService.getDrariVo(consentId, pageSize, pageNumber).subscribeOn(mRequestScheduler.mainScheduler)


    override fun revokeAccountConsent(consentId: String, accountResourceId: String): Completable =
            cdrService.revokeAccountConsent(consentId, accountResourceId).subscribeOn(mRequestScheduler.mainScheduler)


    override fun revokeConsent(consentId: String): Completable =
            cdrService.revokeConsent(consentId).subscribeOn(mRequestScheduler.mainScheduler)

    // ================================================= Extractions ===========================================================

    private fun extractConsents(wrapper: CdrConsentsWrapperDto): List<CdrConsentDto> =
            wrapper.data?.sortedWith(ConsentStartDateComparator()) ?: emptyList()

    /**
     * Returns null when either data or users is absent. An empty users list stays an empty list.
     */
    private fun extractSecondaryUsers(wrapper: CdrSecondaryUsersWrapperDto): List<CdrSecondaryUser>? =
        wrapper.data?.users

    /**
     * This function will not throw an error on a null value
     */
    private fun extractPermissionCompleted(wrapper: CdrChangeSecondaryUserPermissionWrapperDto): Boolean? =
            wrapper.data?.isCompleted


    /**
     * This function extracts the data object from the [AccountCdrDisclosureWrapperDto] and throws if it is null
     *
     * @throws [ApiException2] error when disclosure data is null
     */
    private fun extractAccountCdrDisclosure(wrapper: AccountCdrDisclosureWrapperDto): AccountCdrDisclosureData =
            wrapper.data ?: throw ApiException2("Account CDR disclosure data is null")


    /**
     * This function will not throw an error on a null value, it returns the null value as is
     */
    private fun extractAccountDisclosure(wrapper: AccountCdrDisclosureWrapperDto): AccountCdrDisclosureData? =
            wrapper.data


    private fun extractConsentDetails(wrapper: CdrConsentDetailsWrapperDto): CdrConsentDetails =
            wrapper.data ?: CdrConsentDetails()


    /**
     * This function will not throw an error on a null value
     */
    private fun extractHasSecondaryUser(wrapper: CdrHasSecondaryUserWrapperDto): Boolean =
            wrapper.data?.hasSecondaryUser == true

    // ================================================= Comparators ===========================================================

    class ConsentStartDateComparator : Comparator<CdrConsentDto> {
        /**
         * The arguments are swapped relative to the parameter order, which gives descending order.
         * For example, if A starts before B, compare(A, B) is positive, so B sorts first.
         * compareValues ranks null below any value, so consents with a null startDate end up last.
         */
        override fun compare(oldConsent: CdrConsentDto, newConsent: CdrConsentDto): Int =
                compareValues(newConsent.startDate, oldConsent.startDate)
    }
}
