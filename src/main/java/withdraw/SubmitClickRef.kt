/*
 * Function object over a TdWithdrawAndCloseViewModel receiver: invoking it with an id calls
 * onSubmitClicked, and RenderUiState hands it to CloseTdAccountLoaded as the submit action.
 */
package withdraw

import kotlin.jvm.internal.p_2

internal class SubmitClickRef(viewModel: Any?) : p_2(1, viewModel, TdWithdrawAndCloseViewModel::class.java, "onSubmitClicked", "onSubmitClicked(Ljava/lang/String;)V", 0), (String) -> Unit {

    fun handleSubmitClick(id: String) {
        (receiver as TdWithdrawAndCloseViewModel).onSubmitClicked(id)
    }

    override fun invoke(id: String) {
        handleSubmitClick(id)
    }
}
