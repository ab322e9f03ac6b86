/*
 * Reuses PasswordRecoveryPresenter for the mac unlock flow, passing its dependencies straight
 * through and reporting only UnlockMacFlowScreen as the tracked screen view.
 */
package app.recover.presenter

import tracking.UnlockMacFlowScreen
import analytics2.Analytics
import au.com.valrevan.recover.model.PasswordData
import recover.presenter.PasswordRecoveryPresenter

class MacUnlockFlowPresenter(
        analytics: Analytics,
        data: Gu.a_2<PasswordData>
) : PasswordRecoveryPresenter(analytics, data) {

    override fun trackScreen() {
        analytics.trackScreenView(UnlockMacFlowScreen())
    }
}
