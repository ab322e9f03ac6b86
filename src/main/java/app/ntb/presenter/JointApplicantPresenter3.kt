/*
 * Tracks which kind of second applicant a joint application has (MAC customer, not a MAC customer,
 * or NONE), holds it in a serializable PresenterState and renders it on the attached
 * SecondApplicantTypeView2. On attach it logs a screen view and subscribes to the repository's
 * local state, and each emission replaces the state with one derived from the joint type. When the
 * user picks a type, the status is set first and then step content keyed on it is loaded; when
 * that load emits, the view's current step proceeds. The state survives recreation through the
 * Bundle save and restore calls.
 */
package app.ntb.presenter

import analytics2.Analytics
import app.ntb.NtbRepository
import app.ntb.presenter.CustomerTypePresenter.CustomerType
import app.ntb.presenter.CustomerTypePresenter.CustomerType.MAC_CUSTOMER
import app.ntb.presenter.CustomerTypePresenter.CustomerType.NONE
import app.ntb.presenter.CustomerTypePresenter.CustomerType.NOT_MAC_CUSTOMER
import app.ntb.view2.SecondApplicantTypeView2
import app.util2.isAtLeastAndroid13
import android.os.Bundle
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.ServiceErrorHandler
import fu.u_2
import java.io.Serializable
import v6.AnalyticsHelper

class JointApplicantPresenter3(
    private val uiScheduler: u_2,
    private val analytics: Analytics,
    private val ntbServiceErrorHandler: ServiceErrorHandler,
    private val ntbRespository: NtbRepository,
    private val applicationResourceProvider: ApplicationResourceProvider
) : CustomerTypePresenter() {

    companion object {
        private const val STATE = "saved_state"
        private const val STEP_IDENTIFIER = "joint_applicant_status"
    }

    /**
     * The NONE baseline that repository emissions and stream errors rebuild from, so both discard
     * any earlier selection.
     */
    private val initialState = PresenterState()
    private var state = initialState

    override fun onMacCustomer() {
        AnalyticsHelper.trackAction(
            analytics,
            applicationResourceProvider,
            STEP_IDENTIFIER,
            view,
            AnalyticsHelper.booleanAnswer(state.secondApplicantTypeSelectStatus == MAC_CUSTOMER)
        )
        // The status must be set before loadApplicantContent, which reads it to choose MAC
        // content.
        setMacCustomer()
        loadApplicantContent()
    }

    override fun onNotMacCustomer() {
        setNotMacCustomer()
        loadApplicantContent()
    }

    /**
     * step is read from the view through run, and a new repository subscription starts on every
     * attach.
     */
    override fun onAttach(view: SecondApplicantTypeView2) = view.run {
        super.onAttach(view)
        AnalyticsHelper.trackScreen(analytics, applicationResourceProvider.getScreenAnalytics(step, STEP_IDENTIFIER))
        observeNtbState()
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putSerializable(STATE, state)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            // The typed getSerializable overload exists only from Android 13; the older path casts
            // with as?, so a value of another type yields null.
            val restoredState = if (isAtLeastAndroid13()) {
                savedInstanceState.getSerializable(STATE, PresenterState::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(STATE) as? PresenterState
            }
            // A missing bundle or a null value leaves the current state as it is, and nothing is
            // rendered here.
            restoredState?.let { state = it }
        }
    }

    private fun observeNtbState() {
        ntbRespository.observeLocalState()
            .observeOn(uiScheduler)
            .subscribe(
                analytics = analytics,
                onError = ::onObserveError,
                onNext = ::onLocalStateChanged
            )
    }

    // Derives the second applicant's customer type from the joint application type
    private fun onLocalStateChanged(localState: NtbLocalState) {
        // For example, JOINT_NEW_INVITE maps to NOT_MAC_CUSTOMER, while any joint type not listed
        // falls to NONE.
        val customerType = when (localState.jointType) {
            NtbLocalState.JointType.JOINT_EXISTING_MAC,
            NtbLocalState.JointType.JOINT_EXISTING_MAC_WITH_JOINT_ACCOUNT_ALREADY,
            NtbLocalState.JointType.JOINT_EXISTING_MAC_HOW_TO_COMPLETE -> MAC_CUSTOMER

            NtbLocalState.JointType.JOINT_NEW,
            NtbLocalState.JointType.JOINT_NEW_INVITE,
            NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER -> NOT_MAC_CUSTOMER

            else -> NONE
        }
        // Built from initialState rather than the current state, so each emission overrides the
        // user's earlier choice.
        updateState { initialState.withStatus(customerType) }
    }

    private fun loadApplicantContent() {
        // With no view attached, no content is loaded.
        view?.let { view ->
            applicationResourceProvider
                .run {
                    // Each emission of the content load calls hideLoading, which advances the
                    // view's current step; a failure shows an error toast instead.
                    loadContent(
                        step = view.step,
                        isMacCustomer = state.secondApplicantTypeSelectStatus == MAC_CUSTOMER
                    )
                }
                .observeOn(uiScheduler)
                .subscribe(
                    analytics = analytics,
                    onError = ::errorHandler,
                    onNext = { view.hideLoading() }
                )
        }
    }

    /**
     * Serializable so the whole state can be stored in the Bundle under STATE.
     */
    data class PresenterState(
        val secondApplicantTypeSelectStatus: CustomerType = NONE
    ) : Serializable {

        fun withStatus(
            secondApplicantTypeSelectStatus: CustomerType
        ) = copy(
            secondApplicantTypeSelectStatus = secondApplicantTypeSelectStatus
        )
    }

    private fun setNotMacCustomer() {
        updateState { it.withStatus(NOT_MAC_CUSTOMER) }
    }

    private fun setMacCustomer() {
        updateState { it.withStatus(MAC_CUSTOMER) }
    }

    /**
     * Every status change goes through here, so the view, if attached, is re-rendered with the new
     * status.
     */
    private fun updateState(stateUpdate: (PresenterState) -> PresenterState) {
        state = stateUpdate(state)
        view?.renderState(SecondApplicantTypeView2.UiState(state.secondApplicantTypeSelectStatus))
    }

    private fun SecondApplicantTypeView2.hideLoading() {
        observeCurrentStep().proceed()
    }

    /**
     * A failed repository stream resets the status to NONE and renders it.
     */
    private fun onObserveError(error: Throwable) {
        updateState { initialState }
    }

    private fun errorHandler(error: Throwable) {
        view?.showToast(
            message = ntbServiceErrorHandler.getErrorMessage(error),
            type = ToastHelper.ToastType.ERROR
        )
    }
}
