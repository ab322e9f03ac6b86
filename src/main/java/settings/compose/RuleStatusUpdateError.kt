/*
 * Records a failed rule status update and whether it should be shown.
 */
package settings.compose

data class RuleStatusUpdateError(
    val errorType: ErrorField,
    val ruleId: String,
    val showError: Boolean,
    val message: String
)
