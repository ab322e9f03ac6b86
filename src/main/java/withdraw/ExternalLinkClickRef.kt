/*
 * Function object over a TdWithdrawAndCloseViewModel receiver: invoking it with an id calls
 * onExternalLinkClicked, and renderScreenContent passes it as RenderUiState's onClose, which only
 * the error view receives.
 */
package withdraw

import kotlin.jvm.internal.p_2

internal class ExternalLinkClickRef(viewModel: Any?) : p_2(1, viewModel, TdWithdrawAndCloseViewModel::class.java, "onExternalLinkClicked", "onExternalLinkClicked(Ljava/lang/String;)V", 0), (String) -> Unit {

    fun handleExternalLinkClick(id: String) {
        (receiver as TdWithdrawAndCloseViewModel).onExternalLinkClicked(id)
    }

    override fun invoke(id: String) {
        handleExternalLinkClick(id)
    }
}
