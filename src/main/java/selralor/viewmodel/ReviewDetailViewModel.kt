package selralor.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.dashboard.feature.FeatureFlag
import app.zalneVel.ReviewDetailUiState
import app.zalneVel.ReviewDetailUiState.ReviewErrorStatus
import app.logging.Logger2
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.util3.RxViewModel
import au.com.valrevan.banking.selralor.ui.screen.BsaCompanyDetailItem
import au.com.valrevan.banking.selralor.ui.screen.BsaShareholderItem
import au.com.valrevan.repository.bos.model.sortByName
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.isSoleTrader
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ntb.flow.NtbFlowContract
import app.core.FeatureFlags
import javax.inject.Inject

class ReviewDetailViewModel @Inject constructor(
    private val ntbApplicationFlowNavigator: FlowController,
    private val applicationResourceProvider: NtbFlowContract,
    private val featureFlagManager: FeatureFlags,
    private val newToBankRepository:NtbRepository
) : RxViewModel() {
    private val uiStateHolder = mutableStateOf(ReviewDetailUiState())
    private var reviewPrefix = ""

    /**
     * Read through Compose state so observers recompose on each update.
     */
    val uiState: ReviewDetailUiState
        get() = uiStateHolder.value

    private fun updateState(newState: ReviewDetailUiState) {
        uiStateHolder.value = newState
    }

    // final hardstop handler for all the other asic invalid scenarios
    private fun showHardstop(applicationId: String?) {
        viewModelScope.launch {
            try {
                clearError()
                updateState(uiState.copy(showProgressbar = true))
                // a confirmed company without a shares value is reported separately
                val (errorStatus, screenName) = if (sharesValueNotFound && uiState.selectedOptionIndex == 0) {
                    if (applicationId != null) {
                        applicationResourceProvider.cancelApplication(applicationId, "SHAREHOLDER_0_SHARES").await()
                        ReviewErrorStatus.ZERO_VALUE_ERROR to reviewPrefix + "entity_zero_value_share"
                    } else {
                        // Without an application id nothing is reported and the generic error is
                        // shown.
                        ReviewErrorStatus.GENERIC_ERROR to AnalyticsHelper.screenPrefix() + "unexpected_error"
                    }
                } else {
                    applicationResourceProvider.skipStep(ntbApplicationFlowNavigator.getCurrentStepSync()).await()
                    ReviewErrorStatus.INCORRECT_ASIC_ERROR to reviewPrefix + "entity_incorrect_asic"
                }
                updateState(
                    uiState.copy(
                        screenName = screenName,
                        errorStatus = errorStatus
                    )
                )
            } catch (e: Throwable) {
                Logger2.e(e)
                showErrorStatus(ReviewErrorStatus.DATA_PATCH_ERROR)
            } finally {
                // Runs on failure too, so the progress bar never stays visible.
                updateState(uiState.copy(showProgressbar = false))
            }
        }
    }

    init {
        // Get application data and ASIC validation status
        refreshUiState(ntbApplicationFlowNavigator.getCurrentStepSync())
    }
    /**
     * Property initializers run in textual order after the init block above, so a value that
     * refreshUiState sets before its first suspension would be reset to false here.
     */
    private var asicConfirmed = false
    private var sharesValueNotFound = false

    fun onOptionSelected(selectedOptionIndex: Int) {
        val currentPrefix = uiState.screenName
        val optionText = if (selectedOptionIndex == 0) "yes" else "no"
        // For example, screen name "abc" with index 0 gives "abc_yes"; any other index gives
        // "abc_no".
        val analyticsPrefix = "${currentPrefix}_$optionText"
        updateState(
            uiState.copy(
                selectedOptionIndex = selectedOptionIndex,
                isConfirmed = true,
                analyticsButtonPrefix = analyticsPrefix
            )
        )
    }




    /*
    Logic Flow:
     User confirmed the ASIC details ("Yes"):
  - Mark step as complete unless ASIC details were already confirmed
  - Continue with the flow navigator


    User chose "No", no option is selected or a shares value was not found:
     - Show the hardstop
     */

    fun onPrimaryButtonClick(applicationId: String?) {
        val option = uiState.selectedOptionIndex

        // we check option user selected or error case
        if (option == null || option != 0 || sharesValueNotFound) {
            // user selected "No", nothing is selected or a shares value was not found
            showHardstop(applicationId)
            return
        }

        viewModelScope.launch {
            try {
                clearError()
                updateState(uiState.copy(showProgressbar = true))

                // Already confirmed details skip completeStep, so a repeat visit does not complete
                // the step twice.
                if (!asicConfirmed) {
                    // Complete the step unless ASIC details were already confirmed
                    applicationResourceProvider.completeStep(ntbApplicationFlowNavigator.getCurrentStepSync()).await()
                }

                // The step history result is not used here.
                ntbApplicationFlowNavigator.getStepHistory().await()

            } catch (e: Throwable) {
                Logger2.e(e)
                showErrorStatus(ReviewErrorStatus.DATA_PATCH_ERROR)
            } finally {
                updateState(uiState.copy(showProgressbar = false))
            }
        }
    }


    private fun showErrorStatus(errorStatus: ReviewErrorStatus) {
        // Clearing the error also resets the screen name to the review details page.
        if (errorStatus == ReviewErrorStatus.NO_ERROR) {
            updateState(uiState.copy(
                screenName = reviewPrefix + "review_details",
                errorStatus = errorStatus
            ))
        } else {
            updateState(uiState.copy(
                screenName = AnalyticsHelper.screenPrefix() + "unexpected_error",
                errorStatus = errorStatus
            ))
        }
    }

    fun refreshUiState(step : ApplicationStep) {
         viewModelScope.launch {
            try {
                updateState(uiState.copy(showProgressbar = true, errorStatus = ReviewErrorStatus.NO_ERROR))
                // Local state and the ASIC check are fetched concurrently; coroutineScope rethrows
                // a failure in either, which shows the page loading error.
                val (localState1, asicConfirmResult) = coroutineScope {
                    val localState = async { newToBankRepository.getLocalState().await() }
                    val asicConfirm = async { newToBankRepository.getLocalState().map { it.businessState?.confirmationState == 1 }.await()}
                    localState.await() to asicConfirm.await()
                }
                asicConfirmed = asicConfirmResult

                val isSoleTrader = localState1.isSoleTrader
                // default behave same as sole trader
                val defaultCollapsed = asicConfirmed || isSoleTrader
                // For a sole trader this flag is not recomputed and keeps its previous value.
                if (!isSoleTrader) {
                    // Matches by substring of the flag detail; missing business state or flag list
                    // counts as not found.
                    sharesValueNotFound = localState1.businessState?.flagsToInvestigate?.any {
                        it.flagDetail?.contains("Shares value not found") == true
                    } == true
                }
                // Until this runs, reviewPrefix is empty and screen names carry no prefix.
                reviewPrefix = AnalyticsHelper.applicationScreenPrefix(isSoleTrader.not())
                val stepName = applicationResourceProvider.getStepTitle(step, isSoleTrader.not())

                updateState(
                    uiState.copy(
                        // Transform localState to UI data
                        companyDetail = buildCompanyDetails(localState1),
                        directors = if (isSoleTrader) emptyList() else buildPersonNames(localState1),
                        shareholders = if (isSoleTrader) null else buildShareholderItems(localState1),
                        // asic status based
                        selectedOptionIndex = if (defaultCollapsed) 0 else null,
                        isSoleTrader = isSoleTrader,
                        isCompanyDetailCollapsed = defaultCollapsed,
                        isDirectorCollapsed = defaultCollapsed,
                        isShareholderCollapsed = defaultCollapsed,
                        showOption = !asicConfirmed && !isSoleTrader,
                        // Every visit goes on with the button: a sole trader's or confirmed details with the
                        // preselected first choice, a company's first visit with its choice.
                        buttonEnabled = true,
                        isConfirmed = defaultCollapsed,
                        screenName = stepName,
                        analyticsButtonPrefix = stepName
                    )
                )
            } catch (e: Throwable) {
                Logger2.e(e)
                showErrorStatus(ReviewErrorStatus.PAGE_LOADING_ERROR)
            }finally {
                updateState(uiState.copy(showProgressbar = false))
            }
        }
    }

    // restore the given UI state, or collapse all sections of the current one
    fun resetUiState(uiState: ReviewDetailUiState? = null) {
        // A given state replaces the current one whole; otherwise only the collapse flags change.
        updateState(
            uiState ?: this.uiState.copy(
                isCompanyDetailCollapsed = true,
                isDirectorCollapsed = true,
                isShareholderCollapsed = true
            )
        )
    }

    private fun buildCompanyDetails(localState: NtbLocalState): BsaCompanyDetailItem? {
        // No company details are shown when business state or entity details are missing.
        val businessState = localState.businessState ?: return null
        val entityDetails = businessState.entityDetails ?: return null

        return BsaCompanyDetailItem(
            companyName = entityDetails.entityName,
            entityType = entityDetails.entityType,
            abn = entityDetails.entityABN,
            acn = entityDetails.entityACN,
            registeredAddress = entityDetails.registeredAddress,
            principalPlace = entityDetails.principalAddress,
            isSoleTrader = entityDetails.entityType.isSoleTrader()
        )
    }

    private fun buildPersonNames(localState: NtbLocalState): List<String> {
        val persons = localState.businessState?.persons ?: return emptyList()
        // A null sorted list yields an empty list, and a missing full name becomes an empty
        // string.
        return persons.sortByName()?.map { person ->
            person.fullName ?: ""
        } ?: emptyList()
    }


    // Build shareholder items depending on the BSA_BO feature flag
    private fun buildShareholderItems(localState: NtbLocalState): List<BsaShareholderItem> {

        val businessState = localState.businessState ?: return emptyList()

        val shareholder = if (featureFlagManager.isFeatureEnabled(FeatureFlag.BSA_BO.flagName)) {
            businessState.shareholders
        } else {
            // Without the flag, only persons owning at least 25 percent count, e.g. 25.0 is kept
            // and 24.9 dropped; a null total compares as -1 and is dropped.
            businessState.persons?.filter { (it.ownershipTotal?.compareTo(25.0) ?: -1) >= 0 }
        }

        return shareholder?.sortByName()?.map { shareholder ->
            BsaShareholderItem(
                shareholder.fullName?: "",
                beneficialOwnership = shareholder.beneficialOwnership?:0.0,
                nonBeneficialOwnership = if(shareholder.nonBeneficialOwnership !=0.0) shareholder.nonBeneficialOwnership else null
            )
        } ?: emptyList()
    }

    private fun clearError() {
        showErrorStatus(ReviewErrorStatus.NO_ERROR)
    }

    fun hideError() = clearError()

    fun hideLoading() {
        updateState(uiState.copy(showProgressbar = false))
    }

    companion object
}
