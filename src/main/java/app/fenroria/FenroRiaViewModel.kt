/*
 * Backs a card replacement screen for lost-or-stolen and damaged cards: it resolves a delivery
 * address, fetches replacement eligibility, maps that answer to a flow and submits the replacement
 * request. setAccount must run first, because it fills the lateinit account that loadFacilities,
 * checkReplacementEligibility, resolveEligibilityFlow and the request path all read.
 * loadFacilities starts a chain: it sets selectedFacilityId and calls loadAddressesFor, whose
 * success stores the address and then calls checkReplacementEligibility. Each network call
 * subscribes on the io scheduler and observes on the main thread, and results reach the screen
 * only through the LiveData getters. requestReplacement later reads the stored address and lost
 * date to build the request body.
 */
package app.fenroria

import accountutil.isCreditCard
import accounts2.AccountApi
import rallaro.CardService
import analytics2.Analytics
import analytics2.trackEventName
import analytics2.trackScreenOnly
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import app.address2.AddressFormatter
import app.aichat.base.UnreadCountWatcher
import app.auth.UserService2
import app.fenroria.FenroRiaViewModel.FenroRiaFlow.*
import app.ids2.StringIds
import app.option.Option
import app.scheduler.SchedulerProvider
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.RxViewModel
import app.util3.sydneyStartOfDayUtc
import au.com.valrevan.account.model.AddressModel
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.cards.model.FenroRiaEligibilityResponse
import au.com.valrevan.repository.cards.model.FenroRiaRequest
import au.com.valrevan.repository.cards.model.FenroRiaRequest.Companion.ReplacementReason.DAMAGED
import au.com.valrevan.repository.cards.model.FenroRiaRequest.Companion.ReplacementReason.LOST
import au.com.valrevan.repository.cards.model.FenroRiaResponse
import au.com.valrevan.repository.cards.model.isCredit
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import java.text.ParseException
import java.util.Date
import javax.inject.Inject
import kotlin.math.abs
import app.core.equalsIgnoreCaseNullable
import app.core.joinNonBlankWords
import app.clock.TimeProvider
import io.reactivex.Single
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class FenroRiaViewModel @Inject constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val userRepository: UserService2,
    private val addressModel: AddressModel,
    private val accountsRepository: AccountApi,
    private val kronosRepository: TimeProvider,
    private val cardsRepository: CardService,
    private val miawRepository: MiawRepository,
) : RxViewModel() {

    /**
     * Set by setAccount; reading it before then throws UninitializedPropertyAccessException, so
     * every method that touches account or getCardResourceId needs setAccount to have run.
     */
    private lateinit var account: Account
    /**
     * Id of the first facility whose accountIdList contains account.id, set by onFacilitiesLoaded;
     * loadEligibleAddresses only checks whether it is null or empty, and a facility list with no
     * match leaves any earlier value in place.
     */
    private var selectedFacilityId: String? = null

    /** The customer's profile id for the profile editor the address alert opens; null until one is known. */
    var profileId: String? = null

    /**
     * Copies the eight address fields of the currently loaded eligible address into a new Address
     * for the request body; when no address has loaded, or the load failed, every field is null.
     */
    private fun buildRequestAddress(): Address {
        val addresses = eligibleAddressesState.value?.first?.address
        return Address(
            addressLine1 = addresses?.addressLine1,
            addressLine2 = addresses?.addressLine2,
            addressLine3 = addresses?.addressLine3,
            addressLine4 = addresses?.addressLine4,
            postcode = addresses?.postcode,
            state = addresses?.state,
            suburb = addresses?.suburb,
            country = addresses?.country,
        )
    }
    /**
     * Only showLoading sets it true and only hideLoading sets it false; none of the network
     * callbacks in this class set it back to false, so the owner has to call hideLoading.
     */
    private val loadingState = MutableLiveData<Boolean>()
    /**
     * First is the chosen address bundle or null; second is true after a failed load and false
     * after a successful one.
     */
    private val eligibleAddressesState = MutableLiveData<Pair<EligibleAddresses?, Boolean?>>()
    /**
     * True when a lost-or-stolen request was attempted without a date, false once
     * setLostOrStolenDate receives a non-empty one.
     */
    private val dateRequiredState = MutableLiveData<Boolean>()
    /**
     * As set in this class, exactly one side is non-null: the response on success, the throwable
     * on failure.
     */
    private val eligibilityState = MutableLiveData<Pair<FenroRiaEligibilityResponse?, Throwable?>>()
    private val replacementSuccessState = MutableLiveData<Boolean>()
    /**
     * Starts with an empty LostOrStolenData, so withDate in setLostOrStolenDate has a value to
     * copy from on the first call.
     */
    private val lostOrStolenDataState = MutableLiveData<LostOrStolenData?>(LostOrStolenData())
    /**
     * Holds the latest unread count and conversation id reported by unreadCountWatcher.
     */
    private val conversationState = MutableLiveData<Pair<Int?, String?>>()
    /**
     * Shares the view model's disposables, so its subscriptions are held with the view model's
     * other subscriptions; it starts watching only when refreshConversation runs from setAccount.
     */
    private val unreadCountWatcher = object : UnreadCountWatcher(miawRepository, schedulers.mainThread(), schedulers.io(), disposables) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            conversationState.p(Pair(count, conversationId))
        }
    }

    fun getEligibilityStateOrNull(): LiveData<Pair<FenroRiaEligibilityResponse?, Throwable?>> = eligibilityState
    fun getReplacementSuccess(): LiveData<Boolean> = replacementSuccessState
    fun getConversationData(): LiveData<Pair<Int?, String?>> = conversationState

    /**
     * The initializer runs once, at construction, with the time-zone abbreviation for the instant
     * kronosRepository reports; this is the only place kronosRepository is read.
     */
    private val todayDate = k0.j(
        DateTimeUtils.getTimeZoneAbbrevForInstant(kronosRepository.getNowInstant()),
    )
    /**
     * Last result of resolveEligibilityFlow, read by isHappyFlow; stays EMPTY until that method
     * runs.
     */
    private var selectedFlow = FenroRiaFlow.EMPTY
    /**
     * Picks the flow for the replacement reason from the eligibility response, records a screen
     * view for the chosen branch and stores the result in selectedFlow. Within each reason the
     * branches are tried top to bottom and the first match wins, so credit-card and reason-code
     * checks take priority over the issue-date windows. An unknown reason, or a response that
     * matches no branch, gives EMPTY.
     */
    fun resolveEligibilityFlow(fenroRiaEligibilityResponse: FenroRiaEligibilityResponse, replacementReason: String?): FenroRiaFlow {
        val backendReason = fenroRiaEligibilityResponse.reasonCode
        val issueDate = fenroRiaEligibilityResponse.issueDate
        val cardActivationStatus = fenroRiaEligibilityResponse.cardActivationStatus
        val isExtendedExpiry = fenroRiaEligibilityResponse.isExtendExpiry
        val activeString = CardActivationStatus2.ACTIVE.value
        val inactiveString = CardActivationStatus2.INACTIVE.value
        val flow = when {
            replacementReason == LOST.value -> {
                when {
                    // These three credit-card checks fall through for other accounts, so a
                    // non-credit account with ACCT_DELQ goes on to the later branches.
                    account.isCreditCard() && backendReason == "ACCT_ACH" -> {
                        analytics.trackScreenOnly(screenName = "credit_card_ach_flow")
                        CREDIT_CARD_ACCT_ACH
                    }
                    account.isCreditCard() && (backendReason == "ACCT_DELQ" || backendReason == "ACCT_OLMT") -> {
                        analytics.trackScreenOnly(screenName = "ls_overlimit_or_delinquent_flow")
                        LOST_OR_STOLEN_OVERLIMIT_OR_DELINQUENT
                    }
                    account.isCreditCard() && (backendReason == "ACCT_IRRG" || backendReason == "ACCT_INAC") -> {
                        analytics.trackScreenOnly(screenName = "ls_other_or_addr_irrg_flow")
                        LOST_OR_STOLEN_OTHER_OR_ADDR_IRRG
                    }
                    backendReason == "REISSUE_DENIED" || backendReason == "ACCT_BLKD" -> {
                        analytics.trackScreenOnly(screenName = "ls_other_or_addr_irrg_flow")
                        LOST_OR_STOLEN_OTHER_OR_ADDR_IRRG
                    }
                    backendReason == "DUPLICATE" -> {
                        analytics.trackScreenOnly(screenName = "ls_duplicate_flow")
                        LOST_OR_STOLEN_UNHAPPY_FLOW
                    }
                    // daysSinceIssue counts days back to the issue date: issued today gives 0 and
                    // issued three days ago gives 3, both inside this window; issued four days ago
                    // goes to the next branch.
                    backendReason == "NATURAL_REISSUE" && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) <= 3L -> {
                        analytics.trackScreenOnly(screenName = "ls_natural_reissue_flow")
                        LOST_OR_STOLEN_UNHAPPY_FLOW
                    }
                    backendReason == "NATURAL_REISSUE" && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) > 3L -> {
                        analytics.trackScreenOnly(screenName = "ls_natural_reissue_flow")
                        LOST_OR_STOLEN_HAPPY_FLOW
                    }
                    cardActivationStatus == activeString && (backendReason == "SOFT_LOCK" || backendReason == "ACCT_NEW") -> {
                        analytics.trackScreenOnly(screenName = "ls_happy_flow")
                        LOST_OR_STOLEN_HAPPY_FLOW
                    }
                    cardActivationStatus == activeString && (backendReason == "ACCT_COMP" || backendReason == "ACCT_INSCLAIM" || backendReason == "ACCT_DELQ_29") && account.isCreditCard() -> {
                        analytics.trackScreenOnly(screenName = "ls_happy_flow")
                        LOST_OR_STOLEN_HAPPY_FLOW
                    }
                    // Worked case: active card, no reason code, issued ten days ago; every earlier
                    // branch needs a reason code or NATURAL_REISSUE, so this one returns the happy
                    // flow.
                    cardActivationStatus == activeString && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) > 3L && backendReason.isNullOrEmpty() -> {
                        analytics.trackScreenOnly(screenName = "ls_happy_flow")
                        LOST_OR_STOLEN_HAPPY_FLOW
                    }
                    // Unlike the active-card branch above, this one ignores the reason code, so an
                    // inactive non-credit card with ACCT_DELQ and an issue date five days back
                    // ends here as a happy flow.
                    cardActivationStatus == inactiveString && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) > 3L -> {
                        analytics.trackScreenOnly(screenName = "ls_happy_flow")
                        LOST_OR_STOLEN_HAPPY_FLOW
                    }
                    // isExtendedExpiry must be exactly false; with true or null, an active card
                    // issued two days ago with no reason code matches nothing below and gives
                    // EMPTY.
                    cardActivationStatus == activeString && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) <= 3L && (backendReason.isNullOrEmpty() && isExtendedExpiry == false) -> {
                        analytics.trackScreenOnly(screenName = "ls_unhappy_flow")
                        LOST_OR_STOLEN_UNHAPPY_FLOW
                    }
                    cardActivationStatus == inactiveString && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) <= 3L && isExtendedExpiry == false -> {
                        analytics.trackScreenOnly(screenName = "ls_unhappy_flow")
                        LOST_OR_STOLEN_UNHAPPY_FLOW
                    }
                    else -> {
                        analytics.trackScreenOnly(screenName = "request_card_error_screen")
                        FenroRiaFlow.EMPTY
                    }
                }
            }
            replacementReason == DAMAGED.value -> {
                when {
                    account.isCreditCard() && backendReason == "ACCT_ACH" -> {
                        analytics.trackScreenOnly(screenName = "credit_card_ach_flow")
                        CREDIT_CARD_ACCT_ACH
                    }
                    // For damaged cards an extended expiry with no reason code is decided before
                    // any credit-card check; with a reason code present this branch is skipped.
                    isExtendedExpiry == true && backendReason.isNullOrEmpty() -> {
                        analytics.trackScreenOnly(screenName = "damaged_unhappy_flow_11")
                        DAMAGED_UNHAPPY_FLOW_11_1
                    }
                    account.isCreditCard() && (backendReason == "ACCT_DELQ" || backendReason == "ACCT_OLMT") -> {
                        analytics.trackScreenOnly(screenName = "damaged_overlimit_or_delinquent_flow")
                        DAMAGED_OVERLIMIT_OR_DELINQUENT
                    }
                    account.isCreditCard() && (backendReason == "ACCT_IRRG" || backendReason == "ACCT_INAC") -> {
                        analytics.trackScreenOnly(screenName = "damaged_other_or_addr_irrg_flow")
                        DAMAGED_OTHER_OR_ADDR_IRRG
                    }
                    backendReason == "REISSUE_DENIED" || backendReason == "ACCT_BLKD" -> {
                        analytics.trackScreenOnly(screenName = "damaged_other_or_addr_irrg_flow")
                        DAMAGED_OTHER_OR_ADDR_IRRG
                    }
                    backendReason == "DUPLICATE" -> {
                        analytics.trackScreenOnly(screenName = "damaged_duplicate_flow")
                        DAMAGED_UNHAPPY_FLOW_10
                    }
                    backendReason == "NATURAL_REISSUE" && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) <= 3L -> {
                        analytics.trackScreenOnly(screenName = "damaged_natural_reissue_flow")
                        DAMAGED_UNHAPPY_FLOW_10
                    }
                    backendReason == "NATURAL_REISSUE" && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) > 3L -> {
                        analytics.trackScreenOnly(screenName = "damaged_natural_reissue_flow")
                        DAMAGED_UNHAPPY_FLOW_11
                    }
                    // SOFT_LOCK matches here whatever the activation status, while ACCT_NEW below
                    // needs an active card without extended expiry.
                    backendReason == "SOFT_LOCK" -> {
                        analytics.trackScreenOnly(screenName = "damaged_unhappy_flow_11")
                        DAMAGED_UNHAPPY_FLOW_11_2
                    }
                    cardActivationStatus == activeString && isExtendedExpiry == false && backendReason == "ACCT_NEW" -> {
                        analytics.trackScreenOnly(screenName = "damaged_unhappy_flow_13")
                        DAMAGED_OTHER_OR_ADDR_IRRG
                    }
                    cardActivationStatus == activeString && isExtendedExpiry == false && (backendReason == "ACCT_COMP" || backendReason == "ACCT_INSCLAIM" || backendReason == "ACCT_DELQ_29") && account.isCreditCard() -> {
                        analytics.trackScreenOnly(screenName = "damaged_unhappy_flow_13")
                        DAMAGED_OTHER_OR_ADDR_IRRG
                    }
                    // For an active, not extended card with no reason code the issue age splits
                    // three ways: more than 7 days is happy, 3 or fewer gives flow 10 on the next
                    // branch, and 4 to 7 gives flow 11 on the last branch. Issued five days ago,
                    // it skips this and the next three branches and returns
                    // DAMAGED_UNHAPPY_FLOW_11.
                    cardActivationStatus == activeString && isExtendedExpiry == false && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) > 7L && backendReason.isNullOrEmpty()  -> {
                        analytics.trackScreenOnly(screenName = "damaged_happy_flow")
                        DAMAGED_HAPPY_FLOW
                    }
                    cardActivationStatus == activeString && isExtendedExpiry == false && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) <= 3L && backendReason.isNullOrEmpty() -> {
                        analytics.trackScreenOnly(screenName = "damaged_unhappy_flow_10")
                        DAMAGED_UNHAPPY_FLOW_10
                    }
                    cardActivationStatus == inactiveString && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) <= 3L && isExtendedExpiry == false  -> {
                        analytics.trackScreenOnly(screenName = "damaged_unhappy_flow_10")
                        DAMAGED_UNHAPPY_FLOW_10
                    }
                    // Inactive cards older than three days get flow 11 whatever isExtendedExpiry
                    // holds.
                    cardActivationStatus == inactiveString && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) > 3L -> {
                        analytics.trackScreenOnly(screenName = "damaged_unhappy_flow_11")
                        DAMAGED_UNHAPPY_FLOW_11
                    }
                    cardActivationStatus == activeString && isExtendedExpiry == false && !issueDate.isNullOrEmpty() && daysSinceIssue(issueDate) in 4L..7L && backendReason.isNullOrEmpty() -> {
                        analytics.trackScreenOnly(screenName = "damaged_unhappy_flow_11")
                        DAMAGED_UNHAPPY_FLOW_11
                    }
                    else -> {
                        analytics.trackScreenOnly(screenName = "request_card_error_screen")
                        FenroRiaFlow.EMPTY
                    }
                }
            }
            else -> {
                analytics.trackScreenOnly(screenName = "request_card_error_screen")
                FenroRiaFlow.EMPTY
            }
        }
        // Stored so isHappyFlow can answer later without the response.
        selectedFlow = flow
        return flow
    }

    fun getEligibleAddresses(): LiveData<Pair<EligibleAddresses?, Boolean?>> = eligibleAddressesState
    fun getSelectedFacilityId(): String? = selectedFacilityId

    // Whole days from the issue date to today; negative when the issue date lies ahead.
    fun daysSinceIssue(issueDate: String?): Long {
        // A null date counts as 0 days; every call in resolveEligibilityFlow first checks that the
        // date is not null or empty.
        if (issueDate == null) return 0L

        // Both days are read as local dates in DateUtils.sydneyZoneId, so the count is in calendar
        // days there rather than 24-hour spans.
        val issueDay = Kx.b_2.a(DateUtils.parseDate(issueDate)).atZone(DateUtils.sydneyZoneId).toLocalDate()
        val today = Instant.now().atZone(DateUtils.sydneyZoneId).toLocalDate()

        // between(today, issueDay) is issueDay minus today: issued four days ago gives -4, which
        // the next line turns into 4; issued two days ahead gives 2, returned as -2.
        val days = ChronoUnit.DAYS.between(today, issueDay)
        return if (days <= 0L) abs(days) else -days
    }

    fun getLostOrStolenData(): LiveData<LostOrStolenData?> = lostOrStolenDataState
    fun getCurrentAddress() = eligibleAddressesState.value?.first?.address
    fun getLoading(): LiveData<Boolean> = loadingState
    fun getDateRequired(): LiveData<Boolean> = dateRequiredState

    /**
     * Turns a dd/MM/yy string into the epoch millis of that day's start through
     * sydneyStartOfDayUtc; an empty or unparsable string gives the same value for the current date
     * instead of failing.
     */
    fun parseDateMillis(date: String): Long {
        if (date.isNotEmpty()) {
            try {
                val dateOutput = DateTimeUtils.parseDate(date, "dd/MM/yy")
                val selectedDate = dateOutput.sydneyStartOfDayUtc()
                return selectedDate.timeInMillis
            } catch (ex: ParseException) {
                val currentDate = Date()
                val selectedDate = currentDate.sydneyStartOfDayUtc()
                return selectedDate.timeInMillis
            }
        }
        val currentDate = Date()
        val selectedDate = currentDate.sydneyStartOfDayUtc()
        return selectedDate.timeInMillis
    }

    fun getTodayDate() = todayDate.value

    /**
     * 0 comes back for any other reason, so callers have to treat 0 as no title.
     */
    fun getReasonTitleRes(reasonCode: String?): Int = when (reasonCode) {
        LOST.value -> StringIds.lostOrStolenReason
        DAMAGED.value -> StringIds.damagedReason
        else -> 0
    }

    fun hasForeignAddress(): Boolean {
        // False while no address has loaded or after a failed load.
        return eligibleAddressesState.value?.first?.hasForeignAddress ?: false
    }

    fun hideLoading() {
        loadingState.p(false)
    }

    /**
     * Has to run before the other account-reading methods; each call also invokes
     * watchUnreadCounts again through refreshConversation.
     */
    fun setAccount(account: Account) {
        this.account = account
        refreshConversation()
    }

    fun trackProfileTap() {
        analytics.trackEventName(eventName = "tap_profile_from_card_replacement_flow")
    }

    /**
     * The dd/MM/yy input is stored as yyyy-MM-dd, the form later sent in the request; an empty
     * string is ignored, keeping any earlier date and leaving dateRequiredState as it was.
     */
    fun setLostOrStolenDate(date: String) {
        if (date.isNotEmpty()) {
            val convertDate = DateUtils.convertDateWithZones(date, "dd/MM/yy", "yyyy-MM-dd")
            lostOrStolenDataState.p(lostOrStolenDataState.value?.withDate(convertDate))
            dateRequiredState.p(false)
        }
    }

    /**
     * A foreign address blocks both reasons; lost-or-stolen also needs a stored date, and any
     * other reason is never valid.
     */
    fun isDateValid(replacementReason: String?): Boolean = when (replacementReason) {
        DAMAGED.value -> !hasForeignAddress()
        LOST.value -> getLostOrStolenData().value?.date?.isNotEmpty() == true && !hasForeignAddress()
        else -> false
    }

    fun showLoading() {
        loadingState.p(true)
    }

    /**
     * A lost-or-stolen request with no stored date is not sent and dateRequiredState turns true
     * instead; reasons other than the two known ones do nothing.
     */
    fun requestReplacement(replacementReason: String) {
        if (replacementReason == DAMAGED.value) {
            submitReplacement(replacementReason)
        } else if(replacementReason == LOST.value) {
            val lostDateState = lostOrStolenDataState.value?.date
            if (lostDateState?.isEmpty() == false) {
                submitReplacement(replacementReason)
            } else {
                dateRequiredState.p(true)
            }
        }
    }

    /**
     * Reflects only the latest resolveEligibilityFlow call, and is false before any call because
     * selectedFlow starts as EMPTY.
     */
    fun isHappyFlow(): Boolean =
        selectedFlow == FenroRiaFlow.LOST_OR_STOLEN_HAPPY_FLOW || selectedFlow == FenroRiaFlow.DAMAGED_HAPPY_FLOW


    /**
     * Returns true when there is no current address. Otherwise it returns whether both single-line
     * forms with blank words dropped differ, and true when that comparison yields null.
     */
    fun isAddressChanged(newAddress: Address?, currentAddress: Address?): Boolean {
        if (currentAddress != null) {
            val current = AddressFormatter.formatAddressSingleLine(currentAddress).joinNonBlankWords()
            val new = AddressFormatter.formatAddressSingleLine(newAddress).joinNonBlankWords()
            return current.equalsIgnoreCaseNullable(new)?.not() ?: true
        }
        return true
    }

    /**
     * Shows loading, then runs the zipped profile and address lookups; success stores the bundle
     * and goes on to the eligibility check, failure stores the error flag.
     */
    fun loadAddressesFor(accountId: String) {
        showLoading()
        val addressSingle = loadEligibleAddresses(accountId)
        addressSingle
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(analytics, onError = ::onAddressError, onSuccess = ::onAddressLoaded)
    }

    private fun onAddressError(it: Throwable) {
        eligibleAddressesState.p(Pair(null, true))
    }

    private fun onAddressLoaded(eligibleAddresses: EligibleAddresses) {
        eligibleAddressesState.p(Pair(eligibleAddresses, false))
        checkReplacementEligibility()
    }

    /**
     * Both lookups must succeed; if either Single fails, the zip fails and onAddressError runs.
     */
    private fun loadEligibleAddresses(accountId: String): Single<EligibleAddresses> = Single.zip(
        userRepository.getUserProfile(),
        addressModel.getAddress(accountId),

        ) { userProfile: UserProfile, addressOptional: Option<FacilityToAccountList> ->
        val residentialAddress = userProfile.residentialAddress
        val newAddressFromAddressModel = addressOptional.getOrNull()
        val result = newAddressFromAddressModel?.address


        val accountDetails = userProfile.accountDetailsList.find { accountDetailsModel -> accountDetailsModel.channelAccountId == accountId}
        // Read when the zip runs, so the facility address is only chosen after onFacilitiesLoaded
        // has set an id; while the id is null or empty, result is ignored.
        var newAddress = getSelectedFacilityId()
        var address = accountDetails?.address

        // With a selected facility id, prefer the facility address, then the account details address,
        // then the residential address; without one, the account details address, then the residential address.

        if (newAddress.isNullOrEmpty()) {
            address = address ?: residentialAddress
        } else {
            if (result != null) {
                address = result
            } else {
                address = address ?: residentialAddress
            }
        }
        // This flag later makes isDateValid false for every reason.
        val hasForeignAddress = AddressFormatter.isNotAustralia(address)
        // Compared with the address from the previous successful load; on the first load there is
        // none, so isAddressChanged returns true and the banner shows.
        val currentAddress = getEligibleAddresses().value?.first?.address
        val shouldShowAlertBanner = isAddressChanged(address, currentAddress)
        EligibleAddresses(
            address,
            hasForeignAddress,
            shouldShowAlertBanner,
        )
    }

    /**
     * Uses the id from getCardResourceId; when that is null no request is made and
     * eligibilityState keeps its value. A null success body is dropped as well.
     */
    fun checkReplacementEligibility() {
        showLoading()
        getCardResourceId()?.let {
            cardsRepository.getFenroRiaEligibility(it)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeSingleWith(analytics, onError = ::onEligibilityError, onSuccess = { it?.let(::onEligibilityLoaded) })
        }
    }

    private fun onEligibilityLoaded(eligibility: FenroRiaEligibilityResponse) {
        eligibilityState.p(Pair(eligibility, null))
    }

    private fun onEligibilityError(throwable: Throwable) {
        analytics.trackScreenOnly(screenName = "card_replacement_eligibility_error_scr")
        eligibilityState.p(Pair(null, throwable))
    }

    /**
     * Start of the address-and-eligibility chain: success leads to loadAddressesFor, while a
     * failure or a null list stops the chain here. Unlike the other calls, no analytics is passed
     * to subscribeSingleWith.
     */
    fun loadFacilities() {
        accountsRepository.getFacilities(forceRefresh = false)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(onError = ::onFacilitiesError, onSuccess = { it?.let(::onFacilitiesLoaded) })
    }

    private fun onFacilitiesError(it: Throwable) {
        Xx.a_2.a.e(it)
    }

    /**
     * find returns the first facility whose accountIdList holds account.id; with no match
     * selectedFacilityId is left unchanged, and addresses load either way.
     */
    private fun onFacilitiesLoaded(facilities: FacilityList) {
        val facilityList = facilities.facilityList
        val facilityListWithAccountId = facilityList.find { facility ->
            facility.accountIdList.any { accountId -> accountId == account.id }
        }
        facilityListWithAccountId?.let {
            selectedFacilityId = it.id
        }
        loadAddressesFor(account.id)
    }

    /**
     * Credit cards are addressed by the account's resourceId and other cards by the card's own
     * resourceId; with no card, neither check holds and null comes back, so callers skip their
     * request.
     */
    private fun getCardResourceId(): String? {
        return if (account.card?.isCredit == true) {
            account.resourceId
        } else if (account.card?.isCredit == false) {
            account.card?.resourceId
        } else {
            null
        }
    }

    /**
     * The date sent is whatever lostOrStolenDataState holds, which stays null unless
     * setLostOrStolenDate ran, and the address comes from buildRequestAddress. When
     * getCardResourceId returns null no request is sent and replacementSuccessState is unchanged.
     */
    private fun submitReplacement(replacementReason: String) {
        analytics.trackEventName(eventName = "tap_request_card_button")
        val lostOrStolenDate = lostOrStolenDataState.value
        val request = FenroRiaRequest(
            replacementReason,
            lostOrStolenDate?.date,
            buildRequestAddress(),
        )
        showLoading()

        getCardResourceId()?.let {
            cardsRepository.requestFenroRia(it, request)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeSingleWith(analytics, onError = ::onReplacementError, onSuccess = ::onReplacementSuccess)
        }
    }

    private fun onReplacementError(it: Throwable) {
        analytics.trackScreenOnly(screenName = "request_card_error_screen")
        replacementSuccessState.p(false)
    }

    /**
     * Any success, including a null body, sets the state to true.
     */
    private fun onReplacementSuccess(eligibility: FenroRiaResponse?) {
        replacementSuccessState.p(true)
    }

    private fun refreshConversation() {
        unreadCountWatcher.watchUnreadCounts()
    }

    /**
     * Its values are matched against the cardActivationStatus string of the eligibility response;
     * any other status matches neither.
     */
    enum class CardActivationStatus2(val value: String) {
        ACTIVE("ACTIVE"),
        INACTIVE("INACTIVE"),
        ;
    }

    /**
     * Result type of resolveEligibilityFlow; EMPTY marks an unknown reason or a response that no
     * branch matched.
     */
    enum class FenroRiaFlow {
        EMPTY,
        LOST_OR_STOLEN_HAPPY_FLOW,
        LOST_OR_STOLEN_UNHAPPY_FLOW,
        DAMAGED_HAPPY_FLOW,
        DAMAGED_UNHAPPY_FLOW_10,
        DAMAGED_UNHAPPY_FLOW_11,
        DAMAGED_UNHAPPY_FLOW_11_1,
        DAMAGED_UNHAPPY_FLOW_11_2,
        LOST_OR_STOLEN_OVERLIMIT_OR_DELINQUENT,
        DAMAGED_OVERLIMIT_OR_DELINQUENT,
        LOST_OR_STOLEN_OTHER_OR_ADDR_IRRG,
        DAMAGED_OTHER_OR_ADDR_IRRG,
        CREDIT_CARD_ACCT_ACH,
    }

    /**
     * Built by loadEligibleAddresses; shouldShowAlertBanner holds the isAddressChanged result
     * against the previously loaded address.
     */
    data class EligibleAddresses(
        val address: Address?,
        val hasForeignAddress: Boolean,
        val shouldShowAlertBanner: Boolean,
    )

    /**
     * date holds yyyy-MM-dd after setLostOrStolenDate; withDate returns a new instance rather than
     * changing this one.
     */
    data class LostOrStolenData(val date: String? = null) {
        fun withDate(date: String?) = LostOrStolenData(date)
    }
}
