/*
 * Zero-argument function object over a TdWithdrawAndCloseViewModel receiver: invoking it calls
 * onBackClicked, and it serves as the loaded view's back action.
 */
package withdraw

import kotlin.jvm.internal.p_2

internal class BackClickRef(viewModel: Any?) : p_2(0, viewModel, TdWithdrawAndCloseViewModel::class.java, "onBackClicked", "onBackClicked()V", 0), () -> Unit {

    fun handleBackClick() {
        (receiver as TdWithdrawAndCloseViewModel).onBackClicked()
    }

    override fun invoke() {
        handleBackClick()
    }
}
