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
import fu.v_2
import fu.C
import fu.M
import fu.Z
import fu.x
import app.core.RequestDeduplicator
import app.core.SchedulerProvider

class OffsetService(
    private val requestScheduler: SchedulerProvider,
    private val accountsRepository: AccountApi,
    private val cacheDependencyManager: CacheInvalidator,
    cache: Cache,
    private val newToBankService: NewToBankService,
    private val clusterRequest: RequestDeduplicator
) : OffsetApi {

    /**
     * Holds getJointAccountHoldersV2 results as AccountHolderList, under one key per product and
     * resource pair.
     */
    private val cacheRequests = ObservableCache(cache)

    override fun patchOffsetApplication(
        applicationId: String,
        application: OffsetApplicationRequestPayloadDto
    ): v_2<OffsetSubmitApplicationResponseDto> {
        // The patch result feeds submitApplicationRequest, which submits by applicationId alone.
        // The "submitApplicationV2" cache key is invalidated afterwards.
        return newToBankService.patchOffsetApplication(applicationId, application)
            .C { submitApplicationRequest(applicationId, it) }
            .x { invalidateSubmitCache(it) }
            .Z(requestScheduler.mainScheduler)
    }

    override fun getEligibleAccountDtos(productId: String): v_2<List<EligibleAccountDto>> {
        return newToBankService.getEligibleAccounts(productId)
            .M { filterEligibleAccounts(it) }
            .Z(requestScheduler.mainScheduler)
    }

    override fun getEligibleAccounts(productId: String): v_2<List<Account>> {
        // Eligible records with no matching resourceId in allAccounts are dropped. Output order
        // follows the eligibility list.
        return v_2.zip(accountsRepository.getAllAccounts(), getEligibleAccountDtos(productId)) { accounts: AccountList, eligible: List<EligibleAccountDto> ->
            eligible.mapNotNull { eligibleAccount ->
                accounts.findByResourceId(eligibleAccount.resourceId)
            }
        }.Z(requestScheduler.mainScheduler)
    }

    override fun getJointAccountHoldersV2(resourceId: String?, productId: String): v_2<List<AccountHolder>> {
        // A null resourceId becomes the text "null" in the key, so all null-resource calls for a
        // product share one entry.
        val cacheKey = "getJointAccountHoldersV2_${productId}_${resourceId}"

        // The same key serves both request deduplication and the cache entry. Changing it affects
        // both.
        return clusterRequest.runOnceSingle(cacheKey) {
            cacheRequests.getWithRefresh(AccountHolderList::class.java, cacheKey, false) {
                newToBankService.getJointAccountHoldersV2(resourceId, productId)
                    .M {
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
            }.M { it.accountHolders }.Z(requestScheduler.mainScheduler)
        }
    }

    override fun getOffsetApplication(applicationId: String): v_2<OpeningAccountApplicationResponseDto> {
        return newToBankService.getOffsetApplication(applicationId)
            .Z(requestScheduler.mainScheduler)
    }

    override fun openOffsetAccount(payloadDto: OffsetApplicationRequestPayloadDto): v_2<OpenOffsetResponseDto> {
        return newToBankService.openOffsetAccount(payloadDto)
            .x { invalidateOpenOffsetCache(it) }
            .Z(requestScheduler.mainScheduler)
    }

    /**
     * Only applicationId is passed on to submitApplication.
     */
    private fun submitApplicationRequest(
        applicationId: String,
        response: OpeningAccountApplicationResponseDto
    ) = newToBankService.submitApplication(applicationId)

    /**
     * Each success invalidates the fixed key "submitApplicationV2", whatever the response holds.
     */
    private fun invalidateSubmitCache(result: OffsetSubmitApplicationResponseDto) =
        cacheDependencyManager.invalidate("submitApplicationV2")

    /**
     * Each successful open invalidates the fixed key "openProductOffer".
     */
    private fun invalidateOpenOffsetCache(result: OpenOffsetResponseDto) =
        cacheDependencyManager.invalidate("openProductOffer")

    /**
     * Keeps only records flagged isEligible and preserves their order.
     */
    private fun filterEligibleAccounts(response: EligibleAccountsDto) =
        response.eligibleAccounts.filter { it.isEligible }
}
