/*
 * Ties the hand-over overlay screen to the flow controller injected as "director flow navigator";
 * all behaviour comes from BaseHandOverViewModel.
 */
package selralor.viewmodel

import app.ntb.flow.FlowController
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import javax.inject.Inject
import javax.inject.Named

class DirectorHandOverViewModel @Inject constructor(
    @Named("director flow navigator") directorFlowNavigator: FlowController,
    applicationResourceProvider: ApplicationResourceProvider
) : BaseHandOverViewModel(directorFlowNavigator, applicationResourceProvider)
