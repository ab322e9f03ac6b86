/*
 * Base view model for offset flow screens that publishes a loading flag, MFA actions and results,
 * a one-at-a-time queue of view actions, and a current error state item for the view to observe. A
 * view action is shown through viewActions while later ones wait in a FIFO queue; the next one is
 * shown only when deliverViewActionResult gets a result whose id matches the current action. Error
 * states are built by ErrorStateFactory and replace each other in errorStates, and canGoBack asks
 * the current item for back-press handling. The generic and ineligibility error states also send
 * an analytics event that carries the applicant's primary flag.
 */
package au.com.valrevan.banking.offset.viewmodel

import Gu.a_2
import analytics2.Analytics
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resources5.TypeFourIds
import au.com.valrevan.modelitem.ErrorStateCallToAction
import au.com.valrevan.modelitem.ErrorStateFactory
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.core.BackPressHandler
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.ofAttribute
import app.offset3.ResultCallback
import app.core.ApiException2
import app.res.ids2.IconIds
import java.io.Serializable
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import pelrolix.OffsetErrorGenericEvent
import pelrolix.OffsetErrorIneligibilityEvent
import app.option.None
import app.option.Option
import app.option.toOption
import strings.OffsetStrings
import util.StringProvider
import io.reactivex.Observable

open class OffsetCommonLayoutViewModel @Inject constructor(
    private val stringProvider: StringProvider,
    private val analytics: Analytics,
) : OffsetFlowViewModel() {
    /**
     * Starts false, so no loading indicator is shown until showLoadingState or showLoading is
     * called.
     */
    private val loadingState = MutableLiveData(false)
    val loadingVisible: LiveData<Boolean> = loadingState

    /**
     * Subclasses post MFA actions here; onMfaResult resets it to None when it gets the
     * pending-state marker.
     */
    protected val mutableMfaActions = MutableLiveData<Option<MfaAction>>()
    val mfaActions: LiveData<Option<MfaAction>> = mutableMfaActions
    /**
     * Fed only by onMfaResult and exposed to subclasses through mfaResults as a read-only stream.
     */
    private val mfaResultsSubject: a_2<Option<Parcelable>> = a_2.create<Option<Parcelable>>()
    protected val mfaResults: Observable<Option<Parcelable>> = mfaResultsSubject.hide()

    /**
     * Holds at most the one view action being shown; a view action enqueued while another is
     * showing waits in pendingViewActions in arrival order.
     */
    private val mutableViewActions = MutableLiveData<Option<ViewAction>>()
    val viewActions: LiveData<Option<ViewAction>> = mutableViewActions
    private val pendingViewActions: Queue<ViewAction> = LinkedList()
    private val serializableResultsSubject: a_2<Option<Serializable>> = a_2.create<Option<Serializable>>()
    private val serializableResults: Observable<Option<Serializable>> = serializableResultsSubject.hide()

    /**
     * Starts as None, so canGoBack falls through to the parent class until an error state is
     * shown.
     */
    private val mutableErrorStates = MutableLiveData<Option<BaseModelItem>>(None)
    val errorStates: LiveData<Option<BaseModelItem>> = mutableErrorStates

    /**
     * Hook that does nothing by default, for subclasses to override.
     */
    open fun onStart() {
    }

    /**
     * The pending-state marker clears the current MFA action before the result is emitted, so
     * observers do not run the same MFA action again.
     */
    fun onMfaResult(mfaResult: Parcelable?) {
        if (mfaResult is Companion.MfaPendingState) {
            mutableMfaActions.value = None
        }

        mfaResultsSubject.onNext(mfaResult.toOption())
    }

    /**
     * resetApplication runs on every resume, not only the first one.
     */
    open fun onResume() {
        resetApplication()
    }

    /**
     * When the current error item is a BackPressHandler, its own result is returned; the parent's
     * canGoBack is used only when there is no error item or it is not a handler.
     */
    override fun canGoBack(): Boolean {
        return (errorStates.value?.getOrNull() as? BackPressHandler)?.onBackPressed()
            ?: super.canGoBack()
    }

    /**
     * Only marks the current action; a stale id is ignored, and the queue does not move on.
     */
    fun onActionConsumed(actionId: Int) {
        viewActions.value?.getOrNull()?.let { viewAction ->
            if (actionId == viewAction.actionId) {
                viewAction.isConsumed = true
            }
        }
    }

    /**
     * A result for an id other than the current action's is dropped; for example, with actions 1
     * (showing) and 2 (queued), delivering for 1 shows 2, and a second delivery for 1 then does
     * nothing.
     */
    fun deliverViewActionResult(actionId: Int, result: Any?) {
        viewActions.value?.getOrNull()?.let { viewAction ->
            if (actionId == viewAction.actionId) {
                // The queue moves on before the handler runs, so a handler that enqueues another
                // action is checked against the next action rather than the finished one.
                mutableViewActions.value = pendingViewActions.poll().toOption()
                // An UnknownViewAction result is reported as a throwable and is still passed to
                // the handler.
                if (result is Companion.UnknownViewAction) {
                    analytics.trackThrowable(result)
                }

                viewAction.resultHandler?.onResult(result)
            }
        }
    }

    /**
     * The request id also becomes the action id, so the view must deliver its result with the same
     * requestId.
     */
    protected fun requestViewAction(requestId: Int, resultHandler: (result: Any?) -> Unit) {
        enqueueViewAction(
            ViewAction.RequestViewAction(requestId, ResultCallback(resultHandler))
        )
    }

    /**
     * Ids are not checked for duplicates; two actions with the same id are both queued.
     */
    protected fun enqueueViewAction(viewAction: ViewAction) {
        if (viewActions.value?.getOrNull() == null) {
            mutableViewActions.value = viewAction.toOption()
        } else {
            pendingViewActions.add(viewAction)
        }
    }

    /**
     * The default returns a new LiveData with no value each time, so hasBlockingItems is false
     * unless a subclass overrides this.
     */
    open fun getPendingItems(): LiveData<List<BaseModelItem>> = MutableLiveData()

    open fun getSecondaryItems(): LiveData<List<BaseModelItem>> = MutableLiveData()

    open fun getTertiaryItems(): LiveData<List<BaseModelItem>> = MutableLiveData()

    /**
     * Any set value counts as blocking, an empty list included; only a null value does not.
     */
    protected fun hasBlockingItems() = getPendingItems().value != null

    /**
     * Replaces any error state already showing; the default back action clears the state and
     * returns true.
     */
    protected fun showErrorState(
        stateId: String = "error_state_generic",
        icon: Int? = IconIds.ERROR,
        title: CharSequence? = stringProvider.getResourceString(OffsetStrings.genericErrorTitle),
        contentItem: BaseModelItem,
        primaryCta: ErrorStateCallToAction? = null,
        secondaryCta: ErrorStateCallToAction? = null,
        onBackPressedAction: ((ErrorStateModelItem) -> Boolean)? = ::defaultErrorStateOnBackPressedAction,
    ) {
        mutableErrorStates.value = ErrorStateFactory.createErrorState(
            stateId = stateId,
            icon = icon,
            title = title,
            contentItem = contentItem,
            primaryCta = primaryCta,
            secondaryCta = secondaryCta,
            onBackPressedAction = onBackPressedAction
        )
            .toOption()
    }

    /**
     * Same as showErrorState but with plain text content in place of a model item.
     */
    protected fun showErrorStateWithContent(
        stateId: String = "error_state_generic",
        icon: Int? = IconIds.ERROR,
        title: CharSequence? = stringProvider.getResourceString(OffsetStrings.genericErrorTitle),
        content: CharSequence? = null,
        primaryCta: ErrorStateCallToAction? = null,
        secondaryCta: ErrorStateCallToAction? = null,
        onBackPressedAction: ((ErrorStateModelItem) -> Boolean)? = ::defaultErrorStateOnBackPressedAction,
    ) {
        mutableErrorStates.value = ErrorStateFactory.createErrorStateWithContent(
            stateId = stateId,
            icon = icon,
            title = title,
            content = content,
            primaryCta = primaryCta,
            secondaryCta = secondaryCta,
            onBackPressedAction = onBackPressedAction
        )
            .toOption()
    }

    /**
     * Shows the generic error state.
     * @param backActiontype  The back action type. Can specify if the screen gives an option to dismiss the ES or not
     * @param onBackToAccounts This will be invoked along with ES Back to accounts CTA. Useful to carry out any follow up action (if required).
     * There will be an event triggered automatically for this ES
     */
    protected fun showGenericErrorState(
        backActiontype: ErrorStateBackActionType = ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE,
        onBackToAccounts: (() -> Unit)? = null,
        retryAction: (() -> Unit)? = null,
    ) {

        /**
         * Show an error which has a retry action attached with it
         */
        if (retryAction != null) {
            // With a retry, Retry is the primary action and Back to accounts is the secondary one;
            // without one, Back to accounts becomes the primary action.
            showErrorStateWithContent(
                title = stringProvider.getResourceString(OffsetStrings.genericErrorTitle),
                primaryCta = ErrorStateCallToAction(
                    text = stringProvider.getResourceString(OffsetStrings.retryLabel),
                    action = { retryAction() }
                ),
                secondaryCta = ErrorStateCallToAction(
                    text = stringProvider.getResourceString(OffsetStrings.backToAccountsLabel),
                    action = {
                        openDashboard()
                        onBackToAccounts?.invoke()
                    }
                ),
                onBackPressedAction = {
                    backPressedAction(backActiontype, onBackToAccounts, it)
                })
        } else {
            /**
             * Simple ES without retry action. ADds a back to dashboard CTA
             */
            showErrorStateWithContent(
                title = stringProvider.getResourceString(OffsetStrings.genericErrorTitle),
                primaryCta = ErrorStateCallToAction(
                    text = stringProvider.getResourceString(OffsetStrings.backToAccountsLabel),
                    action = {
                        openDashboard()
                        onBackToAccounts?.invoke()
                    },
                ),
                onBackPressedAction = {
                    backPressedAction(backActiontype, onBackToAccounts, it)
                })
        }
        // Sent after either variant is shown, using the primary-applicant flag from the
        // application details.
        analytics.trackEvent(
            OffsetErrorGenericEvent(
                isPrimary = offsetApplicationViewModel.requireApplicationDetails()
                    .isPrimaryApplicant,
            )
        )
    }

    /**
     * This clears the Error state
     */
    protected fun clearErrorState() {
        mutableErrorStates.value = None
    }

    /**
     * As handled by backPressedAction: DISABLE_BACK keeps the state and returns true,
     * DISMISS_ERROR_STATE clears it and returns true, and BACK_TO_PREVIOUS_PAGE clears it, runs
     * onBackToAccounts and returns false.
     */
    enum class ErrorStateBackActionType {
        DISABLE_BACK, DISMISS_ERROR_STATE, BACK_TO_PREVIOUS_PAGE
    }

    /**
     * Handles a back press on the generic error state according to the back action type
     * @param actionType The back action type.
     * @param onBackToAccounts This will be invoked along with ES Back to accounts CTA. Useful to carry out any follow up action (if required).
     * @return `false` for [ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE], `true` otherwise
     */

    private fun backPressedAction(
        actionType: ErrorStateBackActionType,
        onBackToAccounts: (() -> Unit)?,
        errorStateItem: ErrorStateModelItem,
    ): Boolean {
        when (actionType) {
            // DISABLE_BACK takes the empty branch, so the error state stays on screen.
            ErrorStateBackActionType.DISMISS_ERROR_STATE, ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE -> {
                clearErrorState()
            }

            else -> {}
        }

        // Only the back-to-previous-page type runs the callback, and it runs after the state is
        // cleared.
        if (actionType == ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE) {
            onBackToAccounts?.invoke()
        }

        // This value is what canGoBack returns while this error state is current.
        return actionType != ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE
    }


    /**
     * This shows the Error State for Ineligibility scenario.
     */
    protected fun showRichTextErrorState() {
        // The back handler returns true without clearing, so a back press leaves this
        // ineligibility state on screen.
        showErrorState(
            title = stringProvider.getResourceString(OffsetStrings.ineligibleTitle),
            contentItem = RichTextModelItem(
                text = stringProvider.getResourceString(OffsetStrings.ineligibleMessage),
                style = ofAttribute(TypeFourIds.bodyTextAttribute)
            ).apply {
                // The clickable span opens the website whose URL comes from the ineligibleLinkUrl
                // string resource.
                addSpanItem(
                    RichTextModelItem.ClickableSpanItem(
                        text = stringProvider.getResourceString(OffsetStrings.ineligibleLinkText),
                        clickAction = {
                            RichTextModelItem.ClickableSpanItem.ClickAction.OpenWebsite(
                                stringProvider.getResourceString(
                                    OffsetStrings.ineligibleLinkUrl
                                )
                            )
                        }
                    )
                )
            },
            primaryCta = ErrorStateCallToAction(
                text = stringProvider.getResourceString(OffsetStrings.backToAccountsLabel),
                action = {
                    openDashboard()
                }),
            onBackPressedAction = { true }
        )

        // Sent once each time the ineligibility state is shown.
        analytics.trackEvent(
            OffsetErrorIneligibilityEvent(
                isPrimary = offsetApplicationViewModel.requireApplicationDetails().isPrimaryApplicant
            )
        )
    }

    /**
     * actionId is what onActionConsumed and deliverViewActionResult match against; isConsumed is
     * changed in place on the action being shown.
     */
    sealed class ViewAction(
        val actionId: Int,
        var isConsumed: Boolean = false,
        val resultHandler: ResultCallback? = null,
    ) {

        /**
         * requestId is passed on as actionId.
         */
        class RequestViewAction(val requestId: Int, resultHandler: ResultCallback) :
            ViewAction(actionId = requestId, resultHandler = resultHandler)
    }


    data class MfaAction(val activityId: String, val mfaAction: String)

    companion object {
        /**
         * Marker passed to onMfaResult that clears the current MFA action.
         */
        @Parcelize
        object MfaPendingState : Parcelable

        /**
         * Result marker that deliverViewActionResult reports to analytics as a throwable.
         */
        object UnknownViewAction : ApiException2("Unknown view action"), Serializable
    }

    /**
     * Default back handling for error states: clears the state and returns true.
     */
    private fun defaultErrorStateOnBackPressedAction(errorStateItem: ErrorStateModelItem): Boolean {
        clearErrorState()
        return true
    }

    fun hideLoadingState() {
        loadingState.value = false
    }

    fun showLoadingState() {
        loadingState.value = true
    }

    /**
     * Alias for showLoadingState.
     */
    fun showLoading() = showLoadingState()

    /**
     * Alias for hideLoadingState.
     */
    fun hideLoading() = hideLoadingState()

    /**
     * An error state with a content item (description) and one call to action; with onRetry and
     * no description it is the generic error state with a retry.
     */
    protected fun showErrorState(
        analyticsId: String = "error_state_generic",
        illustrationRes: Int? = IconIds.ERROR,
        title: CharSequence? = stringProvider.getResourceString(OffsetStrings.genericErrorTitle),
        description: BaseModelItem? = null,
        callToAction: ErrorStateCallToAction? = null,
        onBackPressed: ((ErrorStateModelItem) -> Boolean)? = ::defaultErrorStateOnBackPressedAction,
        onRetry: (() -> Unit)? = null,
    ) {
        // In this branch analyticsId, illustrationRes, title, callToAction and onBackPressed are
        // all ignored; only onRetry is passed on.
        if (description == null) return showGenericErrorState(retryAction = onRetry)
        // The named stateId and contentItem arguments pick the overload above, and no secondary
        // action is given.
        showErrorState(stateId = analyticsId, icon = illustrationRes, title = title, contentItem = description, primaryCta = callToAction, onBackPressedAction = onBackPressed)
    }
}
