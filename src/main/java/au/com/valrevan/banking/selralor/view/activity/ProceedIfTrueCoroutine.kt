/*
 * Runs the step refresh only when value is exactly true: it calls refreshUiState for step, then
 * hideLoading. A false or null value does nothing.
 */
package au.com.valrevan.banking.selralor.view.activity

import app.ntb.flow.ApplicationStep
import selralor.viewmodel.ReviewDetailViewModel

private class ProceedIfTrueCoroutine(
    private val value: Boolean?,
    private val viewModel: ReviewDetailViewModel,
    private val step: ApplicationStep,
) {

    operator fun invoke() {
        if (value == true) {
            viewModel.refreshUiState(step)
            viewModel.hideLoading()
        }
    }
}
