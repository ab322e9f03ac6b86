/*
 * Holds the immutable state of a customer search form: the entered names, date of birth,
 * residential address, email and mobile number, their error messages, progress flags, a step
 * tracker, analytics labels and an error status. As a data class it is updated through copy(), and
 * every field has a default, so an empty constructor call already gives a valid state.
 */
package app.zalneVel

/**
 * The hasDob, hasFirstName and hasLastName flags default to true, while the values they refer to
 * default to null, so a flag does not follow from its string. numberOfSteps and currentStep both
 * start at 1.
 */
data class CustomerSearchUiState(
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val fullName: String? = null,
    val primaryApplicantName: String? = null,
    val dob: String? = null,
    val hasDob: Boolean = true,
    val hasFirstName: Boolean = true,
    val hasLastName: Boolean = true,
    val showAsicRecord: Boolean = true,
    val residentialAddress: String? = null,
    val isResidentialAddressEditable: Boolean = false,
    val buttonEnabled: Boolean = false,
    val showProgressbar: Boolean = false,
    val email: String? = null,
    val emailErrorMessage: String? = null,
    val firstNameErrorMessage: String? = null,
    val lastNameErrorMessage: String? = null,
    val showEmailProgressbar: Boolean = false,
    val mobileNumber: String? = null,
    val mobileNumberErrorMessage: String? = null,
    val isExistingCustomer: Boolean? = null,
    val numberOfSteps: Int = 1,
    val currentStep: Int = 1,
    val trackerIconId: Int? = null,
    val screenName: String? = null,
    val newScreenName: String? = null,
    val analyticsButtonPrefix: String? = null,
    val analyticsPrimaryEventName: String? = null,
    val errorStatus: ErrorStatus = ErrorStatus.NO_ERROR,
    /** The page's title and message (an error's title key while it shows). */
    val title: String? = null,
    val message: String? = null,
    /** The applicant's name options: the prefix of the page's keys and the suffix after the name. */
    val namePrefix: String? = null,
    val nameSuffix: String? = null
) {
    /**
     * Lists the values errorStatus can take; NO_ERROR is its default, so a newly built state
     * carries no error.
     */
    enum class ErrorStatus {
        NO_ERROR,
        PAGE_LOADING_ERROR,
        ALREADY_HAVE_NTB_APPLICATION_ERROR,
        ALREADY_HAVE_DHL_APPLICATION_ERROR,
        NOT_ELIGIBLE_ERROR,
        GENERIC_ERROR
    }
}
