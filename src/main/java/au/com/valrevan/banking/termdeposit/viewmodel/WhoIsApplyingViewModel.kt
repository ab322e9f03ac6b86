/*
 * Drives the "who is applying" step of a term deposit application, where the user picks sole,
 * joint or company/trust. load fetches sole accounts, joint accounts and user readiness
 * concurrently, and turns them into two eligibility flags in a single state flow. selectApplying
 * then reads those flags to choose the alert to show. updateBottomButtons reads the same state to
 * choose the bottom button label. onNextClicked copies the joint choice to the shared application
 * view model before reloading the application.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import mqui.unapproved.compose.AlertType
import analytics2.Analytics
import analytics2.trackScreenOnly
import analytics2.trackScreenWithSubName
import android.content.Intent
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.termdeposit.model.WhoIsApplyingOptions
import app.termdeposit2.ButtonClickListener
import coreresources.ButtonResourceIds
import app.resources5.ResourceIds
import application.analytics.AccountTypeSelectionEvent
import application.analytics.ApplicantEvent
import application.analytics.CustomApplicantEvent
import application.analytics.WhoIsApplyingCompanyEvent
import application.analytics.WhoIsApplyingLearnMoreEvent
import idling.IdlingResourceHolder
import app.intents2.IntentNavigator
import io.reactivex.Scheduler
import logging.Logger
import app.termdeposit.navigation.TermDepositStep
import app.ntb.NtbRepository
import app.core.FeatureFlags
import app.analytics4.ScreenName
import app.termdeposit.api.TermDepositRepository
import termdeposit.ui.TermDepositStrings
import app.util3.ResourceProvider
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * productId is nullable, and when it is null load records only the screen analytics and fetches
 * nothing.
 */
class WhoIsApplyingViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    @param:Named("term_deposit_product_id") val productId: String?,
    private val termDepositRepository: TermDepositRepository,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags,
    private val appNavigator: IntentNavigator,
    private val newToBankRepository: NtbRepository,
) : TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

    /**
     * Both eligibility flags default to true, so a choice made before load finishes shows no sole
     * or joint warning. The alert resource ids stay 0 until an option sets them.
     */
    data class WhoIsApplyingUIState(
        val applying: WhoIsApplyingOptions = WhoIsApplyingOptions.UNKNOWN,
        val showAlert: Boolean = false,
        val showAlertLearnMoreButton: Boolean = false,
        val alertType: AlertType = AlertType.INFO,
        val alertTitleResId: Int = 0,
        val alertMessageResId: Int = 0,
        val haveEligibleAccounts: Boolean = true,
        val haveJointAccounts: Boolean = true,
    )

    /**
     * Only this class writes the state; callers get the read-only uiState through getUiState.
     */
    private val mutableUiState = MutableStateFlow(WhoIsApplyingUIState())
    private val uiState = mutableUiState.asStateFlow()

    fun getTermDepositAppIntent(): Intent =
        appNavigator.openNtbTxnApplication()

    fun getUiState() = uiState

    fun load() {
        analytics.trackScreenOnly("td_who_is_applying")
        analytics.trackScreenWithSubName(ScreenName.OPEN_TD_WHO_IS_APPLYING.label)
        viewModelScope.launch {
            // With no product id the eligibility flags keep their true defaults, so no account
            // warning can appear.
            if (productId == null) return@launch
            try {
                // Every acquire here is matched by the release in finally, whether the fetch
                // succeeds, fails or is cancelled.
                IdlingResourceHolder.acquire()
                // All three requests run in parallel inside coroutineScope, so one failure cancels
                // the other two and rethrows into the catch below.
                val (soleAccounts, jointAccounts, readiness) = coroutineScope {
                    val accountsDeferred = async {
                        termDepositRepository.getAccounts(false).await()
                    }
                    val jointAccountsDeferred = async {
                        termDepositRepository.getAccounts(true).await()
                    }
                    val userReadinessDeferred = async {
                        newToBankRepository.getUserReadiness().await()
                    }
                    Triple(
                        accountsDeferred.await(),
                        jointAccountsDeferred.await(),
                        userReadinessDeferred.await()
                    )
                }
                // Both readiness checks must pass. For example, amlFlag true with validCrsStatus
                // false makes both eligibility flags false even when accounts exist.
                val isValidStatus = readiness.amlFlag && readiness.validCrsStatus
                // A null account list counts the same as an empty one: the user has no eligible
                // accounts of that kind.
                mutableUiState.value = mutableUiState.value.copy(
                    haveEligibleAccounts = !soleAccounts.isNullOrEmpty() && isValidStatus,
                    haveJointAccounts = !jointAccounts.isNullOrEmpty() && isValidStatus,
                )
                // Re-applying the current choice refreshes its alert from the loaded flags. For
                // example, JUST_ME picked during loading with no sole accounts now shows the
                // warning. It also sends the selection analytics event again.
                selectApplying(uiState.value.applying)
            } catch (e: Throwable) {
                Logger.error(e, "Error loading eligible accounts for term deposit application")
                // If the coroutine was cancelled this rethrows, so the error state is never shown
                // for a cancellation.
                ensureActive()
                // The retry clears state and runs the whole load again, including the screen
                // analytics.
                showGenericErrorState(
                    retryAction = {
                        clearState()
                        load()
                    },
                )
            } finally {
                IdlingResourceHolder.release()
            }
        }
    }

    fun trackAlertLearnMore() {
        analytics.trackEvent(WhoIsApplyingLearnMoreEvent())
    }

    fun trackAlertDismiss() {
        analytics.trackEvent(WhoIsApplyingCompanyEvent())
    }

    /**
     * Records the choice, logs it, and sets the alert. Sole and joint show a warning with a
     * learn-more button only when their flag is false. Company/trust always shows an info alert
     * without that button. Any other value changes only the choice.
     */
    fun selectApplying(applying: WhoIsApplyingOptions) {
        when (applying) {
            WhoIsApplyingOptions.JUST_ME -> {
                analytics.trackEvent(AccountTypeSelectionEvent("single"))
                mutableUiState.value = mutableUiState.value.copy(
                    applying = applying,
                    showAlert = !uiState.value.haveEligibleAccounts,
                    showAlertLearnMoreButton = true,
                    alertType = AlertType.WARNING,
                    alertTitleResId = TermDepositStrings.justMeAlertTitle,
                    alertMessageResId = TermDepositStrings.justMeAlertMessage,
                )
            }

            WhoIsApplyingOptions.WITH_SOMEONE_ELSE -> {
                analytics.trackEvent(AccountTypeSelectionEvent("joint"))
                mutableUiState.value = mutableUiState.value.copy(
                    applying = applying,
                    showAlert = !uiState.value.haveJointAccounts,
                    showAlertLearnMoreButton = true,
                    alertType = AlertType.WARNING,
                    alertTitleResId = TermDepositStrings.jointAlertTitle,
                    alertMessageResId = TermDepositStrings.jointAlertMessage,
                )
            }

            WhoIsApplyingOptions.COMPANY_TRUST -> {
                analytics.trackEvent(AccountTypeSelectionEvent("company_or_trust"))
                mutableUiState.value = mutableUiState.value.copy(
                    applying = applying,
                    showAlert = true,
                    showAlertLearnMoreButton = false,
                    alertType = AlertType.INFO,
                    alertTitleResId = TermDepositStrings.companyTrustAlertTitle,
                    alertMessageResId = TermDepositStrings.companyTrustAlertMessage,
                )
            }

            else -> mutableUiState.value = mutableUiState.value.copy(applying = applying)
        }
    }

    /**
     * Only WITH_SOMEONE_ELSE marks the application as joint; every other choice, including
     * UNKNOWN, sets false.
     */
    fun onNextClicked() {
        termDepositApplicationViewModel.isJointApplication = uiState.value.applying == WhoIsApplyingOptions.WITH_SOMEONE_ELSE
        analytics.trackEvent(ApplicantEvent("td_who_is_applying_next", true))
        reloadApplication()
    }

    /**
     * Logs the back event before the base refresh runs.
     */
    override fun onRefresh() {
        analytics.trackEvent(CustomApplicantEvent("td_who_is_applying_back", true))
        super.onRefresh()
    }

    /**
     * Picks the primary button label from the current choice and eligibility flags. Every branch
     * attaches the same click listener, so only the label and enabled state differ.
     */
    override fun updateBottomButtons(
        step: TermDepositStep,
        modelItemCallToAction: ButtonClickListener,
    ) {
        when (uiState.value.applying) {
            WhoIsApplyingOptions.JUST_ME -> {
                // A sole applicant without eligible accounts keeps an enabled button but gets the
                // no-eligible-accounts label.
                bottomButtons = (
                    if (mutableUiState.value.haveEligibleAccounts)
                        createBottomButtons(
                            stringProvider.getResourceString(ResourceIds.primaryButtonText),
                            null,
                            modelItemCallToAction
                        )
                    else
                        createBottomButtons(
                            stringProvider.getResourceString(TermDepositStrings.noEligibleAccountsButtonText),
                            null,
                            modelItemCallToAction
                        )
                )
            }

            WhoIsApplyingOptions.WITH_SOMEONE_ELSE -> {
                bottomButtons = (
                    if (mutableUiState.value.haveJointAccounts)
                        createBottomButtons(
                            stringProvider.getResourceString(ResourceIds.primaryButtonText),
                            null,
                            modelItemCallToAction,
                        )
                    else
                        createBottomButtons(
                            stringProvider.getResourceString(TermDepositStrings.noEligibleAccountsButtonText),
                            null,
                            modelItemCallToAction
                        )
                )
            }

            // Only the company/trust button gets an extra button resource id.
            WhoIsApplyingOptions.COMPANY_TRUST -> {
                bottomButtons = (
                    createBottomButtons(
                        stringProvider.getResourceString(TermDepositStrings.companyTrustButtonText),
                        null,
                        modelItemCallToAction,
                        ButtonResourceIds.companyTrustButtonResId
                    )
                )
            }

            else -> {
                // With no valid choice the button uses the normal label but starts disabled, so
                // the user cannot continue until selectApplying records an option.
                bottomButtons = (
                    createBottomButtons(
                        stringProvider.getResourceString(ResourceIds.primaryButtonText),
                        null,
                        modelItemCallToAction
                    )
                )
                bottomButtons.firstOrNull()?.isEnabled = false
            }
        }
        // primaryBtn is replaced only when a button exists; an empty list leaves the previous one.
        bottomButtons.firstOrNull()?.let {
            primaryBtn = it
        }
        // Publishing happens after all changes, including the disabled flag, have been made to the
        // list.
        mutableBottomItems.value = bottomButtons
    }

    /**
     * Logs the same back event name as onRefresh, then returns the base class decision unchanged.
     */
    override fun isLoadingAllowed(): Boolean {
        analytics.trackEvent(CustomApplicantEvent("td_who_is_applying_back", true))
        return super.isLoadingAllowed()
    }
}
