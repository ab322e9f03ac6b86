/*
 * Holds the immutable display state of an intro step: flags for the button, progress bar, see-more
 * and error, plus optional timing, analytics names and company type.
 */
package app.zalneVel

/**
 * The defaults describe a fresh step, with every flag false and every optional field null.
 */
data class IntroStepUiState(
    val isAnimationAtEnd: Boolean = false,
    val buttonEnabled: Boolean = false,
    val timeIndicator: Int? = null,
    val showProgressbar: Boolean = false,
    val seeMoreRequired: Boolean = false,
    val hasCompleteTogetherApplicant: Boolean = false,
    val stepType: CompanyType? = null,
    val screenName: String? = null,
    val topIconEventName: String? = null,
    val showError: Boolean = false,
) {
    enum class CompanyType {
        SOLE_TRADER,
        PRIVATE_COMPANY,
        PRIVATE_COMPANY_MULTI_DIRECTORS_NO_SHAREHOLDER_ONLY_ROLE,
        PRIVATE_COMPANY_SOLE_DIRECTOR,
        PRIVATE_COMPANY_SOLE_DIRECTOR_SHAREHOLDER;
    }
}
