package app.ntb.presenter

import app.ntb.view2.PersonalDetailsView2
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.widget.DateEditorView

/**
 * Base for presenters of PersonalDetailsView2. It declares only the field, focus and navigation
 * callbacks and leaves all validation to subclasses.
 */
abstract class PersonalDetailsPresenter3 : Presenter<PersonalDetailsView2>() {

  /**
   * Errors states that user can face beside validating field
   * during open account.
   *
   * @see ERROR_STATE_NONE No error
   * @see ERROR_STATE_NOT_ELIGIBLE User is not eligible
   * @see ERROR_STATE_NOT_EXIST User is not an existing customer
   * @see ERROR_STATE_ALREADY_NTB User has started an application already
   * @see ERROR_STATE_INVALID_JOINT_APPLICANT Joint applicant is invalid
   * @see ERROR_STATE_RESIDENTIAL_ADDRESS_MISMATCH Joint applicant's residential address does not match
   */
  enum class PersonalDetailsErrorState {
    /**
     * The first constant is the only no-error value. The others are failures that field validation
     * does not cover. A new constant must be handled by every exhaustive when over this enum.
     */
    ERROR_STATE_NONE,
    ERROR_STATE_NOT_ELIGIBLE,
    ERROR_STATE_NOT_EXIST,
    ERROR_STATE_ALREADY_NTB,
    ERROR_STATE_INVALID_JOINT_APPLICANT,
    ERROR_STATE_RESIDENTIAL_ADDRESS_MISMATCH
  }

  /**
   * Handles next action click
   */
  abstract fun onContinue()

  /**
   * Handles back action click
   */
  abstract fun onBack()

  /**
   * Handles when email focus lose, for user input
   */
  abstract fun onEmailFocusLost()

  /**
   * Handles when mobile number focus lose, for user input
   */
  abstract fun onMobileFocusLost()

  /**
   * Handles first name change event
   */
  abstract fun onFirstNameChanged(firstName: String)

  /**
   * Handles last name change event
   */
  abstract fun onLastNameChanged(lastName: String)

  /**
   * Handles on mobile number changes event
   */
  abstract fun onMobileNumberChanged(mobileNumber: String)

  /**
   * Handles on email changes event
   */
  abstract fun onEmailChanged(email: String)

  /**
   * Handles on birth date changes event
   */
  abstract fun onBirthDateChanged(
    birthDate: String,
    error: DateEditorView.DateValidationResult
  )

  /**
   * Handles on birth date select event
   */
  abstract fun onSelectBirthDate()
}
