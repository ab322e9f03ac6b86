/*
 * Builds the rows shown for a user's scheduled payments and exposes them through LiveData, along
 * with navigation events, a formatted server date and unread chat counts. loadScheduledPayments
 * zips three sources on io: payees (only when the favourite-payee flag is on), scheduled
 * repayments and the first account list. It then orders the payments into three groups and maps
 * each into a row item. Two user flags, loaded at construction, decide whether a new-payment
 * header is added. Both the flags and date.value are read when rows are built, so values that have
 * not arrived yet count as false or null.
 */
package app.scheduledpayment

import accountutil.isCreditCard
import analytics2.Analytics
import analytics2.trackScreen
import accounts2.AccountApi
import app.aichat.base.UnreadCountWatcher
import app.analytics4.ScreenName
import app.auth.UserService2
import app.dashboard.feature.FeatureFlag
import app.dashboard.ui.ScheduledPaymentUiState
import app.dashboard.ui.findMatchingPayee
import app.dashboard.ui.toPayee
import app.intents2.IntentNavigator
import app.option.None
import app.option.Option
import app.payee3.PayeeRepository
import app.payee3.PaymentManager
import app.resources5.ResourceIds
import app.scheduler.SchedulerProvider
import app.util3.RxViewModel
import app.util3.Resource
import app.util3.ResourceProvider
import app.util3.DateTimeUtils.formatDurationShort
import app.option.toOption
import app.scheduledpayment.ScheduledPaymentMapper.hasTaggingInfo
import app.scheduledpayment.ScheduledPaymentMapper.isNotAuthedByUser
import app.scheduledpayment.ScheduledPaymentMapper.requiresOtherApproval
import app.core.FeatureFlags
import app.core.ModelWrapper
import au.com.valrevan.banking.scheduledpayments.item.ScheduleNewPaymentItem
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentRowItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.payee.model.PayeeList
import com.valrevan.service.api.account.model.ScheduledPayment
import com.valrevan.service.api.account.model.ScheduledRepaymentsDtoWrapper
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import Eu.e_2
import io.reactivex.Single
import idling.IdlingResourceHolder
import app.clock.TimeProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import io.reactivex.SingleSource

/** A view model for viewing a list of scheduled payments.*/
class ScheduledPaymentsViewModel
@Inject
constructor(
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
    private val schedulers: SchedulerProvider,
    private val accountsRepository: AccountApi,
    private val paymentModel: PaymentManager,
    private val payeeModel: PayeeRepository,
    private val userRepository: UserService2,
    private val kronosRepository: TimeProvider,
    private val appNavigator: IntentNavigator,
    private val featureFlagManager: FeatureFlags,
    private val miawRepository: MiawRepository
) : RxViewModel() {

    // Goes loading, then success or error; each load acquires the idling resource and the success
    // or error path releases it.
    private val resultsLiveData = MutableLiveData<Resource<List<BaseItem<*, *>>>>()
    // Set on the main thread after a payment template Single succeeds in openPaymentTemplate.
    private val navigationEventsLiveData = MutableLiveData<PaymentNavigationEvent>()
    private var dateLiveData = MutableLiveData<String>()
    // Pair of unread count and conversation ID, pushed by the watcher's callback.
    private var conversationStateLiveData = MutableLiveData<Pair<Int, String>>()

    // Assigned in init before observeConversation runs, because that call dereferences it.
    private val unreadCountWatcher: UnreadCountWatcher

    // Either flag being true shows the option to schedule a new payment
    private var canAddSchedule: Boolean? = null
    // canAddSchedule takes the first flag value and the fallback the second; both stay null until
    // observeUserFlags emits.
    private var canAddScheduleFallback: Boolean? = null

    val canAddScheduleFallbackValue: Boolean?
        get() = canAddScheduleFallback

    val canAddScheduleValue: Boolean?
        get() = canAddSchedule

    val conversationState: LiveData<Pair<Int, String>>
        get() = conversationStateLiveData

    val results: LiveData<Resource<List<BaseItem<*, *>>>>
        get() = resultsLiveData

    val date: MutableLiveData<String>
        get() = dateLiveData

    val navigationEvents: LiveData<PaymentNavigationEvent>
        get() = navigationEventsLiveData

    init {
        val uiScheduler = schedulers.mainThread()
        val ioScheduler = schedulers.io()
        val disposables = disposables
        // The watcher is given the main-thread scheduler and the view model's disposables
        // container; setValue in the callback needs the main thread.
        unreadCountWatcher =
            object : UnreadCountWatcher(miawRepository, uiScheduler, ioScheduler, disposables) {

                override fun onUnreadCounts(count: Int, conversationId: String) {
                    conversationStateLiveData.setValue(Pair(count, conversationId))
                }
            }

        observeUserFlags()

        //analytics tracking
        analytics.trackScreen(ScreenName.PAYMENTS_SCHEDULE_LANDING.label)

        // Must come after the watcher assignment above, since it starts the watcher.
        observeConversation()
    }

    // The token is passed as nullable, so an empty option reaches getPayees as null.
    private fun fetchPayeeForAccount(sessionToken: Option<String>): SingleSource<*> {
        return payeeModel.getPayees(sessionToken.getOrNull())
    }

    // Success path: publishes the built rows, then releases the idling resource acquired in
    // loadScheduledPayments.
    private fun publishSchedules(list: ArrayList<BaseItem<*, *>>) {
        resultsLiveData.setValue(Resource.success(list))
        IdlingResourceHolder.release()
    }

    // A wrapper with no data gives an empty list, so every row then gets null from and to
    // accounts.
    private fun extractAccounts(it: ModelWrapper<AccountList>): List<Account> {
        return it.data?.accountList ?: emptyList()
    }

    // The resulting pair reaches storeUserFlags on the main thread; the availability value becomes
    // true only when it equals true, so null gives false.
    private fun observeUserFlags() {
        e_2.a(
            accountsRepository.isAccountDataStale(),
            accountsRepository.isDataAvailable()!!.map { it == true }
        )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .map { storeUserFlags(it) }
            .subscribe()
    }

    /** Updates 2 boolean flag to access this feature for given user. */
    private fun storeUserFlags(flags: Pair<Boolean, Boolean>) {
        val staleCheckOutcome = flags.first
        canAddSchedule = staleCheckOutcome

        val fallback = flags.second
        canAddScheduleFallback = fallback
    }

    private fun isTaggingEnabled(): Boolean {
        return featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)
    }

    // The emitted template itself is ignored; success only emits a navigation event carrying the
    // intent from openPayments.
    private fun openPaymentTemplate(single: Single<PaymentTemplateDto>) {
        val s = single.observeOn(schedulers.mainThread())
        s.subscribeSingleWith(analytics) { _ ->
            val intent = appNavigator.openPayments()
            navigationEventsLiveData.setValue(PaymentNavigationEvent.StartPaymentActivity(intent))
        }
    }

    private fun sortByNextDateAndFrequency(payments: List<ScheduledPayment>): List<ScheduledPayment> {
        // Frequency rank is the list position: null first, then weekly through quarterly; any
        // other string gets indexOf −1 and sorts ahead of all of them.
        val frequencies = listOf<String?>(
            null, "weekly", "fortnightly", "monthly",
            "quarterly"
        )

        val nextPaymentDateComparator = NextDateComparator()
        val frequencyComparator = FrequencyComparator(nextPaymentDateComparator, frequencies)
        // The chain compares next date ascending, then frequency rank, then amount descending.
        // Example: on the same date, weekly (rank 1) precedes monthly (rank 3); two weekly
        // payments put 500 before 20.
        val amountComparator = AmountComparator(frequencyComparator)

        return payments.sortedWith(amountComparator)
    }

    // Each bucket is sorted separately, so group beats date: a pending payment due next year still
    // precedes an active one due tomorrow.
    private fun sortAndGroupPayments(payments: List<ScheduledPayment>): List<ScheduledPayment> {
        // Payments not yet authorised by the user come first
        val pendingPayments = payments.filter { it.isNotAuthedByUser() }
        val pendingSorted = sortByNextDateAndFrequency(pendingPayments)

        // Payments requiring other approval come next
        val awaitingSecureCodeApproval = payments.filter { it.requiresOtherApproval() }
        val awaitingSorted = sortByNextDateAndFrequency(awaitingSecureCodeApproval)

        // All remaining payments come last
        val awaitingUserAuthorisation =
            payments.filter { !it.requiresOtherApproval() }
                .filterNot { it.isNotAuthedByUser() }
        // Holds payments that match neither earlier predicate.
        val activeSorted = sortByNextDateAndFrequency(awaitingUserAuthorisation)

        // Concatenation keeps the bucket order: pending first, then other-approval, then the rest.
        return pendingSorted + awaitingSorted + activeSorted
    }

    private fun observeConversation() {
        unreadCountWatcher.watchUnreadCounts()
    }

    fun openNewPayment() {
        openPaymentTemplate(paymentModel.createDefaultPaymentTemplateForPayee())
    }

    fun openEditPayment() {
        openPaymentTemplate(paymentModel.createDefaultPaymentTemplateForTransfers())
    }

    // Each tick from the mapper's ticker is formatted onto date on the main thread; rows built
    // later copy the latest value.
    fun fetchServerDate() {
        val observable = ScheduledPaymentMapper.kronosTimeTicker(kronosRepository)
        val s = observable.observeOn(schedulers.mainThread())
        s.subscribeObservableWith(analytics) { time: Long -> onDateLoaded(time) }
    }

    private fun onDateLoaded(time: Long) {
        dateLiveData.setValue(formatDurationShort(time))
    }

    // forceRefresh goes straight to getScheduledRepayments.
    fun loadScheduledPayments(forceRefresh: Boolean) {
        // Acquired before any work starts; released in publishSchedules or onLoadError.
        IdlingResourceHolder.acquire()
        // A null cache value falls back to an empty AccountList, so no account IDs are requested.
        val list = accountsRepository.accountListCache?.getValue()
            ?: AccountList()

        // Credit cards are left out only of the IDs used to fetch repayments; the account list
        // used for lookups below still holds them.
        val creditCardsRemoved = list.accountList.filterNot { it.isCreditCard() }
        val accountIds = creditCardsRemoved.map { it.id }

        val favouritePayeeEnabled = featureFlagManager.isFeatureEnabled(
            FeatureFlag.FAVOURITE_PAYEE.flagName
        )

        // Fetch payees only if Favourite Payee is enabled
        val sessionToken = if (favouritePayeeEnabled) {
            userRepository.getSessionToken()
                    .flatMap { sessionToken -> fetchPayeeForAccount(sessionToken.getOrNull().toOption()) }
        } else {
            // Emits None so the zip still has three sources; row mapping ignores it because it is
            // not a PayeeList.
            Single.just(None)
        }

        val scheduledRepayments = accountsRepository.getScheduledRepayments(
            accountIds,
            forceRefresh
        )

        // Takes only the first account-list emission; a stream that ends without one errors and
        // goes to onLoadError.
        val accountList = accountsRepository.accountListResult
            .firstOrError()
            .map { extractAccounts(it) }

        // The zip emits once all three Singles succeed; if any fails, the error path publishes
        // Resource.error instead.
        Single.zip(
            sessionToken, scheduledRepayments, accountList
        ) { payeeList: Any?, channelDto: ScheduledRepaymentsDtoWrapper, accounts: List<Account> ->
            val payments = ArrayList<BaseItem<*, *>>()
            // Missing data leaves this null; null or empty then yields an empty success list with
            // no new-payment item.
            val schedulesRepayments = channelDto.data?.let { sortAndGroupPayments(it) }
            if (!schedulesRepayments.isNullOrEmpty()) {
                // The flags are read at build time, so a flag still null counts as false.
                if (canAddSchedule == true || canAddScheduleFallback == true) {
                    payments.add(
                        ScheduleNewPaymentItem(
                            stringProvider.getResourceString(ResourceIds.schedule_new_payment)
                        )
                    )
                }
                schedulesRepayments.map { scheduledRepayment ->
                    val fromAccount = accounts.firstOrNull { it.id == scheduledRepayment.fromAccountId }
                    // Prefer the matching favourite payee, else build one from the payment
                    val payee = if (favouritePayeeEnabled && payeeList is PayeeList) {
                        // Falls back to building a payee from the payment when no favourite
                        // matches.
                        scheduledRepayment.findMatchingPayee(payeeList) ?: scheduledRepayment.toPayee()
                    } else {
                        scheduledRepayment.toPayee()
                    }
                    // Null when the destination is not among the loaded accounts.
                    val toAccount = accounts.firstOrNull { it.id == scheduledRepayment.toAccountId }
                    // isReadOnly is true only when the source account is found and marked
                    // read-only; an unknown source account counts as editable.
                    val uiState = ScheduledPaymentUiState(
                        scheduledRepayment.hasTaggingInfo(),
                        isReadOnly = fromAccount != null && fromAccount.isReadOnly,
                        isTaggingEnabled = isTaggingEnabled()
                    )
                    // date.value is null here if fetchServerDate has not emitted yet.
                    payments.add(
                        ScheduledPaymentRowItem(
                            ScheduledPaymentDisplayItem(
                                fromAccount,
                                scheduledRepayment,
                                toAccount,
                                payee,
                                uiState,
                                date.value,
                                null,
                                favouritePayeeEnabled
                            )
                        )
                    )
                }
            }
            return@zip payments
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe { resultsLiveData.setValue(Resource.loading()) }
            .run {
                // Loading is set at subscription through doOnSubscribe above, before the zip
                // produces anything.
                subscribeSingleWith(
                    analytics,
                    onError = { error: Throwable -> onLoadError(error) }
                ) { payments: ArrayList<BaseItem<*, *>> -> publishSchedules(payments) }
            }
    }

    // The error path mirrors publishSchedules: set state, then release the idling resource.
    private fun onLoadError(it: Throwable) {
        resultsLiveData.setValue(Resource.error(it))
        IdlingResourceHolder.release()
    }

    // compareValues treats null as smallest, so payments without a next date sort first.
    private class NextDateComparator : Comparator<ScheduledPayment> {
        override fun compare(o1: ScheduledPayment, o2: ScheduledPayment): Int =
            compareValues(o1.schedule?.nextPaymentDate, o2.schedule?.nextPaymentDate)
    }

    // Frequency rank only breaks ties left by the wrapped date comparator.
    private class FrequencyComparator(
        private val c: Comparator<ScheduledPayment>,
        private val frequency: List<String?>
    ) : Comparator<ScheduledPayment> {
        override fun compare(o1: ScheduledPayment, o2: ScheduledPayment): Int {
            val delegateResult = c.compare(o1, o2)
            if (delegateResult != 0) return delegateResult
            return compareValues(frequency.indexOf(o1.schedule?.frequency), frequency.indexOf(o2.schedule?.frequency))
        }
    }

    private class AmountComparator(
        private val c: Comparator<ScheduledPayment>
    ) : Comparator<ScheduledPayment> {
        override fun compare(o1: ScheduledPayment, o2: ScheduledPayment): Int {
            val delegateResult = c.compare(o1, o2)
            if(delegateResult != 0) return delegateResult
            // The arguments are swapped so larger amounts come first.
            return compareValues(o2.amount, o1.amount)
        }
    }

}
