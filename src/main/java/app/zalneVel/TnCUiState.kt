/*
 * Holds immutable screen state: flags, a step counter pair, an optional icon id and optional
 * analytics names, defaulting to step one of one with everything off or null.
 */
package app.zalneVel

/**
 * Nothing here checks that currentStep stays within 1..numberOfSteps.
 */
data class TnCUiState(
    val buttonEnabled: Boolean = false,
    val showProgressbar: Boolean = false,
    val seeMoreRequired: Boolean = false,
    val hasCompleteTogetherApplicant: Boolean = false,
    val numberOfSteps: Int = 1,
    val currentStep: Int = 1,
    val trackerIconId: Int? = null,
    val isJointAccountSelected: Boolean = false,
    val screenName: String? = null,
    val newScreenName: String? = null,
    val analyticsButtonPrefix: String? = null,
    val analyticsPrimaryEventName: String? = null,
    val topIconEventName: String? = null,
    val isOverlayNeeded: Boolean = false,
    val isResumeFromTnC: Boolean = false,
    val showError: Boolean = false,
)
