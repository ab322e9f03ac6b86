/*
 * Function object over a TdWithdrawAndCloseViewModel receiver: invoking it with an id calls
 * onGoToAccountsClick, and renderScreenContent passes it as RenderUiState's onGoToDashboard, which
 * only the error view receives.
 */
package withdraw

import kotlin.jvm.internal.p_2

internal class GoToAccountsClickRef(viewModel: Any?) : p_2(1, viewModel, TdWithdrawAndCloseViewModel::class.java, "onGoToAccountsClick", "onGoToAccountsClick(Ljava/lang/String;)V", 0), (String) -> Unit {

    fun handleGoToAccountsClick(id: String) {
        (receiver as TdWithdrawAndCloseViewModel).onGoToAccountsClick(id)
    }

    override fun invoke(id: String) {
        handleGoToAccountsClick(id)
    }
}
