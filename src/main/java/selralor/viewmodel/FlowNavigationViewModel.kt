/*
 * Wires a navigation view model to the injected flow controller and resource provider by passing
 * both to its base class.
 */
package selralor.viewmodel

import app.ntb.flow.FlowController
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import javax.inject.Inject

class FlowNavigationViewModel @Inject constructor(
    flowNavigator: FlowController,
    applicationResourceProvider: ApplicationResourceProvider
) : BaseHandOverViewModel(
    flowNavigator = flowNavigator,
    applicationResourceProvider = applicationResourceProvider
)
