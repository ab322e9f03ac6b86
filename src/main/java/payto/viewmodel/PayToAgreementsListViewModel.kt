/*
 * Builds the PayTo agreements list screen state. The list flow fetches mandates once per
 * collector, maps each to an AgreementItem with sorting data, and splits them into non-cancelled
 * and cancelled lists. It then emits Content again for each distinct value of selectedAgreementId.
 * Separately, a Compose state holder keeps a Selection set by the select, clear and reset calls,
 * and a liveData ticks the current time every 15 seconds.
 */
package payto.viewmodel

import agreement.ui.AgreementListState
import analytics2.Analytics
import analytics2.trackEventName
import app.agreement.AgreementSortingData
import app.payto.PaymentMandateRepository
import app.payto.ui.PillStatus
import app.util3.ResourceProvider
import app.util3.describePartyPair
import app.util3.describeSchedule
import app.util3.toStatus
import au.com.valrevan.banking.payto.ui.screen.AgreementItem
import au.com.valrevan.repository.payto.model.PaymentMandate.State.*
import payto.ui.PayToStrings
import idling.asIdlingFlow
import app.clock.TimeProvider
import Dw.c
import timber.log.Timber
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import org.threeten.bp.Duration

class PayToAgreementsListViewModel(
    private val state: SavedStateHandle,
    private val payToRepository: PaymentMandateRepository,
    private val kronosRepository: TimeProvider,
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
) : ViewModel() {

    /**
     * Passed to getPaymentMandates; it stays true until a fetch on this instance succeeds, so
     * later collections pass false, and it stays true if the fetch throws.
     */
    private var loading = true

    /**
     * Scroll target for the list; being a StateFlow, setting the same id twice in a row causes no
     * new emission.
     */
    private val selectedAgreementId = MutableStateFlow<String?>(null)

    /**
     * Read once at construction; currentTime supplies all later readings.
     */
    val initialTime = kronosRepository.getNowInstant()

    /**
     * The first tick arrives only after 15 seconds, so observers need initialTime until then; the
     * loop runs only while the liveData is active.
     */
    val currentTime = liveData {
        while (true) {
            delay(Duration.ofSeconds(15L).toMillis())
            emit(kronosRepository.getNowInstant())
        }
    }

    /**
     * Cold flow: each new collector refetches mandates and rebuilds both lists, and on success it
     * never completes because collecting a StateFlow does not end.
     */
    internal val agreementsListUiState = flow {
        // Once true, errors are rethrown instead of becoming Loading, so a failure from emit or
        // the downstream collector is never followed by another emit.
        var listsBuilt = false
        try {
            val paymentMandates = payToRepository.getPaymentMandates(loading).c()
            loading = false

            // Holds every mandate, cancelled ones included; the two lists are split out below.
            val openAgreementsData = mutableListOf<AgreementSortingData<AgreementItem>>()
            paymentMandates.forEach { paymentMandate ->
                val status = paymentMandate.state.toStatus()
                // The same payee text is shown on the item and used by the comparators.
                val payeeName = stringProvider.describePartyPair(
                    paymentMandate.initiatingPartyName,
                    paymentMandate.ultimateCreditor,
                )
                val item = AgreementItem(
                    id = paymentMandate.id,
                    status = status,
                    payee = payeeName,
                    initials = formatInitials(
                        paymentMandate.initiatingPartyName,
                        paymentMandate.ultimateCreditor,
                    ),
                    amount = paymentMandate.amount,
                    maxAmount = paymentMandate.maxAmount,
                    frequency = stringProvider.describeSchedule(
                        paymentMandate.frequency,
                        paymentMandate.atPointInTime,
                        paymentMandate.paymentsPerPeriod,
                    ).orEmpty(),
                    warningMessage = when (paymentMandate.state) {
                        // Created-pending states have their own strings, while active and
                        // suspended variants of the same pending action share one; unlisted states
                        // get no warning.
                        CREATED_PENDING_AUTHED -> stringProvider.getResourceString(PayToStrings.pendingCreatedAuthed)
                        SUSPENDED_PENDING_AUTHED,
                        ACTIVE_PENDING_AUTHED,
                            -> stringProvider.getResourceString(PayToStrings.pendingAuthed)
                        CREATED_PENDING_DECLINED -> stringProvider.getResourceString(PayToStrings.pendingCreatedDeclined)
                        SUSPENDED_PENDING_DECLINED,
                        ACTIVE_PENDING_DECLINED,
                            -> stringProvider.getResourceString(PayToStrings.pendingDeclined)
                        ACTIVE_PENDING_SUSPEND -> stringProvider.getResourceString(PayToStrings.pendingSuspend)
                        SUSPENDED_PENDING_ACTIVE -> stringProvider.getResourceString(PayToStrings.pendingActive)
                        ACTIVE_PENDING_CANCEL,
                        SUSPENDED_PENDING_CANCEL,
                            -> stringProvider.getResourceString(PayToStrings.pendingCancel)
                        ACTIVE_PENDING_AMEND,
                        SUSPENDED_PENDING_AMEND,
                            -> stringProvider.getResourceString(PayToStrings.pendingAmend)
                        else -> null
                    },
                    authorisationExpiry = if (status == PillStatus.ACTION_REQUIRED) {
                        // Only ACTION_REQUIRED items show an expiry, though the sorting data keeps
                        // pendingActionExpiry for every mandate.
                        paymentMandate.pendingActionExpiry
                    } else {
                        null
                    },
                )
                openAgreementsData.add(
                    AgreementSortingData(
                        item = item,
                        payee = payeeName,
                        status = status,
                        pendingActionExpiry = paymentMandate.pendingActionExpiry,
                        lastUpdated = paymentMandate.lastUpdated,
                    ),
                )
            }

            // Every status except CANCELLED goes here, ordered by expiryComparator; with three
            // mandates, one cancelled, this list gets two items.
            val filteredAgreements = openAgreementsData
                .filter { it.item.status != PillStatus.CANCELLED }
                .sortedWith(AgreementSortingData.expiryComparator)
                .map { it.item }

            // Exact complement of the filter above, so each mandate lands in exactly one list,
            // ordered by priorityComparator.
            val cancelledAgreements = openAgreementsData
                .filter { it.item.status == PillStatus.CANCELLED }
                .sortedWith(AgreementSortingData.priorityComparator)
                .map { it.item }

            // Re-emits the lists whenever the selected agreement changes.
            listsBuilt = true
            // Starts with the current value (null at first) and reuses the lists built above,
            // without refetching.
            selectedAgreementId.collect { agreementId ->
                emit(
                    AgreementListState.Content(
                        openAgreements = filteredAgreements,
                        closedAgreements = cancelledAgreements,
                        scrollToAgreementId = agreementId,
                    ),
                )
            }
        } catch (error: Throwable) {
            // Cancellation must propagate; other errors pass through only once the lists exist.
            if (error is CancellationException || listsBuilt) throw error
            Timber.e(error)
            // Any failure while fetching or building the lists shows Loading and ends the flow;
            // retrying needs a new collector.
            emit(AgreementListState.Loading)
        }
    }.asIdlingFlow()

    /**
     * Navigation selection, kept apart from the scroll target; Compose readers of uiState
     * recompose when it is replaced.
     */
    private val stateHolder = mutableStateOf<Selection?>(null)

    val uiState
        get() = stateHolder.value

    fun selectAgreement(id: String) {
        // Logged before the state changes, on every call, including a repeated id.
        analytics.trackEventName("payto_details")
        setUiState(Selection.Selected(id = id))
    }

    fun clearSelection() {
        setUiState(Selection.Cleared)
    }

    /**
     * Null means no selection at all, which differs from the explicit Cleared value.
     */
    fun resetState() {
        setUiState(null)
    }

    /**
     * Collectors started later still receive the latest value set here.
     */
    fun setSelectedAgreementId(agreementId: String?) {
        selectedAgreementId.value = agreementId
    }

    /**
     * Same effect as setSelectedAgreementId(null).
     */
    fun clearSelectedAgreement() {
        selectedAgreementId.value = null
    }

    private fun setUiState(state: Selection?) {
        stateHolder.value = state
    }

    /**
     * Selected is not a data class, so a new instance with the same id is unequal and still counts
     * as a change for Compose.
     */
    sealed class Selection {
        class Selected(val id: String) : Selection()
        object Cleared : Selection()
    }
}
