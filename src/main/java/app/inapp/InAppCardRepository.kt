/*
 * Builds the list of in-app cards shown to the user by combining the card list from cardRepository
 * with the cards already tokenized in the wallet, and exposes per-card and eligibility streams
 * derived from it. watchInAppCards drives the main path: card data narrows the requested card
 * types to the supported ones, then wallet cards are fetched per scheme and type, their token
 * statuses are checked, and the results are cached in the encrypted store. Each emission is then
 * matched back against the card list to produce InAppCard values. The same encrypted store also
 * holds the verification details and the "eligibleForAndroidPay" flag that observeSupported reads.
 * Push provisioning and action handling call the wallet and cards services directly.
 */
package app.inapp

import rallaro.CardService
import android.app.Activity
import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.repository.cards.model.InAppCardVerificationDetails
import au.com.valrevan.repository.tappay.model.AndroidPayCardSupport
import au.com.valrevan.repository.wealth.model.GalveLiaCard
import au.com.valrevan.repository.wealth.model.GalveLiaCardList
import app.cache2.Cache
import com.valrevan.service.api.androidpay.AndroidPayService
import com.valrevan.service.api.card.CardsService
import com.valrevan.service.api.card.model.WalletCardListDto
import com.valrevan.service.api.galvelia.TokenStatus
import com.valrevan.service.api.twofa.GalveLiaService
import app.core.ModelWrapper
import app.core.ReactiveStore
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import app.errors8.ChainedException
import fu.Completable
import fu.Flowable
import fu.Observable
import fu.Single
import ku.BiFunction
import logging.Logger2

/**
 * Repository for in-app card actions
 */
class InAppCardRepository(private val clusterRequest: RequestDeduplicator,
                          private val androidPayService: AndroidPayService,
                          private val cardsService: CardsService,
                          private val cardRepository: CardService, private val tapPayService: GalveLiaService,
                          encryptedRepository: EncryptedRepository, private val requestScheduler: SchedulerProvider,
                          private val cacheDurationSecondsMs: Long,
                          private val androidPayCardSupport: AndroidPayCardSupport,
                          private val mobileAppId: String,
                          private val cache: Cache,
                          packageApp: String) : InAppCardService {

    companion object {
        private val LOG_TAG = InAppCardRepository::class.java.simpleName
    }

    /**
     * Both action strings come from packageApp, so sendAction and isActionAvailable only recognise
     * actions built for this same package name.
     */
    private val activateAction = InAppCardService.getA2aAction(packageApp)
    private val tokenizeAction = InAppCardService.getActivateMastercardDebitAction(packageApp)

    /**
     * Reads and writes go through this wrapper, but refresh and the verificationDetails getter use
     * its repository directly under the same "InAppCardVerificationDetails" key.
     */
    private val encryptedStore = ReactiveStore(encryptedRepository)

    /**
     * Emits nothing for a card list that lacks cardId, rather than failing, so the stream stays
     * open and emits once the card appears in a later list.
     */
    override fun getCard3(cardId: String): Observable<InAppCard> = watchInAppCards()
            .flatMap { cards -> cards.find { it.card.id == cardId }?.let { Observable.just(it) } ?: Observable.empty() }

    override fun observeIsProvisioned(id: String): Observable<Boolean> {
        return getCard3(id)
                .map { InAppCard.CONDITION_ADD_TO_ANDROID_PAY_VIA_PUSH_PROVSIONING(it) }
                .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun observeCards(): Observable<List<InAppCard>> {
        return watchInAppCards().map { cards -> cards.filter { InAppCard.CONDITION_ADD_TO_ANDROID_PAY(it) } }
    }

    override fun observeSupported(): Observable<Boolean> {
        return encryptedStore.observeWithDefault(Boolean::class.java, "eligibleForAndroidPay", false)
                .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun isAndroidPaySupported(): Boolean = getVerificationDetails() != null

    /**
     * After removal the getter returns whatever the repository gives for a missing key, which
     * drives isAndroidPaySupported.
     */
    override fun refresh() {
        encryptedStore.repository.remove("InAppCardVerificationDetails")
    }

    override var verificationDetails: InAppCardVerificationDetails?
        get() = encryptedStore.repository.getValue(InAppCardVerificationDetails::class.java, "InAppCardVerificationDetails")
        set(data) {
            encryptedStore.putValue("InAppCardVerificationDetails", data)
        }

    /**
     * Only activateAction counts as available, even though sendAction also accepts tokenizeAction.
     */
    override fun isActionAvailable(androidPayAction: String): Boolean = androidPayAction == activateAction

    /**
     * An unknown action fails the returned Completable rather than throwing, so callers see the
     * error only on subscription.
     */
    override fun sendAction(androidPayAction: String, data: String): Completable {
        // Map the action to its card scheme and card type
        val (issuerCode, tokenType) = when (androidPayAction) {
            activateAction -> "VISA" to "CR"
            tokenizeAction -> "MASTERCARD" to "DR"
            else -> return Completable.error(RuntimeException("Unknown intent type $androidPayAction"))
        }

        return androidPayService.activateAndroidPayToken(issuerCode, tokenType, data)
                .subscribeOn(requestScheduler.getOrCreateScheduler("activateAndroidPayToken"))
    }

    /**
     * Both the hardware id and the wallet id must be known before the push tokenize data can be
     * generated, so they are zipped into one pair first.
     */
    override fun provisionCard(activity: Activity, inAppCard: InAppCard): Completable {
        // The card id is forced non-null here, so a card without an id throws before any
        // Completable is returned.
        val id = inAppCard.card.id!!
        val cardType = cardTypeOf(inAppCard.card)

        // The Visa flag alone selects both the token service provider and the card network passed
        // to pushTokenize.
        val accountIssuer: Boolean = inAppCard.card.isVisa
        val tokenServideProvider = tapPayService.getTokenServideProvider(accountIssuer)
        val cardNetwork = tapPayService.getCardNetwork(accountIssuer)

        return Single.zip(tapPayService.getHardwareId(), tapPayService.getWalletId(),
                BiFunction<String, String, Pair<String, String>> { a, b -> Pair(a, b) })
                .flatMap { (hardwareId, walletId) ->
                    cardsService.generatePushTokenizeData(
                            id, cardType, hardwareId, walletId, mobileAppId)
                            .subscribeOn(requestScheduler.mainScheduler)
                }
                .flatMap { output ->
                    tapPayService.pushTokenize(activity, 1298,
                            output.opaquePaymentCard, cardNetwork,
                            tokenServideProvider, output.displayName, output.lastFourDigits)
                    Single.just(1)
                }
                .ignoreElement()
    }

    /**
     * The fetch lambda receives the same cacheKey used for storage, so fetchAndSaveActiveCards
     * saves its result under the key this store observes.
     */
    private fun getCachedActiveCards(option: InAppCardService.Option?): Observable<ModelWrapper<GalveLiaCardList>> {
        val cacheKey = cacheKey(option)
        return encryptedStore.observeRefreshed(
                GalveLiaCardList::class.java,
                cacheKey,
                { fetchAndSaveActiveCards(option, cacheKey).toObservable() },
                cacheDurationSecondsMs)
    }

    /**
     * Deferred so the support flags are read on each subscription, not when the Single is built.
     * Example: a requested visaCredit of true with isPushProvisioningCreditVisa false becomes
     * false in the returned option.
     */
    private fun checkProvisioningSupported(option: InAppCardService.Option): Single<InAppCardService.Option> {
        return Single.defer {
            Logger2.withTag(LOG_TAG).debug("isPushProvisioningSupported with $option")
            val creditVisa = androidPayCardSupport.isPushProvisioningCreditVisa()
            val creditMasterCard = androidPayCardSupport.isPushProvisioningCreditMasterCard()
            val debitMasterCard = androidPayCardSupport.isPushProvisioningDebitMasterCard()
            val debitVisa = androidPayCardSupport.isPushProvisioningDebitVisa()

            // Keep only the card types that are both requested and supported
            val updatedFeatures = option.copy(
                    masterCardDebit = option.masterCardDebit && debitMasterCard,
                    masterCardCredit = option.masterCardCredit && creditMasterCard,
                    visaDebit = option.visaDebit && debitVisa,
                    visaCredit = option.visaCredit && creditVisa)
            Logger2.withTag(LOG_TAG).debug("isPushProvisioningSupported with feature flags$updatedFeatures")
            Single.just(updatedFeatures)
        }
    }

    /**
     * One request is added per enabled scheme and card type. Example: masterCardDebit and
     * visaCredit enabled give two requests, merged into a Flowable that emits one list per request
     * as each completes.
     */
    private fun fetchWalletCards(walletId: String, option: InAppCardService.Option): Flowable<WalletCardListDto> {
        Logger2.withTag(LOG_TAG).debug(InAppCardRepository::class.java.simpleName, "walletId found $walletId")
        val accountCards = mutableListOf<Single<WalletCardListDto>>()
        if (option.masterCardCredit) {
            accountCards.add(fetchWalletCardsByScheme(walletId, "mastercard", "CR"))
        }

        if (option.masterCardDebit) {
            accountCards.add(fetchWalletCardsByScheme(walletId, "mastercard", "DR"))
        }

        if (option.visaDebit) {
            accountCards.add(fetchWalletCardsByScheme(walletId, "visa", "DR"))
        }

        if (option.visaCredit) {
            accountCards.add(fetchWalletCardsByScheme(walletId, "visa", "CR"))
        }

        return Single.merge(accountCards).subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * A failed request yields an empty WalletCardListDto, so one failing scheme does not fail the
     * merge of the others.
     */
    private fun fetchWalletCardsByScheme(walletId: String, scheme: String, cardType: String): Single<WalletCardListDto> {
        return cardsService.getWalletCards(walletId, scheme, cardType)
                .subscribeOn(requestScheduler.mainScheduler)
                .onErrorReturn {
                    WalletCardListDto()
                }
    }

    /**
     * A null or empty option fails at once with ChainedException, before any wallet id lookup.
     */
    private fun fetchAndSaveActiveCards(option: InAppCardService.Option?, tag: String): Single<GalveLiaCardList> {

        if (option == null || option.isEmpty) {
            Logger2.withTag(LOG_TAG).debug("Error because of no options")
            return Single.error(ChainedException("No option provided"))
        }
        Logger2.withTag(LOG_TAG).debug("fetchAndSaveActiveCards with option $option and tag $tag")

        // The whole wallet fetch runs through clusterRequest under the cache key, and its result
        // is saved under that key by the consumer at the end.
        return clusterRequest.runOnceSingle(tag) {
            Logger2.withTag(LOG_TAG).debug("actually fetchAndSaveActiveCards with option $option")
            tapPayService.getWalletId().subscribeOn(requestScheduler.mainScheduler)
                    .flatMap {
                        // Each per-scheme list is verified separately and the resulting lists are
                        // collected, so one list arrives per enabled scheme and type.
                        fetchWalletCards(it, option).flatMap { verifyActiveAccounts(it).toFlowable() }.toList()
                    }.map {
                        // Combine all the card lists into one
                        val list = GalveLiaCardList()
                        it.forEach {
                            list.list.addAll(it.list)
                        }
                        // timeReceived is taken from the first verified list to arrive; with no
                        // lists the fresh GalveLiaCardList is returned unchanged.
                        if (it.size > 0) {
                            list.copy(timeReceived = it[0].timeReceived)
                        } else {
                            list
                        }
                    }
                    .doOnSuccess(encryptedStore.consumerFor(tag))
        }
    }

    /**
     * Keeps only accounts that have at least one token with status "A" and a non-empty tokenRefId,
     * then checks the status of every token in those accounts that has a tokenRefId.
     */
    private fun verifyActiveAccounts(it: WalletCardListDto): Single<GalveLiaCardList> {
        Logger2.withTag(LOG_TAG).debug("verifyActiveAccounts - List of items found $it")
        val newList = it.accountTokens.orEmpty()
                .filter {
                    // Filter and see if we have the token with a tokenRefId
                    it.tokens.orEmpty()
                            .find {
                                it.status == "A" && !it.tokenRefId.isNullOrEmpty()
                            } != null
                }.flatMap { (issuerCode, cardTokenList) ->
                    return@flatMap cardTokenList.orEmpty().filter { it.tokenRefId != null }.map { token ->
                        val tokenRefId = token.tokenRefId
                        // A failed status lookup becomes an empty TokenStatus, which the next
                        // filter drops unless it has a tokenRefId and is active, so one failure
                        // does not fail the list.
                        tapPayService.getTokenStatus(tokenRefId!!, true)
                                .toObservable().subscribeOn(requestScheduler.mainScheduler)
                                .onErrorReturn { TokenStatus() }
                                .filter { !it.tokenRefId.isNullOrEmpty() && it.isActive }
                                .map {
                                    // issuerCode is forced non-null, and isDefault comes from the
                                    // fetched token status.
                                    GalveLiaCard(issuerCode!!, it.isDefault, tokenRefId, true)
                                }
                    }
                }

        return Observable.merge(newList).subscribeOn(requestScheduler.mainScheduler).toList().map {
            // Each verified list is stamped with the current time, which fetchAndSaveActiveCards
            // copies from the first list.
            val list = GalveLiaCardList(arrayListOf<GalveLiaCard>(), System.currentTimeMillis())
            it.forEach {
                list.list.add(it)
            }
            list
        }
    }

    /**
     * Produces the InAppCard list for every card update. A new card list or options result
     * replaces the work in progress through switchMap, the eligibility flag is stored on each
     * list, and distinctUntilChanged suppresses equal consecutive lists.
     */
    fun watchInAppCards(): Observable<List<InAppCard>> {
        // One Wrapper is shared by every stage and every emission of this call, so fields set by
        // an earlier emission stay in place for later ones.
        val state = Wrapper()
        return cardRepository.watchCards()
                // Skip results without card data
                .filter { it.data != null }
                .map {
                    state.cardDetailsList = it.data
                    it.data!!
                }
                .switchMap {
                    Logger2.withTag(LOG_TAG).debug("Apply feature flags")
                    // The options built by combineOptions from the card list are narrowed to the
                    // supported card types before any wallet lookup.
                    checkProvisioningSupported(combineOptions(it.cardList!!))
                            // Also capture the feature flags
                            .map {
                                state.option = it
                                Logger2.withTag(LOG_TAG).debug("Applied feature flags " + state.option)
                                state }
                            .toObservable()
                }
                .switchMap {
                    // Emit the state right away and again once the active cards are known
                    Observable.merge(Observable.just(it), getCachedActiveCards(it.option).map { (model, error) ->
                        state.galveLiaCardList = model
                        state.throwable = error
                        state.throwable?.apply {
                            Logger2.withTag(LOG_TAG).error(message, this)
                        }
                        state
                    })
                }
                .filter {
                    Logger2.withTag(LOG_TAG).debug("filet wit $it")
                    // The immediate state emission passes only once a cached result or error has
                    // been stored in the shared state. On the first card list it is dropped; after
                    // that it reuses the earlier wallet result.
                    it.cardDetailsList?.cardList != null && it.option != null && (state.throwable != null || state.galveLiaCardList != null) }
                .map {

                    // Every card in the latest card list becomes one InAppCard, whether or not it
                    // was found in the wallet.
                    val cards = state.cardDetailsList!!
                            .cardList!!.map { card ->
                        // Here is where we match things.
                        val tapCard = state.galveLiaCardList?.list?.find {
                                    // A card is matched to a wallet card when its id contains that
                                    // card's cardNumber; a card without an id never matches.
                                    card.id?.contains(it.cardNumber) ?: false
                        }

                        val connected = state.galveLiaCardList != null
                        val hasNoErrors = state.throwable == null
                        val isProvisionablePush = androidPayCardSupport.canAddToAndroidPayNonActivatedCardViaPushProvisioning(card)

                        val isProvisionableVerification = androidPayCardSupport.canAddToAndroidPayNonActivatedCardViaVerification(card)
                        // Push provisioning needs all four conditions. Example: a connected wallet
                        // and a matching option still give false when the cached fetch returned an
                        // error.
                        val canAddViaPush = connected && card.matchesOption(state.option!!)
                                && hasNoErrors && isProvisionablePush
                        // Without a matching wallet card the card is reported as not default.
                        val isDefault = tapCard?.isDefault ?: false
                        Logger2.withTag(LOG_TAG).debug("check for card ${card.id} $connected && " +
                                "${card.matchesOption(state.option!!)} && " +
                                "$hasNoErrors) default ? " +
                                "$isDefault and canAddUnacticatedCard $isProvisionablePush")

                        Logger2.withTag(LOG_TAG).debug("canAddToAndroidPayViaPushProvisioning " +
                                "for card ${card.id} " +
                                "$canAddViaPush with error ${state.throwable} and " +
                                "isdefault = $isDefault" + "\"")
                        // isAddedToAndroidPay is true exactly when a wallet card matched, and
                        // tokenRefId is null otherwise.
                        InAppCard(card = card,
                                isAddedToAndroidPay = tapCard != null,
                                isDefaultInAndroidPay = isDefault,
                                canAddToAndroidPayViaPushProvisioning = canAddViaPush,
                                canAddToAndroidPayViaVerification = isProvisionableVerification,
                                tokenRefId = tapCard?.tokenRefId)
                    }
                    cards
                }.doOnNext {
                    // Remember whether any card can be added to Android Pay
                    val anyCardsSupportAndroidPayList = it.any { InAppCard.CONDITION_ADD_TO_ANDROID_PAY(it) }
                    // observeSupported reads this key, defaulting to false until the first list is
                    // stored.
                    encryptedStore.putValue("eligibleForAndroidPay", anyCardsSupportAndroidPayList)
                }.distinctUntilChanged()

    }

    /**
     * Each distinct option string gets its own cache entry; a null option gives a key ending in
     * "null".
     */
    private fun cacheKey(option: InAppCardService.Option?) = "getTokenStatus${option?.toString()}"

    /**
     * Holds the latest card list, narrowed options, wallet result and error for one
     * watchInAppCards call. Its fields are mutable and replaced in place by each stage.
     */
    data class Wrapper(var cardDetailsList: CardDetailsList? = null,
                       var galveLiaCardList: GalveLiaCardList? = null,
                       var option: InAppCardService.Option? = null,
                       var throwable: Throwable? = null)

}
