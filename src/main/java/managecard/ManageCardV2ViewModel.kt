/*
 * Builds the state for a manage-card screen: an ordered list of card option states for an account,
 * plus an optional banner entry at the head of that list describing card issue, dispatch or
 * activation. Results reach the UI through LiveData, one-shot ConsumableHolder events and a
 * Compose state for the banner modal. loadManageOptions stores the fetched dispatch details in
 * dispatchDetails, and onCardAction, onNotReceivedCard and dismissDispatchBanner read them, so
 * banner actions only take effect after a successful load. Credential fetching is a two-step loop:
 * an MFA challenge error saves activityId, and a later successful MFA result retries the fetch
 * with it.
 */
package managecard

import logging.Logger2
import rallaro.CardService
import kotlinx.coroutines.Job
import app.analytics4.ScreenName
import app.aichat.base.UnreadCountWatcher
import cardauth.CardAuthState
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.ModelWrapper
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isInAppCredential
import app.inapp.InAppCardService
import app.mapping.CardCredentialsRequest
import app.mfa.MfaChallengeError
import app.scheduler.SchedulerProvider
import app.util3.ConsumableHolder
import app.util3.DateUtils
import app.util3.formatCalendar
import app.util3.RxViewModel
import app.util3.formatDate
import app.util3.parseCalendar
import app.util3.postEvent
import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreenOnly
import analytics2.trackScreenWithSubName
import analyticsevents.AnalyticsEvent
import accountutil.toProductComboType
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.CardOverallStatus
import au.com.valrevan.repository.accounts.model.cardStatus
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.CardDispatchDetails
import au.com.valrevan.repository.cards.model.FenroRiaConfig
import au.com.valrevan.repository.cards.model.FenroRiaEligibilityResponse
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.repository.cards.model.isCredit
import au.com.valrevan.repository.cards.model.isInactive
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import com.valrevan.service.api.card.model.CardActivationStatus
import com.valrevan.service.api.card.model.CardProcessedStatus
import com.valrevan.service.api.card.model.CardType
import com.valrevan.service.api.card.model.DispatchIssueType
import com.valrevan.service.api.card.model.toBannerType
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * On construction it tracks the screen view, starts watching unread chat counts and asks the card
 * repository to refresh cards, in that order.
 */
class ManageCardV2ViewModel @Inject constructor(
    remoteConfigProvider: KeyValueStore2,
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val cardsRepository: CardService,
    private val androidPayRepository: InAppCardService,
    private val kronosRepository: TimeProvider,
    private val featureFlagManager: FeatureFlags,
    private val miawRepository: MiawRepository
) : RxViewModel() {

    companion object

    /**
     * Filled from an MfaChallengeError in handleFetchError and sent back with the retried
     * credential request when onMfaResult receives Success.
     */
    private var activityId: String? = null

    /**
     * Last dispatch details fetched by loadManageOptions; set to null when that fetch fails and
     * left as it was when the fetch is cancelled. While null, banner actions that depend on it
     * return early.
     */
    private var dispatchDetails: CardDispatchDetails? = null

    /**
     * Running dispatch fetch; it is cancelled before a new one starts so that two fetches do not
     * both write the banner slot.
     */
    private var dispatchBannerJob: Job? = null

    /**
     * Holds the in-app card from getCard3; onCardInfoLoaded only updates it when a value is
     * already present.
     */
    private var inAppCardLiveData: MutableLiveData<InAppCard?> = MutableLiveData(null)
    private val screenEvents = MutableLiveData<ConsumableHolder<CardAuthState>>(
        ConsumableHolder(CardAuthState.Done)
    )
    private var isLoadingLiveData = MutableLiveData<Boolean>(false)
    /**
     * Entries may be null, meaning that slot shows no option; the list keeps its positions.
     */
    private var manageOptionsLiveData = MutableLiveData<List<CardState?>>()

    private val cardActionEvents = MutableLiveData<ConsumableHolder<CardBannerDialogState>>(
        ConsumableHolder(CardBannerDialogState.None)
    )

    /**
     * Exactly one side is set: (response, null) on success, (null, error) on failure.
     */
    private var eligibilityResultLiveData = MutableLiveData<Pair<FenroRiaEligibilityResponse?, Throwable?>>()

    /**
     * Compose state, so composables that read getPageState recompose when setPageState changes it.
     */
    private val pageStateHolder = mutableStateOf<CardBannerModal>(CardBannerModal.HideCardBannerModal)

    /**
     * Pairs the unread count with its conversation id.
     */
    private var conversationCountLiveData = MutableLiveData<Pair<Int, String>>()

    /**
     * The watcher is given the main-thread and io schedulers and the view model's disposables
     * container for its subscriptions.
     */
    private val conversationObserver = object : UnreadCountWatcher(
        miawRepository,
        schedulers.mainThread(),
        schedulers.io(),
        disposables
    ) {
        // Assigns value directly, which LiveData allows only on the main thread; the watcher is
        // handed the main-thread scheduler.
        override fun onUnreadCounts(count: Int, conversationId: String) {
            conversationCountLiveData.value = Pair(count, conversationId)
        }
    }

    /**
     * Read once at construction and may be null; a null config counts as the replace-card flag
     * being off in creditReplaceOption and checkFenroRiaEligibility.
     */
    private var fenroRiaConfig = remoteConfigProvider
        .get(FenroRiaConfig::class.java, "card_replacement_config")

    init {
        analytics.trackScreenWithSubName(
            screenName = ScreenName.MANAGE_CARD.label
        )
        loadUnreadCount()
        cardsRepository.refreshCards()
    }

    fun getConversationCount(): LiveData<Pair<Int, String>> = conversationCountLiveData

    /**
     * Formats the TimeProvider's current time as yyyy-MM-dd and asks DateUtils for the whole-day
     * difference from date. Any exception, such as an unparsable date, returns 0, so a bad date is
     * treated as recent and never passes the 45-day checks.
     */
    fun daysSinceDate(date: String): Int {
        val now = formatDate(Date(kronosRepository.now()), "yyyy-MM-dd")
        return try {
            DateUtils.diffInUnits(date, now, "yyyy-MM-dd", TimeUnit.DAYS)
        } catch (e: Exception) {
            0
        }
    }

    private fun setPageState(state: CardBannerModal) {
        pageStateHolder.value = state
    }

    fun getPageState(): CardBannerModal = pageStateHolder.value

    private fun loadUnreadCount() {
        conversationObserver.watchUnreadCounts()
    }

    /**
     * Returns null when activation status, processed status, issue date or card type is missing;
     * loadManageOptions then shows NoCardScreen. The card type is the lowercased enum name.
     */
    fun buildDispatchOption(cardDispatchDetails: CardDispatchDetails): CardState? {
        val activationStatus = cardDispatchDetails.cardActivationStatus ?: return null
        val processedStatus = cardDispatchDetails.cardProcessedStatus ?: return null
        val daysFromIssue = cardDispatchDetails.issueDate?.let { daysSinceDate(it) } ?: return null
        val cardType = cardDispatchDetails.cardType?.name?.lowercase() ?: return null
        val isActive = activationStatus == CardActivationStatus.ACTIVE
        // Converts yyyy-MM-dd to a long form such as "05 March 2021"; it is null when parsing
        // fails, and issuedOption, which receives it as dispatchDateFormatted, then returns null.
        val issueDate = cardDispatchDetails.issueDate?.parseCalendar("yyyy-MM-dd")?.formatCalendar("dd MMMM yyyy")

        return when (processedStatus) {
            CardProcessedStatus.ISSUED -> issuedOption(daysFromIssue, cardType, issueDate, isActive)
            CardProcessedStatus.DISPATCHED -> {
                // A dispatched card without a dispatch date gives no banner at all.
                val daysFromDispatch = cardDispatchDetails.dispatchDate?.let { daysSinceDate(it) } ?: return null
                dispatchedOption(
                    daysFromDispatch,
                    cardType,
                    cardDispatchDetails.dispatchDate,
                    cardDispatchDetails.displayCardNeverReceived,
                    isActive,
                    cardDispatchDetails.dispatchIssueType
                )
            }

            // For an unprocessed card, inactive maps to LoadingCardState and active to null.
            CardProcessedStatus.NA -> {
                // Card not processed
                if(!isActive) {
                    CardState.LoadingCardState
                } else {
                    null
                }
            }
        }
    }

    fun getInAppCard(): LiveData<InAppCard?> = inAppCardLiveData

    fun getManageOptions(): LiveData<List<CardState?>> = manageOptionsLiveData

    fun getCardActionEvents(): LiveData<ConsumableHolder<CardBannerDialogState>> = cardActionEvents

    fun getEligibilityResult(): LiveData<Pair<FenroRiaEligibilityResponse?, Throwable?>> = eligibilityResultLiveData

    fun getScreenEvents(): LiveData<ConsumableHolder<CardAuthState>> = screenEvents

    /**
     * Does nothing without a card resource id. When the activation banner flag is off or the card
     * is expired, it posts only the built options. Otherwise it puts ClosedCardScreen at index 0
     * as a placeholder, posts it, then fetches dispatch details and replaces index 0 with the
     * result, posting the same list instance again each time.
     */
    fun loadManageOptions(account: Account?, inAppCard: InAppCard?) {
        val cardResourceId = account?.getCardResourceId() ?: return

        val options = mutableListOf<CardState?>()
        options.addAll(buildOptions(account, inAppCard))

        val cardOverallStatus = account.cardStatus
        val isExpired = cardOverallStatus == CardOverallStatus.EXPIRED_CARD

        if (featureFlagManager.isCardActivationBannerVisible().not() || isExpired) {
            manageOptionsLiveData.setValue(options)
            return
        }

        dispatchBannerJob?.cancel()
        options.add(0, CardState.CardScreenState.ClosedCardScreen)
        manageOptionsLiveData.setValue(options)

        // Runs on viewModelScope, so the Rx call is awaited on the main dispatcher and LiveData
        // setValue stays on the main thread.
        dispatchBannerJob = viewModelScope.launch {
            try {
                val cardDispatchDetails = cardsRepository.getCardDispatchDetails(cardResourceId).await()
                // A null option from buildDispatchOption becomes NoCardScreen so the placeholder
                // never stays showing.
                options[0] = buildDispatchOption(cardDispatchDetails) ?: CardState.CardScreenState.NoCardScreen
                manageOptionsLiveData.setValue(options)
                dispatchDetails = cardDispatchDetails
            } catch (cancellation: CancellationException){
                options[0] = CardState.CardScreenState.NoCardScreen
                manageOptionsLiveData.setValue(options)
                throw cancellation
            } catch (t: Throwable) {
                Logger2.e(t)
                options[0] = CardState.CardScreenState.ErrorCardScreen
                manageOptionsLiveData.setValue(options)
                dispatchDetails = null
            }
        }
    }

    /**
     * Maps the account's overall card status to a fixed-length list, keeping null slots. For an
     * active unlocked inactive card with the banner flag off and change-PIN enabled, it gives
     * [androidPayOption, LoadingCardState, ChangePinCardState, CancelledCardState,
     * creditReplaceOption].
     */
    fun buildOptions(account: Account?, inAppCard: InAppCard?): List<CardState?> {
        if (account == null) return listOf()

        return when (account.cardStatus) {
            CardOverallStatus.ACTIVE_AND_UNLOCKED_CARD -> {
                listOf(
                    androidPayOption(inAppCard),
                    if (account.card?.isInactive == true && !featureFlagManager.isCardActivationBannerVisible()) {
                        CardState.LoadingCardState
                    } else null,
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.CARD_ACTION_CHANGE_PIN.flagName)) {
                        CardState.ChangePinCardState
                    } else null,
                    CardState.CancelledCardState,
                    creditReplaceOption(account)
                )
            }

            CardOverallStatus.NO_CARD -> listOf()
            CardOverallStatus.LOCKED_CARD -> {
                // A locked card shows BlockedCardState when in-app credentials are off or the
                // customer blocked the card.
                val isCardBlocked = account.card?.isCustomerBlocked == true
                listOf(
                    if (featureFlagManager.isInAppCredential()
                            .not() || isCardBlocked
                    ) CardState.BlockedCardState else null,
                    creditReplaceOption(account)
                )
            }

            CardOverallStatus.INACTIVE_CARD -> {
                listOf(
                    if (featureFlagManager.isCardActivationBannerVisible().not()) {
                        CardState.LoadingCardState
                    } else null,
                    androidPayOption(inAppCard),
                    creditReplaceOption(account)
                )
            }
            // Expired cards get a single EmptyCardState, and loadManageOptions adds no banner for
            // them.
            CardOverallStatus.EXPIRED_CARD -> listOf(CardState.EmptyCardState)
        }
    }

    /**
     * Returns ErrorCardState only when an InAppCard exists and
     * InAppCard.CONDITION_ADD_TO_ANDROID_PAY accepts it; otherwise TimeoutCardState.
     */
    private fun androidPayOption(inAppCard: InAppCard?): CardState {
        return if (inAppCard != null && InAppCard.CONDITION_ADD_TO_ANDROID_PAY(inAppCard)) {
            CardState.ErrorCardState
        } else CardState.TimeoutCardState
    }

    /**
     * Non-credit cards give SuccessCardState; credit cards give it only when the config flag is
     * true. A missing account or card gives TimeoutCardState.
     */
    private fun creditReplaceOption(account: Account?) =
        account?.card?.let { card ->
            if (card.isCredit) {
                if (fenroRiaConfig?.showCreditCardReplaceCardV2 == true) {
                    CardState.SuccessCardState
                } else {
                    CardState.TimeoutCardState
                }
            } else {
                CardState.SuccessCardState
            }
        } ?: CardState.TimeoutCardState


    /**
     * Returns null for an unparsable dispatch date or a null issue type. Over 45 days, only an
     * inactive card gets a banner: 46 days and inactive gives
     * NoActivateCardDispatchedLongerThan45Days. At 45 days or fewer, the issue type picks
     * CardDispatched with its last flag false for replacement or new cards and true for renewals.
     */
    fun dispatchedOption(
        dispatchDayAgo: Int,
        cardType: String,
        dispatchDate: String?,
        displayCardNeverReceived: Boolean,
        isCardActive: Boolean,
        issueType: DispatchIssueType?,
    ): CardState? {
        val formattedDispatchDate = dispatchDate?.parseCalendar("yyyy-MM-dd")?.formatCalendar("dd MMMM yyyy") ?: return null
        return when {
            issueType == null -> null

            // Dispatched more than 45 days ago
            dispatchDayAgo > 45 -> if (!isCardActive) {
                CardState.CardScreenState.CardScreen.NoActivateCardDispatchedLongerThan45Days(formattedDispatchDate)
            } else null

            else -> when (issueType) {
                // Replacement or new card
                DispatchIssueType.DAMAGE_REPLACE,
                DispatchIssueType.UPGRADE_DOWNGRADE_RECARDING,
                DispatchIssueType.LOST_STOLEN_NRI,
                DispatchIssueType.NEW_TO_BANK -> CardState.CardScreenState.CardScreen.CardDispatched(
                    cardType,
                    formattedDispatchDate,
                    isCardActive,
                    displayCardNeverReceived,
                    false
                )

                // Renewal
                DispatchIssueType.NATURAL_REISSUE,
                DispatchIssueType.NATURAL_REISSUE_AFTER_REISSUE_DENIAL,
                DispatchIssueType.EARLY_REISSUE -> CardState.CardScreenState.CardScreen.CardDispatched(
                    cardType,
                    formattedDispatchDate,
                    isCardActive,
                    displayCardNeverReceived,
                    true
                )

                // An NA issue type shows no dispatch banner.
                DispatchIssueType.NA -> null
            }
        }
    }

    /**
     * A null formatted date gives null. Over 45 days, an active card gets GotMyCardScreen and an
     * inactive one ActivateCardScreen. Otherwise it returns CardIssued, whose flag is issueDayAgo
     * >= 2: 1 day gives false, 2 gives true.
     */
    fun issuedOption(
        issueDayAgo: Int,
        cardType: String,
        dispatchDateFormatted: String?,
        isCardActive: Boolean,
    ): CardState? {
        if (dispatchDateFormatted == null) return null

        // Issued more than 45 days ago
        if (issueDayAgo > 45) {
            return if (isCardActive) {
                CardState.CardScreenState.CardScreen.GotMyCardScreen
            } else {
                CardState.CardScreenState.CardScreen.ActivateCardScreen
            }
        }

        return CardState.CardScreenState.CardScreen.CardIssued(cardType, isCardActive, issueDayAgo >= 2)
    }

    fun isLoading(): LiveData<Boolean> = isLoadingLiveData

    /**
     * Runs only when the replace-card config flag is on and the account has a credit card. It
     * shows loading, then hides it in doFinally, which runs after either success or error.
     */
    fun checkFenroRiaEligibility(account: Account?) {
        if (fenroRiaConfig?.showCreditCardReplaceCardV2 != true) return

        val card = account?.card ?: return
        if (!card.isCredit) return

        showLoading()
        cardsRepository.getFenroRiaEligibility(account.resourceId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribeSingleWith(
                analytics = analytics,
                onError = ::onEligibilityError,
                onSuccess = ::onEligibilityResponse,
            )
    }

    /**
     * Tracks an error screen, logs the error and posts (null, error).
     */
    private fun onEligibilityError(it: Throwable) {
        analytics.trackScreenOnly("card_replacement_eligibility_error_scr")
        Logger2.e(it)
        eligibilityResultLiveData.value = null to it
    }

    private fun onEligibilityResponse(it: FenroRiaEligibilityResponse?) {
        eligibilityResultLiveData.value = it to null
    }

    fun hideLoading() {
        isLoadingLiveData.value = false
    }

    fun showLoading() {
        isLoadingLiveData.value = true
    }

    /**
     * Tracks a View click, then starts a credential fetch with no activity id.
     */
    fun onCardViewed(card: Card, product: String) {
        trackEvent(eventItem = "View", product = product)

        fetchCardCredentials(resourceId = card.resourceId)
    }

    /**
     * Pending does nothing; Success retries the fetch with the saved activityId; Fail posts Idle;
     * SessionTimeout posts Error; null or any other result posts Loading.
     */
    fun onMfaResult(mfaRequestResult: MfaRequestResult?, resourceId: String) {
        when (mfaRequestResult) {
            is MfaRequestResult.Pending -> {}
            is MfaRequestResult.Success -> fetchCardCredentials(activityId, resourceId)
            is MfaRequestResult.Fail -> screenEvents.postEvent(CardAuthState.Idle)
            is MfaRequestResult.SessionTimeout -> screenEvents.postEvent(CardAuthState.Error)
            else -> screenEvents.postEvent(CardAuthState.Loading)
        }
    }

    /**
     * An MFA challenge saves its activity id and asks the screen to run the challenge; any other
     * error is logged and returns the screen to Idle.
     */
    private fun handleFetchError(t: Throwable) {
        if (t is MfaChallengeError) {
            activityId = t.activityId
            screenEvents.postEvent(CardAuthState.MfaChallengeRequired(t.activityId, t.mfaAction))
        } else {
            Logger2.e(t)
            screenEvents.postEvent(CardAuthState.Idle)
        }
    }

    /**
     * A feature flag picks the secure or the older credentials endpoint; both get the same request
     * and post the result as CardCredentialsFetched.
     */
    private fun fetchCardCredentials(activityId: String? = null, resourceId: String) {
        viewModelScope.launch {
            try {
                val request = CardCredentialsRequest(activityId = activityId, resourceId = resourceId)
                val credentials = if (featureFlagManager.isFeatureEnabled(FeatureFlag.IN_APP_CREDENTIALS_NEW_API.flagName)) {
                    cardsRepository.fetchCardCredentialsSecure(request).await()
                } else {
                    cardsRepository.fetchCardCredentials(request).await()
                }
                screenEvents.postEvent(CardAuthState.CardCredentialsFetched(credentials))
            } catch (t: Throwable) {
                handleFetchError(t)
            }
        }
    }

    /**
     * User interactions
     */
    fun onCardAction(action: CardBannerAction, account: Account?) {
        // For ACTIVATE_CARD, the status comes from the fetched dispatch details when the banner
        // flag is on; this is null before a load, and then nothing happens. With the flag off, a
        // card on hold for the primary holder maps to awaiting-primary, and every other case maps
        // to NOT_ACTIVE.
        when (action) {
            CardBannerAction.ACTIVATE_CARD -> {
                val activationStatus = when {
                    featureFlagManager.isCardActivationBannerVisible() -> {
                        dispatchDetails?.cardActivationStatus
                    }
                    account != null ->  {
                        if(account.card?.isActivationStatusOnHoldToPrimaryHolder() == true) {
                            CardActivationStatus.NOT_ACTIVE_AWAITING_PRIMARY
                        } else {
                            CardActivationStatus.NOT_ACTIVE
                        }
                    }
                    else-> CardActivationStatus.NOT_ACTIVE
                }
                when (activationStatus) {
                    CardActivationStatus.NOT_ACTIVE_AWAITING_PRIMARY-> cardActionEvents.postEvent(CardBannerDialogState.AwaitingPrimaryHolderActivation
                    )
                    CardActivationStatus.NOT_ACTIVE -> cardActionEvents.postEvent(CardBannerDialogState.ActivateCard
                    )
                    CardActivationStatus.ACTIVE -> Unit
                    null -> Unit
                }
            }
            // Posts CardReceived right away, then asks the server to dismiss the banner; that
            // request later posts BannerDismissed or BannerDismissFailed.
            CardBannerAction.GOT_MY_CARD -> {
                analytics.trackScreenClick("I've got my card",
                    ScreenName.MANAGE_CARD.label,
                    if (account != null) listOf("product" to account.toProductComboType()) else emptyList()
                )
                cardActionEvents.postEvent(CardBannerDialogState.CardReceived)
                dismissDispatchBanner(account)
            }

            // Analytics gets the product parameter only when an account is present.
            CardBannerAction.HAVENT_RECEIVED_MY_CARD -> {
                analytics.trackScreenClick("I haven't received my card",
                    ScreenName.MANAGE_CARD.label,
                    if (account != null) listOf("product" to account.toProductComboType()) else emptyList()
                )
                onNotReceivedCard(account)
            }

            else -> Unit
        }
    }

    /**
     * DISMISS posts Dismissing before the server request, so the UI can react while the banner
     * dismissal is still in progress.
     */
    fun onSecondaryAction(action: CardBannerAction, account: Account?) {
        when (action) {
            CardBannerAction.DISMISS -> {
                analytics.trackScreenClick("Dismiss",
                    ScreenName.MANAGE_CARD.label,
                    if (account != null) listOf("product" to account.toProductComboType()) else emptyList()
                )

                cardActionEvents.postEvent(CardBannerDialogState.Dismissing
                )

                dismissDispatchBanner(account)
            }

            CardBannerAction.HAVENT_RECEIVED_MY_CARD -> onNotReceivedCard(account)
            else -> Unit
        }
    }

    fun resetState() {
        setPageState(CardBannerModal.HideCardBannerModal)
    }

    fun trackEvent(eventItem: String, product: String) {
        analytics.trackEvent(AnalyticsEvent.Click.create(eventItem, product))
    }

    /**
     * Needs an account and loaded dispatch details. A credit card held by a non-primary holder
     * shows the fallback modal. Otherwise it shows the primary-holder modal with the lowercased
     * card type, dispatch address, long-form dispatch date and dd/MM/yy issue date, using an empty
     * string for any missing value.
     */
    fun onNotReceivedCard(account: Account?) {
        if (account == null || dispatchDetails == null) return

        if (dispatchDetails?.cardType == CardType.CREDIT && account.isPrimaryAccountHolder.not()) {
            analytics.trackScreenWithSubName(
                screenName = ScreenName.HAVE_NOT_RECEIVED_MY_CARD_ACH.label,
                params = listOf("product" to account.toProductComboType())
            )
            setPageState(
                CardBannerModal.FallbackCardBannerModal
            )
        } else {
            analytics.trackScreenWithSubName(
                screenName = ScreenName.HAVE_NOT_RECEIVED_MY_CARD_PCH.label,
                params = listOf("product" to account.toProductComboType())
            )
            setPageState(
                CardBannerModal.ShowPrincipalAccountHolderModal(
                    dispatchDetails?.cardType?.name?.lowercase() ?: "",
                    dispatchDetails?.dispatchAddress ?: "",
                    dispatchDetails?.dispatchDate?.run { parseCalendar("yyyy-MM-dd")?.formatCalendar("dd MMMM yyyy") } ?: "",
                    dispatchDetails?.issueDate?.run { parseCalendar("yyyy-MM-dd")?.formatCalendar("dd/MM/yy") } ?: ""
                )
            )
        }
    }

    /**
     * Uses card.id, not getCardResourceId. It starts two independent streams: the in-app card,
     * with a 6-second timeout, and card info. Both report errors only to the debug log.
     */
    fun loadCardDetails(account: Account?) {
        val card = account?.card ?: return
        val cardResourceId = card.id ?: return

        androidPayRepository.getCard3(cardResourceId)
            .timeout(6L, TimeUnit.SECONDS)
            .observeOn(schedulers.mainThread())
            .subscribeObservableWith(
                onError = ::onAndroidPayError,
                onNext = ::onInAppCardLoaded
            )

        cardsRepository.getCard2(cardResourceId)
            .observeOn(schedulers.mainThread())
            .subscribeObservableWith(
                onError = ::onCardInfoError,
                onNext = ::onCardInfoLoaded
            )
    }

    private fun onAndroidPayError(it: Throwable) {
        Logger2.d("error while fetching android pay information for the card $it")
    }

    private fun onInAppCardLoaded(card: InAppCard?) {
        inAppCardLiveData.value = card
    }

    private fun onCardInfoError(it: Throwable) {
        Logger2.d("error while fetching card information $it")
    }

    private fun onCardInfoLoaded(a: ModelWrapper<Card?>) {
        a.data?.let {
            // Card info that arrives while no InAppCard is held is not stored; otherwise the held
            // value is replaced by a copy carrying the loaded card.
            inAppCardLiveData.value = inAppCardLiveData.value?.copy(card = it)
        }
    }

    /**
     * Network Calls
     */
    fun dismissDispatchBanner(account: Account?) {
        val macId = dispatchDetails?.mac ?: return
        val resourceId = account?.getCardResourceId() ?: return
        val cardProcessedStatus = dispatchDetails?.cardProcessedStatus ?: return
        val cardStatus = cardProcessedStatus.toBannerType() ?: return

        viewModelScope.launch {
            try {
                // If the repository returns null, nothing is awaited and BannerDismissed is still
                // posted.
                cardsRepository.dismissCardDispatchBanner(
                    dispatchId = dispatchDetails?.dispatchId,
                    mac = macId,
                    resourceId = resourceId,
                    bannerType = cardStatus
                )?.await()

                cardActionEvents.postEvent(CardBannerDialogState.BannerDismissed)
            } catch (t: Throwable) {
                Logger2.e(t)
                cardActionEvents.postEvent(CardBannerDialogState.BannerDismissFailed)
            }

        }
    }
}
