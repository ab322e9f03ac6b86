/*
 * Suspend effect that asks the flow navigation view model to load the page for the
 * overlay-on-click-next overlay type.
 */
package au.com.valrevan.banking.selralor.view.activity

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import selralor.viewmodel.FlowNavigationViewModel

private class OverlayClickEffect(private val viewModel: FlowNavigationViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.loadPage(ApplicationResourceProvider.OverlayType.OVERLAY_ON_CLICK_NEXT)
    }
}
