/*
 * Represents the stages of loading general rules, with three flags defaulting to false so callers
 * can check state without matching each subtype.
 */
package app.rules.state

import settings.compose.NotificationItemData

sealed class GeneralRulesResult {
    open val isLoading: Boolean = false
    open val isIdle: Boolean = false
    open val isFailed: Boolean = false

    object IdleState : GeneralRulesResult()
    /**
     * Loading and retrying both set isLoading, so that flag cannot tell them apart.
     */
    object LoadingState : GeneralRulesResult() {
        override val isLoading: Boolean = true
    }
    object RetryingState : GeneralRulesResult() {
        override val isLoading: Boolean = true
    }
    object FailedState : GeneralRulesResult() {
        override val isFailed: Boolean = true
    }
    object EmptyState : GeneralRulesResult()

    object CancelledState : GeneralRulesResult()
    /**
     * Only dismissal sets isIdle; IdleState itself leaves it false.
     */
    object DismissedState : GeneralRulesResult() {
        override val isIdle: Boolean = true
    }
    data class Success(val generalRules: List<NotificationItemData> = emptyList()) : GeneralRulesResult()
}
