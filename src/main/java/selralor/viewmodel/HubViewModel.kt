/*
 * Builds the state for a hub screen that lists business directors or shareholders as cards, each
 * with a progress phase, and counts how many are completed. Construction runs loadHub with the
 * flow controller's current step, which fetches local state and the application at the same time
 * and then maps persons into cards only for the two hub steps. Every change goes through
 * postState, which replaces the single Compose MutableState value, and each helper copies the
 * current value so other fields survive. The progress flag is raised before loading and cleared in
 * finally, on success or failure.
 */
package selralor.viewmodel

import analytics.AnalyticsHelper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.zalneVel.HubUiState
import app.zalneVel.HubUiState.HubErrorStatus
import app.zalneVel.ScreenPhase
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.util3.RxViewModel
import au.com.valrevan.banking.selralor.ui.screen.BsaHubItem
import au.com.valrevan.repository.bos.model.Person
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger2
import ntb.flow.NtbFlowContract
import repository.equalsIgnoreCaseTrimmed

class HubViewModel @Inject constructor(
    private val ntbApplicationFlowNavigator: FlowController,
    private val applicationResourceProvider: NtbFlowContract,
    private val newToBankRepository: NtbRepository,
) : RxViewModel() {

    private val stateFlow: MutableState<HubUiState> = mutableStateOf(HubUiState())

    init {
        // Runs during construction, so the first load uses whatever step the controller reports
        // synchronously at that moment; later loads need an explicit call.
        loadHub(ntbApplicationFlowNavigator.getCurrentStepSync())
    }

    fun getState(): HubUiState = stateFlow.value

    fun loadHub(step: ApplicationStep) {
        viewModelScope.launch {
            try {
                // Clearing the error first lets a retry after PAGE_LOADING_ERROR start clean; for
                // a step other than the two hub steps, data is still fetched but no cards are
                // posted.
                postState(
                    getState().copy(
                        errorStatus = HubErrorStatus.NO_ERROR
                    )
                )
                showProgress(true)

                // Local state and application are fetched in parallel. A failure of either is
                // rethrown by coroutineScope into the catch below.
                val (localState, application) = coroutineScope {
                    val localDeferred = async { newToBankRepository.getLocalState().await() }
                    val applicationDeferred = async { applicationResourceProvider.getApplication(step).await() }
                    localDeferred.await() to applicationDeferred.await()
                }

                if (step == ApplicationStep.BUSINESS_DIRECTORS_HUB) {
                    buildDirectorItems(localState = localState, application = application)
                }

                if (step == ApplicationStep.BUSINESS_SHAREHOLDERS_HUB) {
                    buildShareholderItems(localState, application)
                }
            } catch (e: Throwable) {
                Logger2.e(e)
                postError(HubErrorStatus.PAGE_LOADING_ERROR)
            } finally {
                showProgress(false)
            }
        }
    }

    // A director counts as completed when primary, invited, or signed up under a MACID applicant
    private fun resolveApplicantStatus(
        director: Person,
        applicants: List<NtbApplication.Applicant>
    ): ScreenPhase {
        // Takes the first applicant whose first and last names match through
        // equalsIgnoreCaseTrimmed and whose dob is equal; any later duplicate is ignored.
        val matchingApplicant = applicants.firstOrNull { applicant ->
            applicant.firstName.equalsIgnoreCaseTrimmed(director.firstName) &&
                    applicant.lastName.equalsIgnoreCaseTrimmed(director.lastName) &&
                    applicant.dob == director.dob
        }

        val jointType = matchingApplicant?.jointType

        // Branch order matters: a primary director is COMPLETED even with no match, and a match
        // with jointType invite_new is COMPLETED without checking its id.
        return when {
            director.isPrimary == true -> ScreenPhase.COMPLETED
            matchingApplicant == null -> ScreenPhase.START
            jointType == "invite_new" || jointType == "invite_existing" -> ScreenPhase.COMPLETED
            // A match with no id, or an id of another type, falls through to START.
            matchingApplicant.applicantId != null && matchingApplicant.applicantIdType == "MACID" -> {
                if (matchingApplicant.isBsaDirectorSignupCompleted()) ScreenPhase.COMPLETED else ScreenPhase.RESUME
            }

            else -> ScreenPhase.START
        }
    }

    private fun buildDirectorItems(localState: NtbLocalState, application: NtbApplication) {
        val persons = localState.businessState?.persons
        var completedCount = 0
        // A person with a null or empty fullName gets no card but keeps its index slot and still
        // counts in total, so with three persons, one unnamed, total is 3 while completedCount is
        // at most 2, leaving showButton false.
        val cards = (persons?.mapIndexedNotNull { index, person ->
            val fullName = person.fullName?.takeIf { it.isNotEmpty() } ?: return@mapIndexedNotNull null
            val phase: ScreenPhase = resolveApplicantStatus(person, application.jointApplicants)
            if (phase == ScreenPhase.COMPLETED) completedCount++
            BsaHubItem(name = fullName, status = phase, index = index)
        } ?: emptyList())

        val total = persons?.size ?: 0
        // With no business state, total and completedCount are both 0, so showButton is true over
        // an empty list; the title uses the controller's current step, not the step passed to
        // loadHub.
        postState(
            getState().copy(
                cards = cards, numOfCompletedItem = completedCount, showButton = (total == completedCount),
                screenName = applicationResourceProvider.getStepTitle(ntbApplicationFlowNavigator.getCurrentStepSync(), isPrivateCompany = true)
            )
        )
    }

    private fun buildShareholderItems(localState: NtbLocalState, application: NtbApplication) {
        val shareholders = localState.businessState?.shareholders
        var completedCount = 0
        val cards = (shareholders?.mapIndexedNotNull { index, person ->

            val shareholder =
                application.getShareholder(
                    person.firstName,
                    person.lastName,
                    person.dob
                )

            // Null when the application holds no matching shareholder, which leads to START below.
            val isShareholdersCollected =
                shareholder?.isAllDetailsCollected(application.isPassiveNfeTaxStatus)

            // The shareholder lookup above runs even for a person who is then skipped here for
            // lacking a name.
            val fullName = person.fullName?.takeIf { it.isNotEmpty() } ?: return@mapIndexedNotNull null
            // Shareholders who are also directors are already completed
            val phase: ScreenPhase = when {
                // Checked before collected details, so a person with a Director role is COMPLETED
                // even when the application has no matching shareholder.
                person.roles?.any { it.contains("Director", ignoreCase = true) } == true -> {
                    completedCount++
                    ScreenPhase.COMPLETED
                }

                isShareholdersCollected == true -> {
                    completedCount++
                    ScreenPhase.COMPLETED
                }

                // False means a matching shareholder exists with details still missing, so the
                // user resumes rather than starts.
                isShareholdersCollected == false -> ScreenPhase.RESUME
                else -> ScreenPhase.START
            }

            BsaHubItem(name = fullName, status = phase, index = index)
        } ?: emptyList())
        val total = shareholders?.size ?: 0
        postState(
            getState().copy(
                cards = cards, numOfCompletedItem = completedCount, showButton = (total == completedCount),
                screenName = applicationResourceProvider.getStepTitle(ntbApplicationFlowNavigator.getCurrentStepSync(), isPrivateCompany = true)
            )
        )
    }

    private fun postState(state: HubUiState) {
        stateFlow.value = state
    }

    private fun showProgress(showProgress: Boolean) {
        // Only the spinner flag changes; cards, counts and error status stay as they were.
        postState(getState().copy(showProgressbar = showProgress))
    }

    private fun postError(errorStatus: HubErrorStatus) {
        postState(
            getState().copy(
                screenName = AnalyticsHelper.getErrorPrefix() + "unexpected_error",
                errorStatus = errorStatus
            )
        )
    }

}
