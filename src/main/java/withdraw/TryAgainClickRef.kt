/*
 * Function object over a TdWithdrawAndCloseViewModel receiver: invoking it with an id calls
 * onTryAgainClick, and renderScreenContent passes it as onGoToAccountDetails, which reaches the
 * error view.
 */
package withdraw

import kotlin.jvm.internal.p_2

internal class TryAgainClickRef(viewModel: Any?) : p_2(1, viewModel, TdWithdrawAndCloseViewModel::class.java, "onTryAgainClick", "onTryAgainClick(Ljava/lang/String;)V", 0), (String) -> Unit {

    fun handleTryAgainClick(id: String) {
        (receiver as TdWithdrawAndCloseViewModel).onTryAgainClick(id)
    }

    override fun invoke(id: String) {
        handleTryAgainClick(id)
    }
}
