/*
 * Fixes the generic NtbFlowPresenter to VerifyDeviceContract as its view type and passes the flow
 * controller, repository, session manager, analytics and UI scheduler straight to it, adding no
 * members of its own.
 */
package app.ntb.presenter

import analytics2.Analytics
import app.ntb.NtbRepository
import app.ntb.flow.FlowController
import app.session.NtbSessionManager
import au.com.valrevan.banking.ntb.view.activity.VerifyDeviceContract
import fu.u_2

abstract class NtbFlowPresenter2(
    ntbApplicationFlowNavigator: FlowController,
    newToBankRepository: NtbRepository,
    ntbSessionManager: NtbSessionManager,
    analytics: Analytics,
    uiScheduler: u_2
) : NtbFlowPresenter<VerifyDeviceContract>(ntbApplicationFlowNavigator, newToBankRepository, ntbSessionManager, analytics, uiScheduler)
