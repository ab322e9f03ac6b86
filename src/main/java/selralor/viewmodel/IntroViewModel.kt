/*
 * Drives an intro step of a new-to-bank application flow. On construction it reads the current
 * flow step synchronously and starts a coroutine that loads the local application state, plus the
 * application itself on intro step 4. From these it derives a company type, an applicant count and
 * a screen title into a Compose state value. Every change goes through updateState, which copies
 * the current value, so later updates keep earlier fields. After loading, a three-second pause
 * marks the animation finished, and updateButtonEnabled can later toggle the button and the
 * see-more flag.
 */
package selralor.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.zalneVel.IntroStepUiState
import app.ntb.NtbRepository as NewToBankRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController as NtbApplicationFlowNavigator
import ntb.flow.NtbFlowContract as NtbApplicationResourceProvider
import app.util3.RxViewModel
import au.com.valrevan.repository.ntb.model.NtbLocalState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import javax.inject.Inject

class IntroViewModel @Inject constructor(
    ntbApplicationFlowNavigator: NtbApplicationFlowNavigator,
    private val resourceProvider: NtbApplicationResourceProvider,
    private val newToBankRepository: NewToBankRepository,
    private val featureFlagManager: FeatureFlags
) : RxViewModel() {

    /**
     * Declared above the init block because Kotlin runs initializers in order, and initIntro reads
     * this state.
     */
    private val uiState = mutableStateOf(IntroStepUiState())

    /**
     * Fixed at construction; it decides whether the application is fetched and the initial
     * seeMoreRequired value.
     */
    private val introStep4: Boolean

    init {
        val currentStep = ntbApplicationFlowNavigator.getCurrentStepSync()
        // Must be assigned before initIntro runs, since the loading coroutine reads it.
        introStep4 = currentStep == ApplicationStep.INTRO_STEP4
        initIntro(currentStep)
    }

    private fun buildStepTitle(
        step: ApplicationStep,
        stepType: IntroStepUiState.CompanyType
    ): String {
        // On step 3, both sole-director types get a fixed key; every other case asks
        // resourceProvider, passing true for any type except SOLE_TRADER.
        return if (step == ApplicationStep.INTRO_STEP3
            && (stepType == IntroStepUiState.CompanyType.PRIVATE_COMPANY_SOLE_DIRECTOR || stepType == IntroStepUiState.CompanyType.PRIVATE_COMPANY_SOLE_DIRECTOR_SHAREHOLDER)
        ){
            AnalyticsHelper.keyPrefix(true) + "sole_director_intro"
        } else {
            resourceProvider.getStepTitle(step, stepType != IntroStepUiState.CompanyType.SOLE_TRADER)
        }
    }

    //  Sole Trader :: SOLE_TRADER
    //  Private Company single director :: PRIVATE_COMPANY_SOLE_DIRECTOR
    //  Private Company single director single shareholder :: PRIVATE_COMPANY_SOLE_DIRECTOR_SHAREHOLDER
    //  Private Company sole shareholder & director :: PRIVATE_COMPANY_SOLE_DIRECTOR_SHAREHOLDER
    //  Private Company multiple directors :: PRIVATE_COMPANY_MULTI_DIRECTORS_NO_SHAREHOLDER_ONLY_ROLE
    //  Private Company multiple directors & shareholders :: PRIVATE_COMPANY
    private fun resolveStepType(
        localState: NtbLocalState, step: ApplicationStep,
    ): IntroStepUiState.CompanyType {

        // The flag picks between the shareholder-role rule and the ownership-percentage rule.
        val isBsaBoFlagOn = featureFlagManager.isFeatureEnabled(FeatureFlag.BSA_BO.flagName)

        val isPrivateCompanyFlow = localState.isPrivateCompany

        var isMultiDirectorOnlyFlow = false
        var isSoleDirectorOnlyFlow = false
        var isSoleDirectorShareholderFlow = false

        // Only step 3 sets any flag; on other steps the result is SOLE_TRADER or PRIVATE_COMPANY.
        if (step == ApplicationStep.INTRO_STEP3) {
            // Exactly one person takes the sole-director branch; a null list or any other size
            // goes to the run block.
            localState.businessState?.persons?.takeIf {
                it.size == 1
            }?.let {
                if (isBsaBoFlagOn) {
                    // No shareholders, or a single shareholder who is also a director
                    isSoleDirectorShareholderFlow = localState.businessState?.shareholders
                        .isNullOrEmpty() || localState.businessState?.shareholders
                        ?.takeIf { shareholders -> shareholders.size == 1 }
                        ?.get(0)
                        ?.roles
                        ?.any { role -> role.equals(ROLE_DIRECTOR_CAPITALISED, ignoreCase = true) } == true
                } else {
                    // Ownership of 30.0 compares as 1 and gives the shareholder flow; 10.0 or null
                    // gives -1 and the director-only flow.
                    val shareholdingPercent = it[0].ownershipTotal
                    isSoleDirectorShareholderFlow = (shareholdingPercent?.compareTo(ENTITY_OWNERSHIP_LOWER_BOUND) ?: -1) >= 0
                    isSoleDirectorOnlyFlow = !isSoleDirectorShareholderFlow
                }
            } ?: run {
                // Without the flag, any step 3 with other than one person is multi-director; with
                // it, only when businessState reports no non-director shareholder. A null
                // businessState gives false.
                isMultiDirectorOnlyFlow = !isBsaBoFlagOn || localState.businessState?.hasShareholderWhoIsNotAlsoDirector()?.not() == true
            }
        }

        // Order matters: a non-private company is SOLE_TRADER even if a flag is set.
        return when {
            isPrivateCompanyFlow.not() -> IntroStepUiState.CompanyType.SOLE_TRADER
            isMultiDirectorOnlyFlow -> IntroStepUiState.CompanyType.PRIVATE_COMPANY_MULTI_DIRECTORS_NO_SHAREHOLDER_ONLY_ROLE
            // With the flag on, isSoleDirectorOnlyFlow stays false, so one person whose
            // shareholders fail the check falls through to PRIVATE_COMPANY.
            isSoleDirectorOnlyFlow.not()  && isSoleDirectorShareholderFlow -> IntroStepUiState.CompanyType.PRIVATE_COMPANY_SOLE_DIRECTOR_SHAREHOLDER
            isSoleDirectorOnlyFlow -> IntroStepUiState.CompanyType.PRIVATE_COMPANY_SOLE_DIRECTOR
            else -> IntroStepUiState.CompanyType.PRIVATE_COMPANY
        }
    }

    /**
     * Counts the additional applicants shown on intro step 3 for private companies
     * with more than one person; returns null for any other step or company type.
     */
    private fun countApplicants(
        localState: NtbLocalState,
        stepType: IntroStepUiState.CompanyType,
        step: ApplicationStep
    ): Int? {

        if(!(step == ApplicationStep.INTRO_STEP3 && (stepType == IntroStepUiState.CompanyType.PRIVATE_COMPANY || stepType == IntroStepUiState.CompanyType.PRIVATE_COMPANY_MULTI_DIRECTORS_NO_SHAREHOLDER_ONLY_ROLE))) return null

        val isBsaBoFlagOn = featureFlagManager.isFeatureEnabled(FeatureFlag.BSA_BO.flagName)

        // With 3 persons and 2 non-director shareholders (flag on), this gives (3-1)*2 + 2 = 6.
        // With null or empty persons, the director part is 0.
        val applicantCount = localState.businessState?.let { businessState ->
         val directorCount =  businessState.persons?.takeIf { it.isNotEmpty() }?.let { people -> (people.size - 1) * 2 } ?: 0

            // Shareholders who are not also directors
            val additionalApplicants = businessState.shareholders?.takeIf { isBsaBoFlagOn }?.filter {
                // Shareholders with null roles count as non-directors.
                it.roles?.any { role -> role.equals(ROLE_DIRECTOR_CAPITALISED, ignoreCase = true) } != true
            }?.size ?: 0

            directorCount + additionalApplicants
        } ?: 0

        return applicantCount
    }

    /**
     * Clears only the error flag, so a reload does not show the previous error.
     */
    private fun resetLoading() {
        updateState(
            uiState.value.copy(
                showError = false
            )
        )
    }

    private fun updateState(state: IntroStepUiState) {
        uiState.value = state
    }

    /**
     * Hides the progress bar together with raising the error, keeping every other field.
     */
    private fun showError() {
        updateState(
            uiState.value.copy(showProgressbar = false, showError = true )
        )
    }

    fun updateButtonEnabled(buttonEnabled: Boolean) {
        // On step 4, enabling the button clears seeMoreRequired and disabling it sets it back to
        // true. Off step 4 it is always false.
        val isViewTypePage3 = if (introStep4 && buttonEnabled) false else introStep4

        updateState(
            uiState.value.copy(
                buttonEnabled = buttonEnabled,
                seeMoreRequired = isViewTypePage3
            )
        )
    }

    fun getCurrentState(): IntroStepUiState {
        return uiState.value
    }

    /**
     * Public, so it can be called again to reload; each call launches its own coroutine.
     */
    fun initIntro(step: ApplicationStep) {
        viewModelScope.launch {
            try {
                resetLoading()

                updateState(
                    uiState.value.copy(
                        showProgressbar = true // Show loading indicator while data is being fetched
                    )
                )

                // coroutineScope rethrows a failed load into the catch below.
                val (localState, applicationDeferred) = coroutineScope {
                    val localStateDeferred = async { newToBankRepository.getLocalState().await() }
                    // The application fetch is awaited inside this branch, so the value held is
                    // the application, not a Deferred. It runs while the local state load
                    // proceeds.
                    val applicationDeferred = if (introStep4) {
                        async {
                            resourceProvider.getApplication(step).await()
                        }.await()
                    } else null

                    localStateDeferred.await() to applicationDeferred
                }
                // The company type must be resolved first, because countApplicants and
                // buildStepTitle both depend on it.
                val companyType = resolveStepType(localState, step)

                updateState(
                    getCurrentState().copy(
                        timeIndicator = countApplicants(localState, companyType, step),
                        showProgressbar = false,
                        seeMoreRequired = introStep4,
                        hasCompleteTogetherApplicant = applicationDeferred?.hasCompleteTogetherApplicant() ?: false,
                        stepType = companyType,
                        screenName = buildStepTitle(step, companyType),
                        topIconEventName = "menu"
                    )
                )
                // Content stays hidden for 3000 ms after the data is applied.
                delay(3000)
                updateState(
                    getCurrentState().copy(
                        isAnimationAtEnd = true,// From this point onwards show content
                        buttonEnabled = !getCurrentState().seeMoreRequired
                    )
                )
            }
            catch (e: Throwable) {
                // A failure anywhere in loading, resolving or the pause is logged and turns into
                // the error state.
                Timber.e(e)
                showError()
            }
        }
    }

    companion object {
        /**
         * The bound is inclusive: exactly 25.0 counts as the shareholder flow.
         */
        private const val ENTITY_OWNERSHIP_LOWER_BOUND = 25.0
        /**
         * Role names are matched against this value ignoring case.
         */
        private const val ROLE_DIRECTOR_CAPITALISED = "Director"
    }
}
