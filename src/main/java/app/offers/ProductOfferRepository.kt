/*
 * Offers repository that loads product offers, one-click eligibility and eligible joint holders
 * from the offers and new-to-bank services, caching results through an ObservableCache under fixed
 * string keys such as "getProductOffersEligibility". It also builds the open-offer request from
 * OfferData and sorts the user's open savings accounts into single and joint lists with two
 * matchers that split on related-party count. applyOffer runs in a fixed order: build the request,
 * call openProductOffer, invalidate caches tied to "openProductOffer", clear payment permissions,
 * then copy the response status back into the OfferData.
 */
package app.offers

import accounts2.AccountApi
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.core.ModelWrapper
import app.core.SchedulerProvider
import app.core.orEmpty
import app.errors8.MessageException
import app.option.None
import app.rx.flattenOptional
import app.rx.singleOf
import app.rx.toOptionalSingle
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountMatcher
import au.com.valrevan.repository.accounts.model.OpenSavingsAccountMatcher
import au.com.valrevan.repository.disclaimer.model.Disclaimers
import au.com.valrevan.repository.offers.model.EligibleJointAccountHoldersModel
import au.com.valrevan.repository.offers.model.OfferData
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.repository.offers.model.ProductOfferEligibilityListModel
import au.com.valrevan.repository.offers.model.ProductOfferListModel
import au.com.valrevan.repository.offers.model.PublicProductOfferListModel
import au.com.valrevan.repository.offers.model.isCashProduct
import com.valrevan.service.api.ntb.NewToBankService
import com.valrevan.service.api.offers.OffersService
import com.valrevan.service.api.offers.model.ApplicantDto
import com.valrevan.service.api.offers.model.NewProductDto
import com.valrevan.service.api.offers.model.OpenProductOfferRequestDto
import com.valrevan.service.api.offers.model.OpenProductOfferResponseDto
import com.valrevan.service.api.offers.model.ProductOfferDto
import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper
import com.valrevan.service.api.offers.model.TfnDetailsDto
import com.valrevan.service.api.offers.model.isSupportedForOneClickEligibility
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import offers.mapper.EligibleJointAccountHoldersMapper
import offers.mapper.ProductOfferEligibilityMapper
import offers.mapper.ProductOfferListMapper
import offers.mapper.PublicProductOfferListMapper
import payments.permissions.PaymentPermissionSource

/**
 * Holds no mutable state of its own; all shared state lives in the injected cache, which several
 * methods read and write under the same keys. useV3API picks the V3 or V2 new-to-bank endpoints
 * for both offers and eligibility.
 */
class ProductOfferRepository(
    private val offerService: OffersService,
    private val newToBankService: NewToBankService,
    private val cache: Cache,
    private val cacheDurationSecondsMs: Long,
    private val requestScheduler: SchedulerProvider,
    private val useV3API: Boolean,
    private val accountsRepository: AccountApi,
    private val cacheDependencyManager: CacheInvalidator,
    private val permissionsRepository: PaymentPermissionSource
) : OfferRepository {

    /**
     * Single adapter over the injected cache, so every cached read and write here (getWithRefresh,
     * observeFresh, loadOptional, consumerFor) goes through the same store.
     */
    private val cacheAdapter = ObservableCache(cache)


    /**
     * Fails with MessageException when the response has no status; productId and productName come
     * from the selected offer and stay null if it is absent, while the account fields are copied
     * from the response as they are.
     */
    private fun OpenProductOfferResponseDto.withAccountStatus(offerData: OfferData): OfferData {
        val status = this.status ?: throw MessageException("status cannot be null")
        val productId = offerData.selectedOffer?.productId
        val productName = offerData.selectedOffer?.headline?.productName
        val accountNumber = this.accountNumber
        val resourceId = this.resourceId
        val channelId = this.channelId

        val bsb = this.bsb

        return offerData.copy(
            newAccountStatus = OfferData.AccountStatus(
                status = status,
                accountNumber = accountNumber,
                productId = productId,
                productName = productName,
                resourceId = resourceId,
                channelId = channelId,
                bsb = bsb
            )
        )
    }

    /**
     * Traced cases: null tfnData gives null; no userInput but supplied == true gives a request to
     * reuse the existing TFN; noDetails wins over everything else; exemption 0 or 1 maps to a code
     * and any other value throws; a non-empty tfn is sent as is; an empty or null tfn gives null.
     */
    private fun buildTfnDetails(tfnData: OfferData.TfnData?): TfnDetailsDto? {
        val userInput = tfnData?.userInput

        if (userInput == null) {
            return if (tfnData?.supplied == true) {
                TfnDetailsDto(reuseExistingTfn = true)
            } else {
                null
            }
        }

        return when {
            userInput.noDetails -> null
            // Exemptions are sent as their reserved exemption codes in place of a TFN
            userInput.exemption != null -> TfnDetailsDto(
                taxExemptionCode = when (userInput.exemption) {
                    0 -> "444444441"
                    1 -> "444444442"
                    else -> throw IllegalArgumentException("Unhandled tfn exemption")
                }
            )
            userInput.tfn.orEmpty().isNotEmpty() -> TfnDetailsDto(
                taxFileNumber = userInput.tfn
            )
            else -> null

        }
    }

    /**
     * Throws when no offer is selected, and accountData must be non-null because it is
     * dereferenced with a non-null assertion.
     */
    private fun buildOpenProductOfferRequest(
        offerData: OfferData,
        userName: String?
    ): OpenProductOfferRequestDto {

        val selectedOffer = offerData.selectedOffer
            ?: throw RuntimeException("Selected offer can't be null")
        val newProduct = NewProductDto(selectedOffer.productId)

        val applicant = ApplicantDto(
            firstName = userName,
            tfnDetails = buildTfnDetails(offerData.userTfn)
        )

        // A second applicant is added only for a joint opening, identified by the joint holder's
        // mac with idType "MACID" and carrying its own TFN details from jointTfn; single openings
        // send relatedParties as null.
        val additionalApplicants = when {
            offerData.accountData!!.isSingleAccount
                .not() -> {
                val jointTfnDetails = buildTfnDetails(offerData.jointTfn)
                arrayListOf(
                    ApplicantDto(
                        applicantId = offerData.accountData.jointHolder?.mac,
                        idType = "MACID",
                        tfnDetails = jointTfnDetails,
                        firstName = offerData.accountData.jointHolder?.firstName
                    )
                )
            }
            else -> null
        }

        return OpenProductOfferRequestDto(
            newProductDetails = newProduct,
            primaryApplicant = applicant,
            relatedParties = additionalApplicants
        )
    }

    /**
     * The endpoint Single is chosen before the cache lookup, but the loader lambda only uses it
     * when getWithRefresh decides to load.
     */
    override fun getProductOffers(forceRefresh: Boolean): Single<ProductOfferListModel> {
        val productOffers = if (useV3API) newToBankService.getProductOffersV3()
        else newToBankService.getProductOffersV2()

        return cacheAdapter
            .getWithRefresh(
                ProductOfferListModel::class.java,
                "getProductOffers",
                forceRefresh
            ) {
                // Offers are paired with the offer disclaimers; a null disclaimer list becomes an
                // empty one so the mapper always gets a list.
                Singles
                    .zip(productOffers, singleOf(Disclaimers().offers))
                    .map { (wrapper, disclaimers) ->
                        ProductOfferListMapper().toListModel(wrapper to (disclaimers ?: emptyList()))
                    }
            }
            .subscribeOn(requestScheduler.getOrCreateScheduler("getProductOffers"))
    }

    /**
     * Public offers are mapped with an empty disclaimer list, unlike getProductOffers.
     */
    override fun getPublicProductOffers(forceRefresh: Boolean): Single<PublicProductOfferListModel> =
        cacheAdapter.getWithRefresh(
            PublicProductOfferListModel::class.java,
            "getPublicProductOffers",
            forceRefresh
        ) {
            offerService.getPublicProductOffers()
                .map {
                    toPublicProductOfferListModel(it)
                }
        }
            .subscribeOn(requestScheduler.getOrCreateScheduler("getPublicProductOffers"))

    /**
     * The loader passes forceRefresh = true, so observeFresh always reaches the network for a
     * reload instead of getting the cached value back from fetchProductOfferEligibility.
     */
    override fun fetchEligibilityList(): Observable<ModelWrapper<ProductOfferEligibilityListModel>> =
        cacheAdapter.observeFresh(
            ProductOfferEligibilityListModel::class.java,
            "getProductOffersEligibility",
            { fetchProductOfferEligibility(true).toObservable() },
            cacheDurationSecondsMs
        )
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Building the request inside fromCallable turns a missing selected offer into an error on the
     * Single rather than a throw at call time.
     */
    override fun applyOffer(offerData: OfferData, userName: String?): Single<OfferData> =
        Single.fromCallable {
            buildOpenProductOfferRequest(offerData, userName)
        }.flatMap { offerService.openProductOffer(it) }
            .doOnSuccess { cacheDependencyManager.invalidate("openProductOffer") }
            .doOnSuccess { permissionsRepository.clearPaymentPermissions() }
            .map { it.withAccountStatus(offerData) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Shares the "getEligibleJointAccountHolders" key with requestEligibleJointAccountHolders,
     * which writes each fresh result into the cache.
     */
    override fun fetchEligibleJointAccountHolders(): Observable<ModelWrapper<EligibleJointAccountHoldersModel>> =
        cacheAdapter.observeFresh(
            EligibleJointAccountHoldersModel::class.java,
            "getEligibleJointAccountHolders",
            { requestEligibleJointAccountHolders().toObservable() },
            cacheDurationSecondsMs
        )
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Every successful load overwrites the cached joint-holder model, including loads made by
     * getOfferAccountData for cash products.
     */
    private fun requestEligibleJointAccountHolders(): Single<EligibleJointAccountHoldersModel> =
        offerService.getEligibleJointAccountHolders()
            .map { EligibleJointAccountHoldersMapper().toModel(it) }
            .doOnSuccess(cacheAdapter.consumerFor("getEligibleJointAccountHolders"))
            .subscribeOn(requestScheduler.getOrCreateScheduler("getEligibleJointAccountHolders"))

    /**
     * Cash products skip the account lookup and only ask whether any joint holder exists; other
     * products pick a clone source from existing accounts.
     */
    override fun getOfferAccountData(offer: ProductOffer): Single<OfferData.AccountData> {
        return when {
            offer.isCashProduct() -> requestEligibleJointAccountHolders()
                .map(::toAccountData)
                .subscribeOn(requestScheduler.mainScheduler)
            else -> Singles.zip(getSingleAccounts(), getJointAccounts()) { singleAccounts, jointAccounts ->
                val singleAccount = singleAccounts.singleOrNull()
                val jointAccount = jointAccounts.singleOrNull()
                // Single accounts take priority; with no single accounts and jointAccounts = [B],
                // isSingleAccount is false and cloneAccount is B.
                val defaultAccount = when {
                    singleAccounts.isNotEmpty() -> singleAccount
                    else -> jointAccount
                }

                val willBeInSingleAccount = singleAccounts.isNotEmpty()
                val willBeInJointAccount = jointAccounts.isNotEmpty()
                val isMultiPartySingleAccount = singleAccounts.let { it.size > 1 }
                val isMultiPartyJointAccount = jointAccounts.let { it.size > 1 }

                OfferData.AccountData(
                    isSingleAccount = willBeInSingleAccount,
                    needsCloneAccount = true,
                    needsJointAccountHolder = false,
                    defaultSingleAccount = singleAccount,
                    defaultJointAccount = jointAccount,
                    cloneAccount = defaultAccount,
                    canOpenSingleAccount = willBeInSingleAccount,
                    canOpenJointAccount = willBeInJointAccount,
                    areMultipleSingleAccounts = isMultiPartySingleAccount,
                    areMultipleJointAccounts = isMultiPartyJointAccount
                )
            }
                .subscribeOn(requestScheduler.mainScheduler)
        }
    }

    /**
     * Both calls use the same forceRefresh; the result lists the getProductOffers entries first,
     * then the public ones, without removing duplicates.
     */
    override fun getAllProductOffers(forceRefresh: Boolean): Single<List<ProductOffer>> =
        getProductOffers(forceRefresh)
            .map { it.list }
            .zipWith(
                getPublicProductOffers(forceRefresh).map { it.list }
            ) { productOffersFromOldApi, ntbProductOffers -> productOffersFromOldApi + ntbProductOffers }

    // Emits the cached list unless a refresh is forced, otherwise the freshly loaded one
    override fun fetchProductOfferEligibility(forceRefresh: Boolean): Single<ProductOfferEligibilityListModel> =
        (if (useV3API) newToBankService.getProductOffersEligibilityV3()
            .map(::filterOneClickEligibleOffers)
        else newToBankService.getProductOffersEligibilityV2()
            .map(::filterOneClickEligibleOffersV2))
            .map(::toEligibilityListModel)
            .doOnSuccess(cacheAdapter.consumerFor("getProductOffersEligibility"))
            .let { eligibleOffers ->
                Single.concat(
                    forceRefresh
                        .takeIf { it == false }
                        ?.let {
                            // A failed cache read becomes None, so it falls through to the network
                            // instead of failing the Single.
                            cacheAdapter
                                .loadOptional(
                                    ProductOfferEligibilityListModel::class.java,
                                    "getProductOffersEligibility"
                                )
                                .onErrorReturn { None }
                        }
                        ?: singleOf(None),
                    eligibleOffers.toOptionalSingle()
                )
            }
            .toObservable()
            .flattenOptional()
            .firstOrError()
            .subscribeOn(requestScheduler.getOrCreateScheduler("getProductOffersEligibility"))

    /**
     * isSingle picks the list by related-party count: at most one party for single, more than one
     * for joint.
     */
    override fun getEligibleAccounts(isSingle: Boolean): Single<ArrayList<Account>> =
        (if (isSingle) getSingleAccounts() else getJointAccounts())
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Used only for cash products; opening a single account is always allowed, and a joint one
     * only when at least one eligible joint holder was returned.
     */
    private fun toAccountData(it: EligibleJointAccountHoldersModel): OfferData.AccountData =
        OfferData.AccountData(
            isSingleAccount = true,
            needsCloneAccount = false,
            needsJointAccountHolder = true,
            canOpenSingleAccount = true,
            canOpenJointAccount = it.list.isNotEmpty()
        )

    /**
     * Only open savings accounts with at most one related party match here. A joint account
     * therefore appears only in the joint list.
     */
    fun getSingleAccounts(): Single<ArrayList<Account>> =
        fetchAccounts(OpenSavingsAccountMatcher2())

    /**
     * Returns open savings accounts with more than one related party, the complement of
     * getSingleAccounts.
     */
    fun getJointAccounts(): Single<ArrayList<Account>> =
        fetchAccounts(MultiPartyOpenSavingsMatcher())

    /**
     * A null offer list gives an empty list rather than an error.
     */
    private fun filterOneClickEligibleOffers(wrapper: ProductOfferListDtoWrapper): List<ProductOfferDto> =
        wrapper.productOffers?.filter { it.isSupportedForOneClickEligibility() } ?: arrayListOf()

    /**
     * Same filter as the V3 path, applied to the V2 response.
     */
    private fun filterOneClickEligibleOffersV2(wrapper: ProductOfferListDtoWrapper): List<ProductOfferDto> =
        wrapper.productOffers?.filter { it.isSupportedForOneClickEligibility() } ?: arrayListOf()

    /**
     * Maps each DTO in order; an empty input gives a model with an empty eligibility list.
     */
    private fun toEligibilityListModel(productOfferDtoList: List<ProductOfferDto>): ProductOfferEligibilityListModel =
        ProductOfferEligibilityMapper().let { mapper ->
            ProductOfferEligibilityListModel(
                productOfferEligibilityList = productOfferDtoList.map(mapper::toEligibility)
            )
        }

    /**
     * Collects every matching account into one list and wraps it in a new ArrayList to match the
     * declared return type.
     */
    private fun fetchAccounts(accountMatcher: AccountMatcher): Single<ArrayList<Account>> =
        accountsRepository.findAccount(accountMatcher)
            .toList()
            .map {
                ArrayList(it)
            }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * An account with more than one related party counts as joint; together with
     * OpenSavingsAccountMatcher2 every open savings account lands in exactly one of the two lists.
     */
    class MultiPartyOpenSavingsMatcher : AccountMatcher {

        private val openSavingsMatcher = OpenSavingsAccountMatcher()

        override fun matches(account: Account): Boolean =
            openSavingsMatcher.matches(account) && account.relatedPartyList.size > 1
    }

    /**
     * Passes an empty disclaimer list, so public offers carry no disclaimers.
     */
    private fun toPublicProductOfferListModel(
        dto: ProductOfferListDtoWrapper
    ) = PublicProductOfferListMapper().toPublicListModel(dto to emptyList())

    /**
     * Accepts open savings accounts with zero or one related party, so an account with an empty
     * related-party list is treated as single.
     */
    class OpenSavingsAccountMatcher2 : AccountMatcher {

        private val openSavingsMatcher = OpenSavingsAccountMatcher()

        override fun matches(account: Account): Boolean =
            openSavingsMatcher.matches(account) && account.relatedPartyList.size <= 1
    }
}
