package app.ntb.presenter

import app.ntb.flow.ApplicationStep
import app.ntb.view2.ProductView
import au.com.valrevan.mvp.Presenter

/**
 * Presenter of the product offer step (ProductView): it loads the offer, moves the flow on to the
 * next step and goes back or retries when the view asks.
 */
abstract class BaseStepPresenter : Presenter<ProductView>() {

    /** The load state the product view shows: nothing wrong, or the page failed to load. */
    enum class ErrorState {
        ERROR_STATE_NONE,
        ERROR_LOAD_PAGE_FAILED
    }

    abstract fun loadStep(step: ApplicationStep)

    abstract fun onNext()

    abstract fun onBack()

    abstract fun onErrorRetry()
}
