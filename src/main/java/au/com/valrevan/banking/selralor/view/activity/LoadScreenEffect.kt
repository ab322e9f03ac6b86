/*
 * Suspend effect that initialises the MAC ID screen for a step with the activity's submit-response
 * MAC, which is null when there is no response.
 */
package au.com.valrevan.banking.selralor.view.activity

import app.ntb.flow.ApplicationStep as NtbApplicationFlowStep
import selralor.viewmodel.MacIdCreatedViewModel
import kotlinx.coroutines.rx2.await

private class LoadScreenEffect(
    private val viewModel: MacIdCreatedViewModel,
    private val step: NtbApplicationFlowStep,
    private val activity: BosV2ApplicationActivity
) : suspend () -> Unit {
    override suspend fun invoke() {
        // await suspends until the private-company Rx result arrives; if that source fails, the
        // error propagates and initMacId is not called.
        viewModel.initMacId(step, activity.viewModel.submitResponse?.mac, activity.viewModel.isPrivateCompany().await())
    }
}
