/*
 * Function object over a TdWithdrawAndCloseViewModel receiver: invoking it with an id calls
 * onCloseClick, and renderScreenContent passes it as RenderUiState's onGoToAccountClosure.
 */
package withdraw

import kotlin.jvm.internal.p_2

internal class CloseClickRef(viewModel: Any?) : p_2(1, viewModel, TdWithdrawAndCloseViewModel::class.java, "onCloseClick", "onCloseClick(Ljava/lang/String;)V", 0), (String) -> Unit {

    fun handleCloseClick(id: String) {
        (receiver as TdWithdrawAndCloseViewModel).onCloseClick(id)
    }

    override fun invoke(id: String) {
        handleCloseClick(id)
    }
}
