/*
 * Immutable UI state for an option-choosing screen, covering the selection, text lists, event and
 * analytics labels, step progress and an error status. Every field has a default, so a bare
 * constructor call gives no selection, a hidden progress bar, step 1 of 1 and no error. As a data
 * class, changed states come from copy().
 */
package app.zalneVel

data class NtbOptionUiState(
    val showProgressbar: Boolean = false,
    val selectedOptionIndex: Int? = null,
    val selectedOption: String? = null,
    val titles: List<String>? = null,
    val descriptions: List<String>? = null,
    val extras: List<String>? = null,
    val name: String? = null,
    val isEventNameRequired: Boolean = true,
    val isEventItemRequired: Boolean = false,
    val screenName: String? = null,
    val newScreenName: String? = null,
    val analyticsButtonPrefix: String? = null,
    val analyticsPrimaryEventName: String? = null,
    val numberOfSteps: Int = 1,
    val currentStep: Int = 1,
    val trackerIconId: Int? = null,
    val errorStatus: ErrorStatus = ErrorStatus.NO_ERROR
){
    /**
     * NO_ERROR is the default; the other three values separate page-loading, eligibility and
     * generic failures.
     */
    enum class ErrorStatus {
        NO_ERROR,
        PAGE_LOADING_ERROR,
        NOT_ELIGIBLE_ERROR,
        GENERIC_ERROR,
    }
}
