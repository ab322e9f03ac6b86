package app.ntb.presenter

import app.ntb.flow.CloseType
import au.com.valrevan.banking.ntb.view.PendingApprovalView
import au.com.valrevan.mvp.Presenter

/**
 * Presenter of the pending-approval screen (PendingApprovalView) that ends an application. The
 * fragment forwards its lifecycle and the taps on each status's call to action here.
 */
abstract class ApplicationComponent : Presenter<PendingApprovalView>() {

    abstract fun getScreenName(): String

    abstract fun onStart()

    abstract fun onStop()

    abstract fun onDestroyView()

    abstract fun onDestroy()

    abstract fun onViewGone()

    abstract fun onBackPressed()

    /** Existing customers go back to their refreshed accounts, whatever the status. */
    open fun onExistingCustomerCtaClicked() {
        view?.closeFlow(CloseType.CLOSE_AND_REFRESH)
    }

    open fun onPendingApprovalCtaClicked() {
        view?.closeFlow(CloseType.CLOSE_ONLY)
    }

    open fun onPendingEvCtaClicked() {
        view?.closeFlow(CloseType.CLOSE_ONLY)
    }

    open fun onPendingEcddCtaClicked() {
        view?.closeFlow(CloseType.CLOSE_ONLY)
    }

    open fun onPendingGenericCtaClicked() {
        view?.closeFlow(CloseType.CLOSE_ONLY)
    }

    /** The application may go on: the flow closes and resumes it. */
    open fun onPegaProceedClicked() {
        view?.closeFlow(CloseType.CLOSE_AND_RESUME_APPLICATION)
    }

    open fun onPegaExitClicked() {
        view?.closeFlow(CloseType.CLOSE_ONLY)
    }

    open fun onErrorLoadingCtaClicked() {
        view?.onRetry()
    }
}
