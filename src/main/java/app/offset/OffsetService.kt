/*
 * Implements OffsetApi by calling NewToBankService, joining eligibility results with the account
 * repository, caching and merging joint-holder lookups, and invalidating named cache dependencies
 * after successful writes. Every public method subscribes on requestScheduler.mainScheduler, so
 * work starts there whatever thread the caller is on.
 */
package app.offset

import accounts2.AccountApi
import accounts2.findByResourceId
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.offers.model.AccountHolder
import au.com.valrevan.repository.offers.model.AccountHolderList
import com.valrevan.service.api.ntb.NewToBankService
import com.valrevan.service.api.offers.model.OpenOffsetResponseDto
import com.valrevan.service.api.offers.model.name
import com.valrevan.service.api.offset.model.EligibleAccountDto
import com.valrevan.service.api.offset.model.EligibleAccountsDto
import com.valrevan.service.api.offset.model.OffsetApplicationRequestPayloadDto
import com.valrevan.service.api.offset.model.OffsetSubmitApplicationResponseDto
import com.valrevan.service.api.offset.model.OpeningAccountApplicationResponseDto
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import io.reactivex.Single

class OffsetService(
    private val requestScheduler: SchedulerProvider,
    private val accountsRepository: AccountApi,
    private val cacheDependencyManager: CacheInvalidator,
    cache: Cache,
    private val newToBankService: NewToBankService,
    private val clusterRequest: RequestDeduplicator
) : OffsetApi {

    /**
     * Wraps the injected cache; only the joint-holder lookup reads through it.
     */
    private val cacheRequests = ObservableCache(cache)

    override fun patchOffsetApplication(
        applicationId: String,
        application: OffsetApplicationRequestPayloadDto
    ): Single<OffsetSubmitApplicationResponseDto> {
        // Patch and submit run in sequence: submission starts only after the patch succeeds, and
        // the Single emits the submit response. The submitApplicationV2 invalidation runs only
        // when both steps succeed, so a failure at either step leaves the cache untouched.
        return newToBankService.patchOffsetApplication(applicationId, application)
            .flatMap { submitApplicationRequest(applicationId, it) }
            .doOnSuccess { invalidateSubmitCache(it) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getEligibleAccountDtos(productId: String): Single<List<EligibleAccountDto>> {
        return newToBankService.getEligibleAccounts(productId)
            .map { filterEligibleAccounts(it) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getEligibleAccounts(productId: String): Single<List<Account>> {
        // zip waits for both sources and fails if either fails. The result follows the order of
        // the eligible list, and eligible entries whose resourceId matches no account are dropped,
        // so three eligible ids with one unknown yield two accounts.
        return Single.zip(accountsRepository.getAllAccounts(), getEligibleAccountDtos(productId)) { accounts: AccountList, eligible: List<EligibleAccountDto> ->
            eligible.mapNotNull { eligibleAccount ->
                accounts.findByResourceId(eligibleAccount.resourceId)
            }
        }.subscribeOn(requestScheduler.mainScheduler)
    }

    override fun getJointAccountHoldersV2(resourceId: String?, productId: String): Single<List<AccountHolder>> {
        // A null resourceId is rendered as the text null, so productId P1 with no resource gives
        // getJointAccountHoldersV2_P1_null. The same key names both the runOnceSingle slot and the
        // cache entry.
        val cacheKey = "getJointAccountHoldersV2_${productId}_${resourceId}"

        return clusterRequest.runOnceSingle(cacheKey) {
            cacheRequests.getWithRefresh(AccountHolderList::class.java, cacheKey, false) {
                newToBankService.getJointAccountHoldersV2(resourceId, productId)
                    .map {
                        AccountHolderList(
                            it.jointHolders.orEmpty().map { holder ->
                                AccountHolder(
                                    macId = holder.mac,
                                    name = holder.name(),
                                    isDuplicate = holder.isDuplicate,
                                    resourceId = holder.resourceId
                                )
                            }
                        )
                    }
            }.map { it.accountHolders }.subscribeOn(requestScheduler.mainScheduler)
        }
    }

    override fun getOffsetApplication(applicationId: String): Single<OpeningAccountApplicationResponseDto> {
        return newToBankService.getOffsetApplication(applicationId)
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun openOffsetAccount(payloadDto: OffsetApplicationRequestPayloadDto): Single<OpenOffsetResponseDto> {
        // The openProductOffer dependency is invalidated only after a successful open.
        return newToBankService.openOffsetAccount(payloadDto)
            .doOnSuccess { invalidateOpenOffsetCache(it) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Only the applicationId is passed to submitApplication; the patch response arrives here
     * through flatMap, but its contents are not sent.
     */
    private fun submitApplicationRequest(
        applicationId: String,
        response: OpeningAccountApplicationResponseDto
    ) = newToBankService.submitApplication(applicationId)

    private fun invalidateSubmitCache(result: OffsetSubmitApplicationResponseDto) =
        cacheDependencyManager.invalidate("submitApplicationV2")

    private fun invalidateOpenOffsetCache(result: OpenOffsetResponseDto) =
        cacheDependencyManager.invalidate("openProductOffer")

    private fun filterEligibleAccounts(response: EligibleAccountsDto) =
        response.eligibleAccounts.filter { it.isEligible }
}
