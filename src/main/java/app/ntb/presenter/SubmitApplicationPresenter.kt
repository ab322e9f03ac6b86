/*
 * Drives the pending-approval screen by chaining several loads into one application submission and
 * turning the outcome into an approval status for the view. When a view attaches with no status
 * and no MFA wait, submitApplication loads product offers, the applicant and the account type.
 * Each load folds its result into the immutable PresenterState through updateUI, and then the
 * subclass's submitRequest runs. Success invalidates cached data and passes the response, enriched
 * from state, to onSubmitSuccess. An MfaChallengeError instead sets waitingForMfaResult and opens
 * MFA, whose later result on the view's submitRequest stream feeds the same success and error
 * handlers, while state survives recreation through the instance Bundle.
 */
package app.ntb.presenter

import app.mfa.MfaChallengeError
import app.mfa.SuccessResult
import app.ntb.flow.ApplicationStep
import app.ntb.view.NtbViewUtils
import app.rx.toOptionalSingle
import app.option.Option
import app.option.toOption
import app.errors2.MacErrorInspector
import app.cache2.CacheInvalidator
import app.util2.isAtLeastAndroid13
import app.logging.logThrowable
import app.offers.OfferRepository
import app.ntb.NtbRepository
import analytics2.Analytics
import app.clock.TimeProvider
import app.util3.DateTimeUtils
import app.util3.normalizeText
import app.tracking.AnalyticsHelper
import idling.IdlingResourceHolder
import androidx.compose.runtime.mutableStateOf
import fu.u_2
import android.os.Bundle
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.NtbStatusPendingApprovalView
import au.com.valrevan.banking.ntb.view.PendingApprovalView
import au.com.valrevan.mfa.model.SubmitApplicationMfaRequestResult
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.offers.model.PublicProductOfferListModel
import java.io.Serializable
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Subclasses supply the submit call and react to its response, usually through one of the show
 * methods; isExistingCustomer only seeds the initial state and lives inside it from then on.
 */
abstract class SubmitApplicationPresenter(
    protected val applicationId: String,
    protected val uiScheduler: u_2,
    private val ioScheduler: u_2,
    protected val analytics: Analytics,
    protected val ntbRepository: NtbRepository,
    private val offersRepository: OfferRepository,
    private val kronosRepository: TimeProvider,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,
    protected val applicationResourceProvider: ApplicationResourceProvider,
    private val cacheDependencyManager: CacheInvalidator,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    isExistingCustomer: Boolean,
) : ApplicationComponent() {

    /**
     * Replaced only by updateUI or restoreInstanceState, so each change made through updateUI is
     * also rendered.
     */
    protected var state = PresenterState(isExistingCustomer = isExistingCustomer)
        private set
    /**
     * Computed once at construction from the time provider's current instant; getScreenName
     * returns this value unchanged.
     */
    private val screenName = mutableStateOf(DateTimeUtils.getTimeZoneAbbrevForInstant(kronosRepository.getNowInstant()))

    companion object SubmitPresenterCompanion {
        private const val TEXT_KEY_APPLICATION_TYPE = "text_key_application_type"
        private const val SUCCESS_ANALYTICS_KEY = "application_success"
    }

    override fun onResume() {
        // Pushes Pending into the view's MFA stream; subscribeToMfaResult filters Pending out, so
        // this emission never ends an MFA wait by itself.
        view?.submitRequest?.onNext(SubmitApplicationMfaRequestResult.Pending)
        // An MFA wait in progress or an already known status blocks a second submission.
        if (!state.waitingForMfaResult && state.status == null)
            submitApplication()
    }

    override fun getScreenName(): String = screenName.value

    override fun onPause() {
        subscribeToFinishedEvents()
    }

    override fun onStart() {
        subscribeToFinishedEvents()
        view?.notifyApplicationFinished()
    }

    override fun onStop() {
        subscribeToFinishedEvents()
    }

    override fun onDestroyView() {
        subscribeToFinishedEvents()
    }

    override fun onDetach() {
        subscribeToFinishedEvents()
    }

    override fun onDestroy() {
        subscribeToFinishedEvents()
    }

    override fun onViewGone() {
        handleViewEvents()
    }

    override fun onBackPressed() {
        // Back resets the step only before any result (null) or after ERROR_LOADING; pending
        // statuses leave it untouched.
        if (state.status in arrayOf<PendingApprovalView.ApprovalStatus?>(null, PendingApprovalView.ApprovalStatus.ERROR_LOADING)) {
            view?.resetStep()
        }
    }

    override fun onAttach(view: PendingApprovalView) {
        super.onAttach(view)
        // Rendering first shows a restored state before any new request starts.
        updateUI()
        if (!state.waitingForMfaResult && state.status == null)
            submitApplication()
        // The first non-Pending result on the view's MFA stream is routed into subscribeToSubmit,
        // reusing the normal success and error handling.
        subscribeToMfaResult()
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.let { bundle ->
            val restoredState = if (isAtLeastAndroid13()) {
                bundle.getSerializable("saved_state", PresenterState::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("saved_state") as? PresenterState
            }
            // A null result keeps the state built in the constructor.
            restoredState?.let { state = it }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // The key must match the one read in restoreInstanceState.
        outState.putSerializable("saved_state", state)
    }

    protected fun handleViewEvents() {
        view?.let {
            // Each emitted step goes to sendSuccessAnalytics; a stream error becomes an
            // ERROR_LOADING status through handleError.
            it.observeCurrentStep()
                .subscribeOn(uiScheduler)
                .subscribe(analytics, onError = ::handleError) { step ->
                    sendSuccessAnalytics(step)
                }
        }
    }

    protected fun logScreenView(screenName: String) {
        view?.let {
            AnalyticsHelper.logScreen(analytics, applicationResourceProvider.getScreenAnalytics(it.step, screenName))
        }
    }

    protected fun showSuccessState(submitApplicationSuccess: NtbSubmitApplicationResponse) {
        updateUI {
            // Only the status changes; expiry date and the other fields keep their earlier values.
            it.copy(status = PendingApprovalView.ApprovalStatus.PENDING_ECDD)
        }
    }

    protected fun showPendingEvStatus(submitApplicationSuccess: NtbSubmitApplicationResponse) {
        updateUI {
            it.copy(
                status = PendingApprovalView.ApprovalStatus.PENDING_EV,
                expiryDate = NtbViewUtils.calculateExpiryDate(submitApplicationSuccess.timeToLiveInDays, submitApplicationSuccess.createdDate),
            )
        }
    }

    protected fun showPendingGenericStatus(submitApplicationSuccess: NtbSubmitApplicationResponse) {
        updateUI {
            it.copy(
                status = PendingApprovalView.ApprovalStatus.PENDING_GENERIC,
                expiryDate = NtbViewUtils.calculateExpiryDate(submitApplicationSuccess.timeToLiveInDays, submitApplicationSuccess.createdDate),
            )
        }
    }

    abstract fun onSubmitSuccess(submitApplicationSuccess: NtbSubmitApplicationResponse?)

    abstract fun submitRequest(): Single<NtbSubmitApplicationResponse>

    // Applies the optional update to the current state and renders the result.
    protected fun updateUI(stateUpdate: ((PresenterState) -> PresenterState)? = null) {
        // With no update the state is kept as is but the view is still re-rendered, which onAttach
        // relies on.
        state = stateUpdate?.invoke(state) ?: state
        view?.render(
            PendingApprovalView.UiState(
                state.status,
                state.errorCode,
                state.productName.normalizeText(),
                state.accountType,
                state.expiryDate,
                state.isExistingCustomer,
            ),
        )
    }

    private fun subscribeToFinishedEvents() {
        // Errors on the finished-step stream show a navigation error rather than an approval
        // status.
        view?.getStepScreen(ApplicationStep.APPLICATION_FINISHED)
            ?.observeOn(uiScheduler)
            ?.subscribe(analytics, onError = ::handleFinishedError)
    }

    private fun subscribeToMfaResult() {
        view?.submitRequest
            ?.filter(::isNotPending)
            ?.firstOrError()
            ?.map(::mapMfaResultToSubmit)
            ?.let(::subscribeToSubmit)
    }

    private fun handleFinishedError(it: Throwable) {
        view?.showNavigationError()
    }

    private fun isNotPending(it: SubmitApplicationMfaRequestResult): Boolean = it !is SubmitApplicationMfaRequestResult.Pending

    private fun mapMfaResultToSubmit(mfaResult: SubmitApplicationMfaRequestResult): Option<NtbSubmitApplicationResponse> {
        // The wait flag is cleared before the result is examined, so it drops whatever the result
        // is.
        updateUI(::clearWaitingForMfa)
        return if (mfaResult is SubmitApplicationMfaRequestResult.Success) {
            mfaResult.submitApplication.toOption()
        } else {
            // Non-success results travel as a thrown SuccessResult, so handleSubmitError, not the
            // success path, chooses between an error status and a step reset.
            throw SuccessResult(mfaResult)
        }
    }

    private fun clearWaitingForMfa(it: PresenterState): PresenterState = it.copy(waitingForMfaResult = false)

    protected open fun loadProductOffers(): Completable =
        loadProductOffersAndApplication(applicationId)
            .doOnSuccess { (productName: String?, productId: String?) ->
                updateUI { ui ->
                    ui.copy(productName = productName, productId = productId)
                }
            }
            .ignoreElement()

    private fun loadApplicant(): Completable =
        view?.let {
            applicationResourceProvider.getApplicant(it.step)
                .doOnSuccess { applicant ->
                    if (applicant.applicantIdType == "MACID" || macUserAccountEnvironment.isMock()) {
                        updateUI { ui ->
                            ui.copy(mac = applicant.applicantId)
                        }
                    }
                }
                .ignoreElement()
                .onErrorResumeNext { error ->
                    Xx.a_2.a.e(error)
                    Completable.complete()
                }
        } ?: Completable.complete()

    private fun loadApplicationTypeStatus(view: PendingApprovalView): Completable =
        applicationResourceProvider.getStepResources(view.step)
            .doOnSuccess {
                // A missing key falls back to PRIMARY_ACCOUNT; a value that is not an AccountType
                // constant name makes valueOf throw, which fails the whole submission chain into
                // ERROR_LOADING.
                val pendingApprovalType = it.texts[TEXT_KEY_APPLICATION_TYPE]?.let { pendingApprovalTypeString ->
                    NtbStatusPendingApprovalView.AccountType.valueOf(pendingApprovalTypeString)
                } ?: NtbStatusPendingApprovalView.AccountType.PRIMARY_ACCOUNT
                updateUI { ui ->
                    ui.copy(accountType = pendingApprovalType)
                }
            }
            .ignoreElement()

    private fun loadProductOffersAndApplication(applicationId: String): Single<Pair<String?, String?>> {
        val productOfferSingle = offersRepository
            .getPublicProductOffers()
            .onErrorReturn { fallbackProductOfferList(it) }

        val applicationSingle = ntbRepository.getApplication(applicationId)

        // The zip waits for both sources; the pair holds the name NtbViewUtils finds for the
        // application's productId among the offers, and that productId itself.
        return productOfferSingle
            .zipWith(applicationSingle, ::pairOffersWithApplication)
            .map { filterProductOffers(it) }
    }

    private fun fallbackProductOfferList(it: Throwable): PublicProductOfferListModel {
        it.logThrowable("SubmitApplicationPresenterImpl", analytics = analytics)
        return PublicProductOfferListModel()
    }

    private fun pairOffersWithApplication(productOfferList: PublicProductOfferListModel, application: NtbApplication) =
        Pair(productOfferList, application)

    private fun filterProductOffers(it: Pair<PublicProductOfferListModel, NtbApplication>) =
        NtbViewUtils.findProductName(it.first.list, it.second.productId) to it.second.productId

    private fun submitApplication() {
        view?.let {
            // Acquired here and released by doFinally once the chain ends, whether by success,
            // error or disposal.
            IdlingResourceHolder.acquire()
            logScreenView("application_submit")
            // Clears any earlier status before the loads begin.
            updateUI { it.copy(status = null) }
            // The steps run strictly in order, each starting only after the previous completes, so
            // submitRequest runs with productId, mac and accountType already in state; an error at
            // any step skips the rest.
            val submission = loadProductOffers()
                .andThen(loadApplicant())
                .andThen(loadApplicationTypeStatus(it))
                .andThen(submitRequest())
                .observeOn(uiScheduler)
                .toOptionalSingle()
                .doFinally { hideLoading() }
            subscribeToSubmit(submission)
        }
    }

    private fun hideLoading() = IdlingResourceHolder.release()

    private fun handleError(e: Throwable) {
        val errorCode = ntbServiceErrorHandlerImpl.getErrorCode(e)
        showErrorStatus(PendingApprovalView.ApprovalStatus.ERROR_LOADING, errorCode)
    }

    private fun subscribeToSubmit(single: Single<Option<NtbSubmitApplicationResponse>>) {
        single.subscribe(analytics, onError = { handleSubmitError(it) }, onSuccess = { handleSubmitSuccess(it) })
    }

    private fun handleSubmitSuccess(it: Option<NtbSubmitApplicationResponse>) {
        // Both cache keys are invalidated before the subclass is notified.
        cacheDependencyManager.invalidate("submitNtbApplication")
        cacheDependencyManager.invalidate("submitApplicationV2")
        onSubmitSuccess(
            it.getOrNull()?.copy(
                productId = state.productId,
                mac = state.mac,
            ),
        )
    }

    private fun handleSubmitError(e: Throwable) {
        when (e) {
            is MfaChallengeError -> {
                // The flag is set before navigating so that onResume and onAttach do not submit
                // again when the user returns.
                updateUI { it.copy(waitingForMfaResult = true) }
                view?.navigateToMfa(e.activityId, e.mfaAction)
            }

            is SuccessResult -> {
                // Fail becomes an ERROR_LOADING status with the inspector's error code, Cancel
                // resets the step, and any other result is ignored.
                when (e.result) {
                    is SubmitApplicationMfaRequestResult.Fail -> handleError(e)
                    is SubmitApplicationMfaRequestResult.Cancel -> view?.resetStep()
                }
            }

            else -> handleError(e)
        }
    }

    private fun sendSuccessAnalytics(it: ApplicationStep) {
        // Only the APPLICATION_SUCCESS step sends the success event; every other step is ignored.
        if (it == ApplicationStep.APPLICATION_SUCCESS) {
            AnalyticsHelper.sendEvent(
                analytics,
                applicationResourceProvider,
                SubmitApplicationPresenter.SUCCESS_ANALYTICS_KEY,
                view,
            )
        }
    }

    private fun showErrorStatus(status: PendingApprovalView.ApprovalStatus, errorCode: String?) {
        updateUI { it.copy(status = status, errorCode = errorCode) }
    }

    /**
     * Serializable so the whole state fits in the instance Bundle; every field is nullable or
     * defaulted except isExistingCustomer, which must always be given.
     */
    data class PresenterState(
        val status: PendingApprovalView.ApprovalStatus? = null,
        val errorCode: String? = null,
        val waitingForMfaResult: Boolean = false,
        val mac: String? = null,
        val productName: String? = null,
        val productId: String? = null,
        val accountType: NtbStatusPendingApprovalView.AccountType? = null,
        val expiryDate: String? = null,
        val applicationType: String? = null,
        val isExistingCustomer: Boolean,
    ) : Serializable
}
