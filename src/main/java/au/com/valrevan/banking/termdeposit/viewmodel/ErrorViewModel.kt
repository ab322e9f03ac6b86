package au.com.valrevan.banking.termdeposit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import au.com.valrevan.modelitem.ErrorStateCallToAction
import au.com.valrevan.modelitem.ErrorStateFactory
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import application.analytics.GenericErrorEvent
import app.res.ids2.IconIds
import app.option.None
import app.option.Option
import app.option.toOption
import app.util3.ResourceProvider
import scheduling.Scheduler
import strings.StringIds
import analytics2.Analytics
import javax.inject.Inject

open class ErrorViewModel @Inject constructor(
    private val uiScheduler: io.reactivex.Scheduler,
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider
): TermDepositFlowViewModel() {

    /**
     * Starts as None, the same value clearState sets, so observers get no error item until
     * showErrorState runs.
     */
    private val mutableState = MutableLiveData<Option<BaseModelItem>>(None)

    val state: LiveData<Option<BaseModelItem>> = mutableState

    protected fun clearState() {
        mutableState.p(None)
    }

    /**
     * Default callback for onBackPressed action does the following :
     *
     *  1. Replace the error state with blank state.
     *
     * @param errorStateItem The error state item that will be replaced with blank screen.
     */
    private fun defaultErrorStateOnBackPressedAction(errorStateItem: ErrorStateModelItem): Boolean {
        // Returns true in every case, the same result backPressedAction gives for
        // DISMISS_ERROR_STATE.
        clearState()
        return true
    }

    /**
     * Use this call to create and render an [ErrorStateModelItem].
     *
     * @param onBackPressedAction
     * Callback for hardware back button press on this screen.
     */
    protected fun showErrorState(
        stateId: String = "error_state_generic",
        icon: Int? = IconIds.ERROR,
        title: CharSequence? = stringProvider.getResourceString(StringIds.ERROR_DEFAULT_TITLE),
        content: CharSequence? = null,
        primaryCta: ErrorStateCallToAction? = null,
        secondaryCta: ErrorStateCallToAction? = null,
        onBackPressedAction: ((errorStateItem: ErrorStateModelItem) -> Boolean)? = this::defaultErrorStateOnBackPressedAction
    ) {
        // Default arguments such as title are evaluated on each call, so the default title string
        // is read again every time an error is shown.
        mutableState.p(
            ErrorStateFactory.createErrorStateWithContent(
                stateId,
                icon,
                title,
                content,
                primaryCta,
                secondaryCta,
                onBackPressedAction
            ).toOption()
        )
    }

    /**
     * Use this call to create and render a [ErrorStateModelItem]
     * for Generic errors, DO NOT use this to render custom messages for error
     * or any other use case
     *
     * @param action
     * Call back function for button.
     * @param backActionType
     * Action to handle back press in error screen
     */
    protected fun showGenericErrorState(
        backActionType: ErrorStateBackActionType = ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE,
        action: (() -> Unit)? = null,
        retryAction: (() -> Unit)? = null
    ) {
        // With a retry callback, Retry is the primary button and the dashboard button moves to
        // secondary. Without one, the dashboard button is the only button.
        retryAction?.let {
            showErrorState(
                stateId = "error_state_generic",
                title = stringProvider.getResourceString(StringIds.ERROR_DEFAULT_TITLE),
                primaryCta = ErrorStateCallToAction(
                    text = stringProvider.getResourceString(StringIds.RETRY_TITLE),
                    action = {
                        retryAction.invoke()
                    }
                ),
                secondaryCta = ErrorStateCallToAction(
                    text = stringProvider.getResourceString(StringIds.ERROR_DEFAULT_BUTTON_TEXT),
                    action = { errorStateItem: ErrorStateModelItem ->
                        backToAccountsAction(action, errorStateItem)
                    }
                ),
                onBackPressedAction = { errorStateItem: ErrorStateModelItem ->
                    backPressedAction(backActionType, action, errorStateItem)
                }
            )
        } ?: run {
            showErrorState(
                stateId = "error_state_generic",
                title = stringProvider.getResourceString(StringIds.ERROR_DEFAULT_TITLE),
                primaryCta = ErrorStateCallToAction(
                    text = stringProvider.getResourceString(StringIds.ERROR_DEFAULT_BUTTON_TEXT),
                    action = { errorStateItem: ErrorStateModelItem ->
                        backToAccountsAction(action, errorStateItem)
                    }
                ),
                onBackPressedAction = { errorStateItem: ErrorStateModelItem ->
                    backPressedAction(backActionType, action, errorStateItem)
                }
            )
        }
        // Tracked once per call in either branch, after the error state has been passed to
        // mutableState.
        analytics.trackEvent(GenericErrorEvent(true))
    }

    private fun backPressedAction(
        backActionType: ErrorStateBackActionType,
        action: (() -> Unit)?,
        errorStateItem: ErrorStateModelItem
    ): Boolean {
        if (
            backActionType == ErrorStateBackActionType.DISMISS_ERROR_STATE ||
            backActionType == ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE
        ) {
            // The error item is cleared before the caller's action runs, so that action already
            // sees a None state.
            clearState()
        }
        if (backActionType == ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE) {
            action?.invoke()
        }
        // Returns false only for BACK_TO_PREVIOUS_PAGE. DISABLE_BACK skips both steps above, so
        // the error item stays in state and the press returns true.
        return backActionType != ErrorStateBackActionType.BACK_TO_PREVIOUS_PAGE
    }

    private fun backToAccountsAction(
        action: (() -> Unit)?,
        errorStateItem: ErrorStateModelItem
    ) {
        // The dashboard is opened before the caller's action runs. The error item is not cleared
        // here, unlike the back-press path.
        openDashboard()
        action?.invoke()
    }

    enum class ErrorStateBackActionType {
        /**
         * Disable Back, User have to use button on screen to go back
         */
        DISABLE_BACK,

        /**
         * Close the error screen
         */
        DISMISS_ERROR_STATE,

        /**
         * Back to the origin screen where error state is triggered
         */
        BACK_TO_PREVIOUS_PAGE
    }

}
