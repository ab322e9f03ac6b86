/*
 * Loads a closed account's CDR disclosure setting and turns it into the selected option and an
 * edit-mode flag, with navigation requests exposed as Compose state. fetchCdrDisclosure runs up to
 * two child jobs at once while loadingState is true. The optional job, gated by the CDR_SECONDARY
 * flag, fills secondaryUserState. The other job stores the session token in currentUserId before
 * passing the disclosure to applyDisclosureData, which matches decisions against that id. The
 * navigate methods set navigationEvent, and clearNavigationEvent resets it to null.
 */
package au.com.valrevan.closedaccounts.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.auth.UserService2
import app.util3.RxViewModel
import app.cdr.CdrRepository
import app.core.FeatureFlags
import app.core.orEmpty
import app.dashboard.feature.FeatureFlag
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import com.valrevan.service.api.cdr.model.ChangeRequest
import com.valrevan.service.api.cdr.model.Decision
import com.valrevan.service.api.cdr.model.DisclosureOption
import Dw.c
import idling.IdlingResourceHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import Xx.a_2
import javax.inject.Inject

class ClosedAccountDetailsViewModel @Inject constructor(
    private val userRepository: UserService2,
    private val cdrRepository: CdrRepository,
    private val featureFlagManager: FeatureFlags
) :
    RxViewModel() {

    enum class NavigationEvent {
        BACK,
        CDR_DISCLOSURE_ACTIVITY,
        CDR_SECONDARY_USERS_ACTIVITY,
    }

    /**
     * isNonDisclosure is true for NON_DISCLOSURE and false for PRE_APPROVAL; isShowEditMode
     * follows the rules in applyDisclosureData.
     */
    data class CdrDisclosureOptionItem(
        val isNonDisclosure: Boolean,
        val isShowEditMode: Boolean,
    )


    /**
     * True from the start of a fetch until both child jobs end or the disclosure job fails.
     */
    val loadingState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Holds the last requested destination until clearNavigationEvent sets it back to null.
     */
    var navigationEvent: NavigationEvent? by mutableStateOf(null)
        private set

    /**
     * Plain field, not Compose state; written only when the option is one of the two handled ones.
     */
    var disclosureData: AccountCdrDisclosureData? = null
        private set

    /**
     * Compared with each decision's createdBy; it must be set before applyDisclosureData runs in
     * the same job.
     */
    private var currentUserId: String? = null

    var selectedOption: CdrDisclosureOptionItem? by mutableStateOf(null)
        private set

    /**
     * Written only when the CDR_SECONDARY flag is on, so it otherwise keeps its previous value.
     */
    val secondaryUserState: MutableState<Boolean> = mutableStateOf(false)

    fun fetchCdrDisclosure(arrangementId: String?) {
        // Cleared first, so a null arrangementId leaves no option selected and starts no load.
        selectedOption = null
        arrangementId?.let {
            viewModelScope.launch {
                loadingState.value = true
                try {
                    // Acquire and release are paired through finally, so the count stays balanced
                    // when a fetch throws.
                    IdlingResourceHolder.acquire()
                    // The scope waits for both children. The secondary-user job catches its own
                    // errors, so only a disclosure-job failure reaches the outer catch and cancels
                    // its sibling.
                    coroutineScope {
                        val jobs = mutableListOf<Job>()

                        if (featureFlagManager.isFeatureEnabled(FeatureFlag.CDR_SECONDARY.flagName)) {
                            jobs.add(launch {
                                try {
                                    val result =
                                        cdrRepository.hasSecondaryUser(arrangementId)
                                            .c()
                                    secondaryUserState.value = result
                                } catch (e: Exception) {
                                    // Falls back to false so a value of true from an earlier fetch
                                    // does not linger.
                                    a_2.a.e(e)
                                    secondaryUserState.value = false
                                }
                            })
                        }
                        jobs.add(launch {
                            val data =
                                cdrRepository.getAccountCdrDisclosure(arrangementId).c()
                            val userId =
                                userRepository.getSessionToken().c().getOrNull().orEmpty()
                            currentUserId = userId
                            // With null data, selectedOption stays null from the reset above.
                            data?.let { applyDisclosureData(it) }
                        })
                        jobs.joinAll()
                    }
                } catch (e: Throwable) {
                    a_2.a.e(e)
                } finally {
                    IdlingResourceHolder.release()
                }
                // Runs after the try block, whether it succeeded or its failure was caught.
                loadingState.value = false
            }
        }
    }

    // Only non-disclosure and pre-approval options are shown; edit mode depends on the pending change request
    fun applyDisclosureData(disclosureData: AccountCdrDisclosureData) {
        val possibleOptions = arrayOf(DisclosureOption.NON_DISCLOSURE, DisclosureOption.PRE_APPROVAL)
        val nonDisclosureOption = possibleOptions[0]
        val preApprovalOption = possibleOptions[1]
        // Any other option sets selectedOption to null and leaves disclosureData unchanged.
        if (disclosureData.disclosureOption in possibleOptions) {
            var isShowEditMode = false
            val isSelectedNonDisclosure = disclosureData.disclosureOption == nonDisclosureOption
            // PRE_APPROVAL is editable whatever the change request says.
            if (disclosureData.disclosureOption == preApprovalOption) {
                isShowEditMode = true
            } else if (isSelectedNonDisclosure) {
                val changeRequest = disclosureData.changeRequest
                val requestStatus = listOf(
                    ChangeRequest.Status.COMPLETED,
                    ChangeRequest.Status.CANCELLED,
                )
                // A COMPLETED or CANCELLED request allows editing. A null change request gives a
                // null status, which matches neither branch, so edit mode stays false.
                if (changeRequest?.status in requestStatus) {
                    isShowEditMode = true
                } else if (disclosureData.changeRequest?.status == ChangeRequest.Status.PENDING) {
                    // For a PENDING request, edit mode shows only while the current user's own
                    // decision is still PENDING. It stays false if that user has no decision or
                    // has already decided.
                    val decision = disclosureData.changeRequest?.decisions?.firstOrNull {
                        it.createdBy == currentUserId
                    }
                    val approvalStatus = decision?.approvalStatus
                    isShowEditMode = approvalStatus == Decision.ApprovalStatus.PENDING
                }
            }
            selectedOption = CdrDisclosureOptionItem(isSelectedNonDisclosure, isShowEditMode)
            this.disclosureData = disclosureData
        } else {
            selectedOption = null
        }
    }

    fun clearNavigationEvent() {
        navigationEvent = null
    }

    fun navigateBack() {
        navigationEvent = NavigationEvent.BACK
    }

    fun navigateToCdrDisclosureActivity() {
        navigationEvent = NavigationEvent.CDR_DISCLOSURE_ACTIVITY
    }

    fun navigateToSecondaryUsersActivity() {
        navigationEvent = NavigationEvent.CDR_SECONDARY_USERS_ACTIVITY
    }
}
