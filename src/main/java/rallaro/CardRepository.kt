/*
 * Exposes card data and card actions by combining remote calls on CardsService, account-list
 * streams and lookups from the account repository, a key-based cache, and a local store of
 * activated card IDs. Card reads start from the account repository's list, keep only accounts that
 * carry a card, and pass the result through ActivatedCardStore so locally activated cards are
 * reflected. Card holders, consents and dispatch details are read from ObservableCache first; on a
 * miss they are fetched, mapped, and written back under the same key on success. Block, unblock,
 * activation, overlimit-consent and FenroRia calls invalidate named dependencies on
 * CacheInvalidator. Session expiry and timeout clear the activated card IDs.
 */
package rallaro

import accounts2.AccountApi as AccountRepository
import app.analytics5.MeltaTecSdk
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.cache2.ObservableCache
import app.card.CardValidator
import app.mapping.CardCredentials
import app.mapping.CardCredentialsMapper
import app.mapping.CardCredentialsRequest
import app.mapping.CardCredentialsRequestMapper
import app.mfa.attachMfaAction
import app.option.Option
import app.option.toOption
import app.session.SessionManager
import app.session.SessionTimeOutListener
import app.util3.toMutableCopy
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.CardHolderList
import au.com.valrevan.repository.accounts.model.Consents
import au.com.valrevan.repository.cards.model.ActivateCardV2Request
import au.com.valrevan.repository.cards.model.ActivateCardV2Response
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.cards.model.CardDispatchDetails
import au.com.valrevan.repository.cards.model.FenroRiaEligibilityResponse
import au.com.valrevan.repository.cards.model.FenroRiaRequest
import au.com.valrevan.repository.cards.model.FenroRiaResponse
import au.com.valrevan.repository.cards.model.Pin
import cards.mapper.AccountApplicationMapper
import cards.mapper.ActivateCardV2Mapper
import cards.mapper.ActivateCardV2ResponseMapper
import cards.mapper.CardDispatchDetailsMapper
import cards.mapper.CardHolderMapper
import cards.mapper.FenroRiaEligibilityMapper
import cards.mapper.FenroRiaRequestMapper
import cards.mapper.FenroRiaResponseMapper
import cards.mapper.ConsentsMapper
import com.valrevan.service.api.account.model.ConsentDto
import com.valrevan.service.api.card.CardsService
import com.valrevan.service.api.card.model.ActivateCardV2ResponseDto
import com.valrevan.service.api.card.model.BannerType
import com.valrevan.service.api.card.model.CardCredentialsDto
import com.valrevan.service.api.card.model.PinDto
import com.valrevan.service.api.model.toDataOrThrowable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import app.core.ModelWrapper
import app.core.SchedulerProvider
import app.core.TypedPreferences
import twofa.mapper.ResponseHelper

/**
 * Implementation responsible for retrieving information about cards.
 * It interacts with base repositories [CardsService], [AccountRepository] and [CacheInvalidator]
 */
class CardRepository(
        private val cardsService: CardsService,
        private val accountsRepository: AccountRepository,
        private val requestScheduler: SchedulerProvider,
        private val cacheDependencyManager: CacheInvalidator,
        private val sessionManager: SessionManager,
        private val activateCardHackWrapper: ActivatedCardStore,
        private val repository: TypedPreferences,
        private val cache: Cache
) : CardService, SessionTimeOutListener {
    /**
     * Wraps the injected Cache; its loadOptional, consumerFor and remove calls serve the three
     * cached lookups below.
     */
    private val cacheWrapper = ObservableCache(cache)

    private val responseHelper = ResponseHelper()
    /**
     * Maps the PinDto returned by setCardPin into the Pin model.
     */
    private val pinMapper = AccountApplicationMapper()

    /**
     * Lazy, so the mapper is only built on the first credentials fetch and then shared by both
     * credential methods.
     */
    private val credentialsMapper by lazy { CardCredentialsMapper() }

    private val dispatchDetailsMapper by lazy { CardDispatchDetailsMapper() }

    init {
        sessionManager.removeSessionTimeOutListener(this)
    }

    /**
     * The getter builds a new Function on every access. Cards come from accountList, and accounts
     * without a card are dropped, so three accounts of which one has no card give two cards. The
     * error list is passed through CardValidator.filterCardsUnavailable. getCardDetails and
     * getCardList use this mapper.
     */
    val cardDetailsMapper: Function<AccountList, CardDetailsList>
        get() = Function { accounts ->
            val cards = accounts.accountList
                    .mapNotNull { it.card }
            val errors = CardValidator.filterCardsUnavailable(accounts.errorList)

            CardDetailsList(cards, errors)
        }

    /**
     * Both parameters are ignored; expiry only clears the locally recorded activated card IDs.
     */
    override fun onSessionExpired(errorMessage: String?, shouldShowBiometricLogin: Boolean) {
        resetActivationState()
    }

    override fun onSessionTimedOut() {
        // Routes a timeout through the expiry handler, so a timeout also clears activation state.
        onSessionExpired(null)
    }

    /**
     * The request is tagged with the "CARD_PIN_CHANGE" MFA action before the response DTO is
     * mapped.
     */
    override fun setCardPin(cardId: String, newPin: String, rsaToken : String?): Single<Pin> {
        return cardsService
                .setCardPin(cardId, newPin, rsaToken)
                .attachMfaAction("CARD_PIN_CHANGE")
                .map { pinDto: PinDto -> pinMapper.map(pinDto) }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * The session ID from MeltaTecSdk is sent with the mapped request. Here subscribeOn comes
     * before attachMfaAction, while setCardPin applies it last.
     */
    override fun activateCardV2(request: ActivateCardV2Request, rsaToken : String?): Single<ActivateCardV2Response> {

        return cardsService.activateCardV2(ActivateCardV2Mapper.toActivateCardV2RequestDto(request), rsaToken, MeltaTecSdk.getSessionId())
                .subscribeOn(requestScheduler.mainScheduler)
                .attachMfaAction("CARD_ACTIVATION_V2")
                .map { activateCardV2ResponseDto: ActivateCardV2ResponseDto ->
                    ActivateCardV2ResponseMapper.toActivateCardV2Response(
                            activateCardV2ResponseDto)
                }
    }

    /**
     * Does not call CardsService: it finds the account owning the card and refreshes that account.
     * If no account holds the card, the Single fails with NullPointerException("account id null").
     * ignoreElement drops the account ID, so callers only see completion or error.
     */
    override fun deactivateCard(cardId: String): Completable {
        return getAccountIdByCardId(cardId).flatMap { id: Option<String> ->
            val accountId = id.getOrNull()
            if (accountId != null) accountsRepository.refreshAccount(accountId).toSingle { accountId } else Single.error(
                    NullPointerException("account id null"))
        }.ignoreElement()
    }

    fun resetActivationState() {
        activateCardHackWrapper.clearActivatedCardIds()
    }

    /**
     * Invalidates both activation dependency keys, then records the card ID so reads that pass
     * through applyActivatedToCards or applyActivatedToAccounts reflect the activation.
     */
    override fun activateCard(cardId: String) {
        cacheDependencyManager.invalidate("activateCard")
        cacheDependencyManager.invalidate("activateCardV2")
        activateCardHackWrapper.activateCard(cardId)
    }

    /**
     * Invalidation runs only on successful completion; a failed unblock leaves dependent caches
     * untouched.
     */
    override fun unblockCard(cardId: String): Completable {
        return cardsService.unblockCard(cardId).doOnComplete { cacheDependencyManager.invalidate("unblockCardOperation") }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun blockCard(cardId: String): Completable {
        return cardsService.blockCard(cardId).doOnComplete {
            cacheDependencyManager.invalidate("blockCardOperation")
        }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Cards are taken from data.all, whereas cardDetailsMapper reads accountList. When data is
     * null, a null card list is passed on and the stream's exception is carried in the
     * ModelWrapper. distinctUntilChanged suppresses a wrapper equal to the previous emission.
     */
    override fun watchCards(): Observable<ModelWrapper<CardDetailsList>> {
        return accountsRepository.getAccountListResult()
                .map { result ->
                    val cardDetailsList = CardDetailsList(
                            result.data?.all?.filter { it.isCard() }?.map { it.card!! },
                            CardValidator.filterCardsUnavailable(result.data?.errorList))
                    ModelWrapper(activateCardHackWrapper.applyActivatedToCards(cardDetailsList), result.exception)
                }
                .distinctUntilChanged()
    }

    /**
     * A missing data list becomes an empty ArrayList, so the activation overlay always receives an
     * AccountList.
     */
    override fun getAccounts(): Observable<ModelWrapper<AccountList>> {
        return accountsRepository.getAccountListResult()
                .map { result ->
                    val activeCards = result.data
                            ?.all
                            ?.filter { it.isCard() }
                            ?.toMutableCopy() ?: ArrayList()
                    val accountList = AccountList(activeCards)
                    ModelWrapper(activateCardHackWrapper.applyActivatedToAccounts(accountList), result.exception)
                }
                .distinctUntilChanged()
    }

    /**
     * Emits a wrapper with null data when no card matches cardId, while still forwarding any
     * exception from watchCards.
     */
    override fun getCard2(cardId: String): Observable<ModelWrapper<Card?>> {
        return watchCards().map { result -> ModelWrapper(result.data?.cardList?.firstOrNull { it.id == cardId }, result.exception) }
    }

    override fun getAdditionalCardHolders(accountId: String): Single<CardHolderList> {
        // The key is per account, so account "A1" is cached under "getAdditionalCardHoldersA1".
        val cacheKey = "getAdditionalCardHolders$accountId"
        // onErrorReturn sits after doOnSuccess, so any failure in the cache read or the fetch
        // yields an empty CardHolderList that is not written to the cache.
        return cacheWrapper.loadOptional(CardHolderList::class.java, cacheKey)
                .flatMap { cardHolderListTransmutable ->
                    cardHolderListTransmutable.getOrNull()?.let { Single.just(it) } ?:
                    cardsService.getAdditionalCardHolders(accountId)
                            .map { cardHolderDtoListWrapper -> CardHolderMapper().map(cardHolderDtoListWrapper) }
                            .doOnSuccess(cacheWrapper.consumerFor(cacheKey))
                }
                .onErrorReturn { CardHolderList() }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Only the dispatch details entry is removed; card-holder and consent entries stay cached.
     */
    override fun refreshCards() {
        cacheWrapper.remove("getCardDispatchDetails")
    }

    override fun getCardDispatchDetails(resourceId: String): Single<CardDispatchDetails> {
        // The key does not include resourceId, so once cached, the same details are returned for
        // every resourceId until refreshCards removes them.
        val cacheKey = "getCardDispatchDetails"
        return cacheWrapper
                .loadOptional(CardDispatchDetails::class.java, cacheKey)
                .subscribeOn(requestScheduler.mainScheduler)
                .flatMap { cardDispatchDetailsOption: Option<CardDispatchDetails> ->
                    cardDispatchDetailsOption.getOrNull()?.let { Single.just(it) } ?:
                    cardsService.getCardDispatchDetails(resourceId)
                            .map { cardDispatchDetailsDtoResponseDtoWrapper -> dispatchDetailsMapper.toCardDispatchDetails(cardDispatchDetailsDtoResponseDtoWrapper.data) }
                            .doOnSuccess(
                                    cacheWrapper.consumerFor(cacheKey)
                            )
                }
    }

    /**
     * Emits null when the response wrapper carries no data, instead of failing.
     */
    override fun getFenroRiaEligibility(cardId: String): Single<FenroRiaEligibilityResponse?> {
        return cardsService.getFenroRiaEligibility(cardId)
                .map { fenroRiaEligibilityResponseDtoWrapper ->
                    val data = fenroRiaEligibilityResponseDtoWrapper.data
                    if (data != null) {
                        FenroRiaEligibilityMapper().toFenroRiaEligibilityResponse(data)
                    } else null
                }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * The response body is discarded; callers only learn whether the call completed.
     */
    override fun dismissCardDispatchBanner(dispatchId: String?, mac: String, resourceId: String, bannerType: BannerType): Completable {
        return cardsService.dismissCardDispatchBanner(dispatchId, mac, resourceId, bannerType)
                .subscribeOn(requestScheduler.mainScheduler).ignoreElement()
    }

    override fun getConsents(accountId: String): Single<Consents> {
        // Cached per account like card holders, but with no error fallback, so fetch failures
        // reach the subscriber and nothing is cached.
        val cacheKey = "getConsents$accountId"
        return cacheWrapper.loadOptional(Consents::class.java, cacheKey)
                .flatMap(Function<Option<Consents>, Single<Consents>> { consentsOption: Option<Consents> ->
                    val consents = consentsOption.getOrNull()
                    return@Function if (consents != null) Single.just(consents) else cardsService.getConsents(accountId)
                            .map { consentsDto: ConsentDto -> ConsentsMapper().map(consentsDto) }
                            .doOnSuccess(cacheWrapper.consumerFor(cacheKey))
                })
                .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * toDataOrThrowable unwraps the response data or turns it into an error before the MFA tag and
     * mapping run.
     */
    override fun fetchCardCredentials(cardCredentialsRequest: CardCredentialsRequest): Single<CardCredentials> {
        return cardsService.getCardCredentials(CardCredentialsRequestMapper().map(cardCredentialsRequest))
                .subscribeOn(requestScheduler.mainScheduler)
                .toDataOrThrowable()
                .attachMfaAction("CARD_IN_APP_CREDENTIALS")
                .map { cardCredentialsDto: CardCredentialsDto -> credentialsMapper.map(cardCredentialsDto) }
    }

    /**
     * Same chain as fetchCardCredentials, but against the getCardCredentialsNewApi endpoint.
     */
    override fun fetchCardCredentialsSecure(cardCredentialsRequest: CardCredentialsRequest): Single<CardCredentials> {
        return cardsService.getCardCredentialsNewApi(CardCredentialsRequestMapper().map(cardCredentialsRequest))
                .subscribeOn(requestScheduler.mainScheduler)
                .toDataOrThrowable()
                .attachMfaAction("CARD_IN_APP_CREDENTIALS")
                .map { cardCredentialsDto: CardCredentialsDto -> credentialsMapper.map(cardCredentialsDto) }
    }

    /**
     * The returned Consents are not written under the getConsents cache key here; only the
     * "postConsentsOverlimit" dependency is invalidated, after a successful response.
     */
    override fun postConsentOverlimit(accountId: String, isConsentForOverlimit: Boolean): Single<Consents> {
        return cardsService.postConsentOverlimit(accountId, isConsentForOverlimit)
                .map { consentDto: ConsentDto -> ConsentsMapper().map(consentDto) }
                .doOnSuccess { cacheDependencyManager.invalidate("postConsentsOverlimit") }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Invalidation runs on every successful response, including one whose data is absent and maps
     * to null.
     */
    override fun requestFenroRia(cardId: String, fenroRiaRequest: FenroRiaRequest): Single<FenroRiaResponse?> {
        return cardsService.postFenroRiaRequest(cardId, FenroRiaRequestMapper().toFenroRiaRequestDto(fenroRiaRequest))
                .map { fenroRiaResponseDtoWrapper ->
                    val data = fenroRiaResponseDtoWrapper.data
                    if (data != null) {
                        FenroRiaResponseMapper().toFenroRiaResponse(data)
                    } else null
                }
                .doOnSuccess { cacheDependencyManager.invalidate("postFenroRiaRequest") }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * An empty Option becomes an empty AccountList, so the mapper and activation overlay always
     * get input.
     */
    override fun getCardDetails(): Single<CardDetailsList> {
        return accountsRepository.getAccountListWrapper()
                .map { listOption -> listOption.getOrNull() ?: AccountList() }
                .map(cardDetailsMapper)
                .map(activateCardHackWrapper::applyActivatedToCards)
    }

    /**
     * Unlike getCardDetails, this goes through fetchAccountList rather than getAccountListWrapper,
     * then applies the same mapper and overlay.
     */
    override fun getCardList(): Single<CardDetailsList> {
        return accountsRepository.fetchAccountList(false).map(cardDetailsMapper)
                .map { activateCardHackWrapper.applyActivatedToCards(it) }
    }

    /**
     * Returns raw accounts that have a card, without the activation overlay that getCardDetails
     * applies.
     */
    override fun getAccountsList(): Single<List<Account>> {
        return accountsRepository.getAccountListWrapper()
                .map { listOption -> listOption.getOrNull() ?: AccountList() }
                .map { accountList -> accountList.accountList.filter { it.card != null } }
    }

    /**
     * Searches data from getAllAccounts for the first account whose card ID equals cardId, giving
     * an empty Option when none matches.
     */
    private fun getAccountIdByCardId(cardId: String): Single<Option<String>> {
        return accountsRepository.getAllAccounts()
                .map { accountList: AccountList -> accountList.all.firstOrNull { cardId == it.card?.id }?.id.toOption() }
    }

    companion object
}
