package app.termdeposit.api

import accounts2.AccountApi
import accounts2.findByResourceId
import app.account.termdeposit.TdTermSummaryTimelineFlag
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.core.KeyValueStore2
import app.errors6.ErrorMessageException
import app.core.SchedulerProvider
import app.termdeposit4.MaturityInstructionInputMapper
import app.termdeposit4.ProductRateMapper
import app.termdeposit4.SubmitApplicationResponseMapper
import app.termdeposit4.TDApplicationResponseMapper
import app.termdeposit4.TDUpdateRequestMapper
import app.termdeposit4.TdReinvestmentOptionMatrix
import app.termdeposit4.TermDepositMaturityAccountMapper
import app.termdeposit4.TermDepositProductResponseMapper
import app.termdeposit4.UpdateMaturityInstructionOutputMapper
import app.util3.Clock
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.OpenSubmitTDApplicationResponse
import au.com.valrevan.repository.termdeposit.model.TDApplication
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import au.com.valrevan.repository.termdeposit.model.TermDepositProductResponse
import au.com.valrevan.repository.termdeposit.model.UpdateCashTermDepositMaturityInstructionOutput
import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.ntb.NewToBankService
import com.valrevan.service.api.offset.model.EligibleAccountDto
import com.valrevan.service.api.termdeposit.TermDepositService
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto
import com.valrevan.service.api.termdeposit.model.NewAccountDetailsDto
import com.valrevan.service.api.termdeposit.model.TDCreateApplicationRequestDto
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The term deposit repository: applications, products and eligible accounts through the
 * new-to-bank service, maturity instructions through the term deposit service. Applications,
 * products and maturity accounts are kept in the cache; a submitted application and an updated
 * maturity instruction make the entries that depend on them stale.
 */
class TermDepositRepository2(
    private val requestScheduler: SchedulerProvider,
    private val accountsRepository: AccountApi,
    private val cacheDependencyManager: CacheInvalidator,
    cache: Cache,
    private val newToBankService: NewToBankService,
    private val termDepositService: TermDepositService,
    private val systemTimeProvider: Clock,
    private val remoteConfigProvider: KeyValueStore2,
    private val tdTermSummaryTimelineFlag: TdTermSummaryTimelineFlag,
) : TermDepositRepository {

    private val cacheRequests = ObservableCache(cache)
    private val applicationMapper = TDApplicationResponseMapper()
    private val updateRequestMapper = TDUpdateRequestMapper()
    private val submitResponseMapper = SubmitApplicationResponseMapper()
    private val productResponseMapper = TermDepositProductResponseMapper()

    override fun getApplication(applicationId: String, forceRefresh: Boolean): Single<TDApplication> =
        cacheRequests.getWithRefresh(TDApplication::class.java, applicationKey(applicationId), forceRefresh) {
            newToBankService.getTDApplication(applicationId).map(applicationMapper::toTDApplication)
        }.subscribeOn(requestScheduler.mainScheduler)

    override fun getProductInfo(productId: String): Single<TdReinvestmentOptionMatrix> =
        getTermDepositProduct(productId).map(ProductRateMapper::toProductRateResponse)

    /** The eligible accounts held alone ([isJointAccount] false) or jointly (true). */
    override fun getAccounts(isJointAccount: Boolean): Single<List<Account>?> =
        getEligibleAccounts().map { accounts -> accounts.orEmpty().filter { it.isJointAccount() == isJointAccount } }

    /** The user's accounts that the product may be funded from, in the service's order. */
    override fun getEligibleAccounts(): Single<List<Account>?> =
        Single.zip(
            accountsRepository.getAllAccounts(),
            newToBankService.getEligibleAccounts(DEFAULT_PRODUCT_ID).map { response ->
                response.eligibleAccounts.orEmpty().filter { it.isEligible }
            }
        ) { accounts: AccountList, eligible: List<EligibleAccountDto> ->
            eligible.mapNotNull { accounts.findByResourceId(it.resourceId) }
        }.subscribeOn(requestScheduler.mainScheduler)

    /**
     * Sends the application's changes; with [saveResponse] the application the service answers
     * replaces the cached one, otherwise the cached one is dropped so the next read fetches it.
     */
    override fun saveApplication(application: TDApplication, saveResponse: Boolean): Completable =
        newToBankService.updateTDApplication(application.id, updateRequestMapper.toUpdateApplicationRequest(application))
            .map(applicationMapper::toTDApplication)
            .doOnSuccess { saved ->
                if (saveResponse) {
                    cacheRequests.consumerFor<TDApplication>(applicationKey(application.id)).accept(saved)
                } else {
                    cacheRequests.remove(applicationKey(application.id))
                }
            }
            .ignoreElement()
            .subscribeOn(requestScheduler.mainScheduler)

    /** V2 of the maturity query while the term summary timeline is on, V1 otherwise. */
    override fun updateMaturityInstruction(
        input: CashTermDepositMaturityInstructionInput
    ): Single<UpdateCashTermDepositMaturityInstructionOutput> =
        Single.defer {
            termDepositService.updateCashTermDepositMaturityInstruction(MaturityInstructionInputMapper.toInputDto(input))
                ?: Single.error(IllegalStateException("No maturity instruction update request"))
        }
            .map { UpdateMaturityInstructionOutputMapper.toOutput(requireNotNull(it)) }
            .doOnSuccess { output ->
                if (!output.isError) {
                    cacheDependencyManager.invalidate(TermDepositService.REQUEST_UPDATE_CASH_TERM_DEPOSIT_MATURITY_INSTRUCTION)
                }
            }
            .subscribeOn(requestScheduler.mainScheduler)

    override fun submitTDApplication(applicationId: String): Single<OpenSubmitTDApplicationResponse> =
        newToBankService.submitTDApplication(applicationId)
            .map(submitResponseMapper::toOpenSubmitResponse)
            .doOnSuccess {
                cacheRequests.remove(applicationKey(applicationId))
                cacheDependencyManager.invalidate(NewToBankService.REQUEST_SUBMIT_TD_APPLICATION)
            }
            .subscribeOn(requestScheduler.mainScheduler)

    override fun getMaturityAccount(resourceId: String, forceRefresh: Boolean): Single<TDMaturityAccountResult> {
        val key = "${maturityRequest()}_$resourceId"
        return cacheRequests.getWithRefresh(TDMaturityAccountResult::class.java, key, forceRefresh) {
            fetchMaturityInstructions(resourceId)
                .map { TermDepositMaturityAccountMapper(resourceId).toMaturityAccountResult(it) }
        }.subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Fetches the account's maturity instructions every [pollInterval] ms until [matching]
     * accepts them, and fails once [timeout] ms have passed since the first fetch with an
     * ErrorMessageException, which the submit handler reads as a timed-out poll. The accepted answer replaces the cached maturity account.
     */
    override fun pollTDMaturityAccountUntilMatch(
        resourceId: String,
        timeout: Long,
        pollInterval: Long,
        matching: (CashTermDepositMaturityInstructionWrapperDto) -> Boolean
    ): Single<TDMaturityAccountResult> = Single.defer {
        val deadline = systemTimeProvider.now() + timeout
        fetchMaturityInstructions(resourceId)
            .flatMap { response ->
                when {
                    matching(response) -> Single.just(response)
                    systemTimeProvider.now() >= deadline ->
                        Single.error(ErrorMessageException("No matching maturity instruction for $resourceId"))
                    else -> Single.error(NotMatchedYet())
                }
            }
            .retryWhen { errors ->
                errors.flatMap { error ->
                    if (error is NotMatchedYet) {
                        io.reactivex.Flowable.timer(pollInterval, TimeUnit.MILLISECONDS, requestScheduler.ioScheduler)
                    } else {
                        io.reactivex.Flowable.error(error)
                    }
                }
            }
    }
        .map { TermDepositMaturityAccountMapper(resourceId).toMaturityAccountResult(it) }
        .doOnSuccess { cacheRequests.consumerFor<TDMaturityAccountResult>("${maturityRequest()}_$resourceId").accept(it) }
        .subscribeOn(requestScheduler.mainScheduler)

    /** Starts an application for the product under the given reference id. */
    override fun getApplicationForProduct(id: String, productId: String): Single<TDApplication> =
        newToBankService.createTDApplication(TDCreateApplicationRequestDto(id, NewAccountDetailsDto(productId)))
            .map(applicationMapper::toTDApplication)
            .doOnSuccess { cacheRequests.consumerFor<TDApplication>(applicationKey(it.id)).accept(it) }
            .subscribeOn(requestScheduler.mainScheduler)

    /** The product, with the "x-v" header version the remote configuration names, or the fallback. */
    override fun getTermDepositProduct(productId: String): Single<TermDepositProductResponse> =
        cacheRequests.getWithRefresh(TermDepositProductResponse::class.java, "${NewToBankService.REQUEST_GET_TERM_DEPOSIT_PRODUCT}_$productId") {
            val headerVersion = remoteConfigProvider.getString(KEY_PRODUCT_HEADER_VERSION)
                ?.takeIf { it.isNotBlank() }
                ?: ProductionApi.HEADER_VALUE_TERM_DEPOSIT_PRODUCT_FALLBACK
            newToBankService.getTermDepositProduct(productId, headerVersion).map(productResponseMapper::toResponse)
        }.subscribeOn(requestScheduler.mainScheduler)

    private fun fetchMaturityInstructions(resourceId: String): Single<CashTermDepositMaturityInstructionWrapperDto> =
        Single.defer {
            val ids = listOf<String?>(resourceId)
            val request = if (tdTermSummaryTimelineFlag.isTdTermSummaryTimelineEnabled()) {
                termDepositService.getTDMaturityInstructionsV2(ids)
            } else {
                termDepositService.getTDMaturityInstructionsV1(ids)
            }
            request?.map { requireNotNull(it) } ?: Single.error(IllegalStateException("No maturity instruction request"))
        }

    /** The cache key stem of the maturity query in use, which the instruction update invalidates. */
    private fun maturityRequest() =
        if (tdTermSummaryTimelineFlag.isTdTermSummaryTimelineEnabled()) TermDepositService.REQUEST_GET_TD_MATURITY_INSTRUCTION_V2
        else TermDepositService.REQUEST_GET_TD_MATURITY_INSTRUCTION_V1

    private fun applicationKey(applicationId: String) = "${NewToBankService.REQUEST_GET_TD_APPLICATION}_$applicationId"

    /** A poll answer that did not match yet; it makes the poll wait and fetch again. */
    private class NotMatchedYet : RuntimeException()

    companion object {
        /** The term deposit product the app opens. */
        const val DEFAULT_PRODUCT_ID = "TD001MBLTDA001"

        /** The remote configuration key of the "x-v" header version of the product request. */
        const val KEY_PRODUCT_HEADER_VERSION = "term_deposit_product_header_version"
    }
}
