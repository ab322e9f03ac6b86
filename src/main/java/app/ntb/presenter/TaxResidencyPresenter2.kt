package app.ntb.presenter

import app.ntb.flow.ApplicationStep
import app.ntb.view.CountryView
import au.com.valrevan.mvp.Presenter

/**
 * Base for presenters of CountryView. Subclasses handle country choice and the TIN entry, no-TIN
 * and skip paths.
 */
abstract class TaxResidencyPresenter2 : Presenter<CountryView>() {

  /**
   * The error states for tax residency failure
   *
   * @see ERROR_STATE_NONE no error state is present
   * @see ERROR_STATE_UNKNOWN unknown error has happened
   * @see ERROR_STATE_APPLICATION_CANCELLED application has been cancelled
   * @see ERROR_STATE_APPLICATION_DECLINED application has been declined
   * @see ERROR_STATE_APPLICATION_EXPIRED application has been expired
   */
  enum class TaxResidencyErrorState {
    /**
     * ERROR_STATE_NONE is the only non-failure value. The cancelled, declined and expired states
     * describe the application itself, not the entered data.
     */
    ERROR_STATE_NONE,
    ERROR_STATE_UNKNOWN,
    ERROR_STATE_APPLICATION_CANCELLED,
    ERROR_STATE_APPLICATION_DECLINED,
    ERROR_STATE_APPLICATION_EXPIRED
  }

  /**
   * Get the current step of application flow
   */
  abstract fun getCurrentStep(): ApplicationStep

  /**
   * Called on resume
   */
  abstract fun onResume2()

  /**
   * Handles a dismiss request
   */
  abstract fun onDismissRequested(isDismiss: Boolean)

  /**
   * Dispatch analytics action as user clicks on country selection option
   */
  abstract fun onCountrySelectionClicked()

  /**
   * Handles a selected country
   */
  abstract fun onCountrySelected(countryId: String)

  /**
   * Start TIN capture process
   */
  abstract fun onAddTinClicked()

  /**
   * Start no TIN process
   */
  abstract fun onNoTinClicked()

  /**
   * Start skip TIN process
   */
  abstract fun onTinSkipped()

  /**
   * TIN is confirmed to be right one
   */
  abstract fun onTinConfirmed()

  /**
   * As user does not have a TIN, select a reason
   */
  abstract fun onReasonSelected(selectionId: String, countryId: String)

  /**
   * Handles the entered TIN
   */
  abstract fun onTinEntered(countryId: String, tin: String)

  /**
   * When user accept or reject to enter a tax number, remember it
   */
  abstract fun onTinDecisionMade(countryId: String, userWillEnterTin: Boolean)

  /**
   * Log progress to analytics event based on presenter event
   */
  abstract fun trackEvent(eventName: String)
}
