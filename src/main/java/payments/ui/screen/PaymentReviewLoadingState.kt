package payments.ui.screen

import payments.ui.screen.PaymentReviewState.LoadingState

/*
 * The review screen reads the loading state's checks as properties; they are the state's own
 * isInitLoading(), isError() and isSuccess().
 */

/** Whether the first load is still running: [LoadingState.isInitLoading]. */
val LoadingState.isInitLoading: Boolean get() = isInitLoading()

/** Whether the last load failed: [LoadingState.isError]. */
val LoadingState.isError: Boolean get() = isError()

/** Whether the last load succeeded: [LoadingState.isSuccess]. */
val LoadingState.isSuccess: Boolean get() = isSuccess()
