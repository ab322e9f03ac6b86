/*
 * Error kinds that a failed rule-status update reports back through updateErrorState.
 */
package settings.compose

enum class ErrorField {
    ACCOUNT,
    CATEGORY,
    MEDIUM,
    DYNAMIC
}
