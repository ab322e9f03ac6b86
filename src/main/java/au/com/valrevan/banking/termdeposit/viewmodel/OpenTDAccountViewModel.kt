/*
 * Backs the term deposit confirmation and application-pending screens. load fetches the stored
 * application and its product at the same time, derives an interest rate, and publishes a
 * step-specific TDAccountDetailsModel through the details StateFlow. onStepContinue either submits
 * the application or opens the dashboard. A submission that needs a challenge is handed to the UI
 * as an MfaAction through LiveData, and the UI reports the outcome through postMfaResult into a
 * BehaviorSubject that observeMfaResults consumes. Because the subject replays its latest value, a
 * result posted before observeMfaResults subscribes is still handled.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import analytics2.Analytics
import analytics2.trackScreen
import analytics2.trackScreenOnly
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.option.None
import app.option.Option
import app.option.Some
import app.option.toOption
import app.termdeposit.api.TermDepositRepository
import app.termdeposit.navigation.TermDepositStep
import app.analytics4.ScreenName
import app.core.FeatureFlags
import repository.combineBsbAccount
import app.util3.StringProvider
import app.util3.CurrencyFormatter
import application.analytics.ApplicantEvent
import application.analytics.ApplicationSubmittedEvent
import au.com.valrevan.mfa.model.OpenSubmitTDApplicationMfaRequestResult
import au.com.valrevan.repository.termdeposit.model.OpenSubmitTDApplicationResponse
import au.com.valrevan.repository.termdeposit.model.SAPAccount
import au.com.valrevan.repository.termdeposit.model.SubmitTDApplicationResponse
import au.com.valrevan.repository.termdeposit.model.TDApplication
import au.com.valrevan.repository.termdeposit.model.TermDepositProductResponse
import au.com.valrevan.repository.termdeposit.model.calculateInterestRates
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import idling.IdlingResourceHolder
import io.reactivex.Scheduler
import Gu.a_2
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.Logger2
import resources.Drawables
import resources.Strings

class OpenTDAccountViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    @Named("term_deposit_product_id") val productId: String?,
    @Named("application_id_subject") private val applicationIdSubject: a_2<String>,
    private val termDepositRepository: TermDepositRepository,
    private val stringProvider: StringProvider,
    private val featureFlagManager: FeatureFlags
) : TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

    /**
     * Set to true only after a load finishes without error. While it is false, loading the
     * OPEN_ACCOUNT step disables the primary button first, and the OPEN_ACCOUNT branch never
     * re-enables it.
     */
    private var detailsLoaded = false

    /**
     * Holds the latest Option of an MFA result. Posting null stores None, which the filter in
     * observeMfaResults drops, so a handled result stops being replayed without any new handling.
     */
    private val mfaResultSubject = BehaviorSubject.create<Option<Parcelable>>()
    private val mfaResults = mfaResultSubject.hide()

    /**
     * Some(MfaAction) asks the UI to start a challenge. None is posted once the pending state
     * arrives, so an observer that attaches later does not get the old action again, since
     * LiveData redelivers its last value.
     */
    private val mfaActionRelay = MutableLiveData<Option<MfaAction>>()
    val mfaActions: LiveData<Option<MfaAction>> = mfaActionRelay

    private val detailsState = MutableStateFlow(TDAccountDetailsModel())

    /**
     * Details state exposed to the details screens as a [StateFlow]
     */
    val details: StateFlow<TDAccountDetailsModel> =
        detailsState.asStateFlow()
    /**
     * Kept apart from the inherited showLoading/hideLoading. It is changed only by showLoading2,
     * hideLoading2 and the APPLICATION_PENDING branch of load.
     */
    private val loadingState2 = MutableStateFlow(false)

    /**
     * Loading state exposed to the details screens as a [StateFlow]
     */
    val loading2: StateFlow<Boolean> =
        loadingState2.asStateFlow()

    /**
     * activityId comes from a ChallengeRequired response, and submitApplication always sets
     * mfaAction to "TD_ACCOUNT_OPENING".
     */
    data class MfaAction(
        val activityId: String,
        val mfaAction: String
    )

    /**
     * UI state of the term deposit account details screens.
     * @param showTitleBar defaults to true.
     */
    data class TDAccountDetailsModel(
        @StringRes val titleText: Int = 0,
        @DrawableRes val imgIcon: Int = 0,
        val headerText: String? = null,
        val descriptionText: String? = null,
        val showDisclaimer: Boolean = false,
        val tdApplication: TDApplication? = null,
        val showTitleBar: Boolean = true,
        val interestRate: Double? = null,
        val accountName: String? = null,
        val showAlertInfoArea: Boolean = false,
        val jointAccountHolderName: String? = null,
        val isSecondApplicant: Boolean = false,
        val showNominatedAccountArea: Boolean = false,
        val nominatedAccountName: String? = null,
        val nominatedBsbAcc: String? = null,
        val showPendingIcon: Boolean = false
    ) {
        // Returns null when there is no application or no initial deposit. Otherwise the deposit
        // becomes a BigDecimal and is formatted with US grouping and no fraction digits.
        // DecimalFormat rounds HALF_EVEN, so 25000.75 renders as 25,001 and 25000.5 as 25,000.
        fun getFormattedInitialDeposit(): String? {
            return tdApplication?.initialDeposit?.let {
                val bd = BigDecimal(it)
                val nf = NumberFormat.getInstance(Locale.US) as DecimalFormat
                nf.maximumFractionDigits = 0
                nf.minimumFractionDigits = 0
                CurrencyFormatter.formatAmount(bd, overridingFormatter = nf)
            }
        }
    }

    companion object {
        /**
         * Marker result meaning that a challenge is in progress. Unparcelling reads back the
         * single int it wrote and returns the same object, so the type check in observeMfaResults
         * still matches after a parcel round trip.
         */
        object MfaPendingState : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<MfaPendingState> {
                override fun createFromParcel(parcel: Parcel): MfaPendingState {
                    parcel.readInt()
                    return MfaPendingState
                }

                override fun newArray(size: Int): Array<MfaPendingState?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Only Some values pass the filter. Each outcome other than pending first posts null so the
     * stored result is cleared. An error in the stream itself shows the submit error dialog.
     */
    fun observeMfaResults() {
        mfaResults
            .observeOn(uiScheduler)
            .filter { it is Some }
            .subscribeObservableWith(
                analytics = analytics,
                onError = {
                    showSubmitError()
                }
            ) { result ->
                val mfaResult = result.getOrNull()
                if (mfaResult != null) {
                    when (mfaResult) {
                        is Companion.MfaPendingState -> {
                            showLoading()
                        }
                        is OpenSubmitTDApplicationMfaRequestResult.Success -> {
                            // The success result may carry no submit response. In that case the
                            // submission is treated as failed.
                            postMfaResult(null)
                            val submitApplicationResponse = mfaResult.submitApplication
                            if (submitApplicationResponse != null) {
                                handleSubmitResponse(submitApplicationResponse)
                            } else {
                                showSubmitError()
                            }
                        }
                        is OpenSubmitTDApplicationMfaRequestResult.Cancel -> {
                            postMfaResult(null)
                            hideLoading()
                        }
                        is OpenSubmitTDApplicationMfaRequestResult.Fail -> {
                            postMfaResult(null)
                            showSubmitError()
                        }
                        else -> {
                            postMfaResult(null)
                            clearState()
                        }
                    }
                } else {
                    showSubmitError()
                }
            }
    }

    fun load(step: TermDepositStep) {
        if (!detailsLoaded && step == TermDepositStep.OPEN_ACCOUNT) {
            primaryBtn.isEnabled = false
        }
        // Does nothing when the subject holds no application id. Loading stays hidden and
        // detailsLoaded stays false.
        applicationIdSubject.value?.let { applicationId ->
            showLoading()
            // The finally block releases this, so acquire and release stay balanced on success, on
            // error and on cancellation.
            IdlingResourceHolder.acquire()
            viewModelScope.launch {
                try {
                    // Fetch the application and the product in parallel
                    val (application, product) = coroutineScope {
                        val productDeferred =
                            async { termDepositRepository.getTermDepositProduct(productId ?: "TD001MBLTDA001").await() }
                        val applicationDeferred =
                            async { termDepositRepository.getApplication(applicationId, false).await() }

                        applicationDeferred.await() to productDeferred.await()
                    }

                    // A null product throws here and ends in the generic error state. A rate that
                    // cannot be calculated gives null and does not stop the load.
                    val interestRate = calculateInterestRateFor(product!!, application)

                    // Steps other than these two only set detailsLoaded and leave the details
                    // unchanged.
                    when (step) {
                        TermDepositStep.OPEN_ACCOUNT -> {
                            analytics.trackScreenOnly("td_confirm_details")
                            analytics.trackScreen(ScreenName.OPEN_TD_CONFIRMATION.label)
                            // The nominated account fields come from this account, and
                            // combineBsbAccount receives nulls when it is absent.
                            val sapAccount: SAPAccount? = termDepositApplicationViewModel.sapAccount
                            detailsState.value = detailsState.value.copy(
                                titleText = Strings.openTdConfirmTitle,
                                imgIcon = 0,
                                headerText = stringProvider.getResourceString(Strings.openTdConfirmHeader),
                                showDisclaimer = true,
                                tdApplication = application,
                                showTitleBar = true,
                                interestRate = interestRate,
                                accountName = termDepositApplicationViewModel.sourceTag,
                                showAlertInfoArea = false,
                                isSecondApplicant = termDepositApplicationViewModel.isSecondaryApplicant(),
                                showNominatedAccountArea = termDepositApplicationViewModel.isSecondaryApplicant(),
                                nominatedAccountName = sapAccount?.nickName,
                                nominatedBsbAcc = combineBsbAccount(
                                    sapAccount?.bsb,
                                    sapAccount?.accountNumber
                                ),
                                showPendingIcon = false
                            )
                        }
                        // Unlike the confirmation step, this branch turns the primary button back
                        // on and clears loading2 as soon as the details are published.
                        TermDepositStep.APPLICATION_PENDING -> {
                            analytics.trackScreenOnly("td_pending_pega")
                            analytics.trackScreen(ScreenName.OPEN_TD_APPLICATION_RECEIVED.label)
                            detailsState.value = detailsState.value.copy(
                                titleText = Strings.applicationPendingTitle,
                                imgIcon = Drawables.applicationPendingIcon,
                                headerText = stringProvider.getResourceString(Strings.applicationPendingHeader),
                                descriptionText = if (!termDepositApplicationViewModel.isJointApplication) {
                                    // Sole applicants and secondary joint applicants get the
                                    // description. A primary joint applicant gets null here and
                                    // sees the alert area instead.
                                    stringProvider.getResourceString(Strings.applicationPendingDescription)
                                } else {
                                    if (termDepositApplicationViewModel.isSecondaryApplicant()) {
                                        stringProvider.getResourceString(Strings.applicationPendingDescription)
                                    } else {
                                        null
                                    }
                                },
                                showDisclaimer = false,
                                tdApplication = application,
                                showTitleBar = false,
                                interestRate = interestRate,
                                accountName = termDepositApplicationViewModel.sourceTag,
                                showAlertInfoArea = termDepositApplicationViewModel.isJointApplication && !termDepositApplicationViewModel.isSecondaryApplicant(),
                                jointAccountHolderName = termDepositApplicationViewModel.countryOfResidence,
                                isSecondApplicant = termDepositApplicationViewModel.isSecondaryApplicant(),
                                showNominatedAccountArea = false,
                                showPendingIcon = true
                            )
                            primaryBtn.isEnabled = true
                            loadingState2.value = false
                        }
                        else -> Unit
                    }

                    detailsLoaded = true
                } catch (throwable: Throwable) {
                    // Cancellation is rethrown so that a cancelled viewModelScope is not reported
                    // as a load error.
                    if (throwable is CancellationException) throw throwable
                    Logger2.error(throwable, "Error loading term deposit application details")
                    // Retrying clears the state and reloads the same step, which acquires the
                    // idling resource again.
                    showGenericErrorState(retryAction = {
                        clearState()
                        load(step)
                    })
                } finally {
                    hideLoading()
                    IdlingResourceHolder.release()
                }
            }
        }
    }

    /**
     * runCatching turns any exception from the rate calculation into null. Missing application
     * fields are passed on as nulls.
     */
    private fun calculateInterestRateFor(
        termDepositProduct: TermDepositProductResponse,
        application: TDApplication?
    ): Double? {
        return runCatching {
            termDepositProduct.calculateInterestRates(
                application?.initialDeposit,
                application?.term,
                application?.interestFrequency,
            )
        }.getOrNull()
    }

    /**
     * Only OPEN_ACCOUNT submits, and every other step goes to the dashboard. Both events get true
     * when the user is not the secondary applicant.
     */
    fun onStepContinue(step: TermDepositStep) {
        if (step == TermDepositStep.OPEN_ACCOUNT) {
            analytics.trackEvent(ApplicationSubmittedEvent(!termDepositApplicationViewModel.isSecondaryApplicant()))
            submitApplication()
        } else {
            analytics.trackEvent(ApplicantEvent("td_pending_pega_go_to_accounts", !termDepositApplicationViewModel.isSecondaryApplicant()))
            openDashboard()
        }
    }

    /**
     * Does nothing when no application has been loaded into detailsState. The id is taken from the
     * currently published details.
     */
    private fun submitApplication() {
        detailsState.value.tdApplication?.let {
            IdlingResourceHolder.acquire()
            showLoading()
            termDepositRepository.submitTDApplication(it.id)
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .doOnSubscribe { showLoading() }
                .doFinally {
                    // doFinally runs on success, error or disposal, so loading is hidden and the
                    // idling resource is released on every path.
                    hideLoading()
                    IdlingResourceHolder.release()
                }
                .subscribeSingleWith(
                    analytics = analytics,
                    onError = {
                        Logger2.error(it, "Error submitting term deposit application")
                        onSubmitError(it)
                    }
                ) { response ->
                    when (response) {
                        is OpenSubmitTDApplicationResponse.ChallengeRequired -> {
                            // postValue is used, so the UI receives the action on the main thread
                            // regardless of which thread runs this callback.
                            mfaActionRelay.postValue(
                                MfaAction(response.activityId, "TD_ACCOUNT_OPENING").toOption()
                            )
                        }
                        is OpenSubmitTDApplicationResponse.ChallengeNotRequired -> {
                            handleSubmitResponse(response.applicationResponse)
                        }
                    }
                }
        }
    }

    /**
     * Shows the error dialog for a failed submission; dismissing it retries the submission.
     */
    private fun showSubmitError() {
        // Dismissing the dialog clears the state and submits again using the application still
        // held in detailsState.
        showGenericErrorState(retryAction = {
            clearState()
            submitApplication()
        })
    }

    /**
     * If the submission process fails, show the error dialog.
     */
    private fun onSubmitError(throwable: Throwable) {
        // The throwable is already logged by the caller and is not used here.
        showSubmitError()
    }

    private fun handleSubmitResponse(applicationResponse: SubmitTDApplicationResponse) {
        // Only these two status strings count as a successful submission and lead to the
        // dashboard. Any other status, including null, shows the error dialog.
        when (applicationResponse.status) {
            "pending_approval", "pending_pega" -> {
                hideLoading()
                openDashboard()
            }
            else -> {
                showSubmitError()
            }
        }
    }

    /**
     * Posts an MFA result to the MFA result stream.
     * @param mfaResult The mfa result to post
     */
    fun postMfaResult(mfaResult: Parcelable?) {
        // Clearing the action relay when the pending marker arrives stops the challenge from being
        // launched again.
        if (mfaResult is Companion.MfaPendingState) {
            mfaActionRelay.postValue(None)
        }
        // A null argument becomes None, which observeMfaResults ignores but which replaces the
        // replayed value.
        mfaResultSubject.onNext(mfaResult.toOption())
    }

    fun showLoading2() {
        loadingState2.value = true
    }

    fun hideLoading2() {
        // Hiding loading2 also re-enables the primary button, which load disables for the first
        // OPEN_ACCOUNT display.
        primaryBtn.isEnabled = true
        loadingState2.value = false
    }
}
