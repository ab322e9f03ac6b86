/*
 * Holds the immutable state of a KYC intro step: the button flag, an optional time indicator, the
 * step counter, the tracker icon, screen and analytics names, and an error flag; by default it is
 * step 1 of 1 with the button disabled.
 */
package app.zalneVel

public data class KycIntroStepUiState(
    val buttonEnabled: Boolean = false,
    val timeIndicator: Int? = null,
    val showProgressbar: Boolean = false,
    val numberOfSteps: Int = 1,
    val currentStep: Int = 1,
    val trackerIconId: Int? = null,
    val screenName: String? = null,
    val newScreenName: String? = null,
    val isEventNameRequired: Boolean = true,
    val isEventItemRequired: Boolean = false,
    val analyticsButtonPrefix: String? = null,
    val analyticsPrimaryEventName: String? = null,
    val topIconEventName: String? = null,
    val showError: Boolean = false,
)
