/*
 * Holds the flags, percentage and optional login text that drive SecurityScoreItem.
 */
package app.constants2

data class SecurityScoreItemUiState(
    val isError: Boolean,
    val isRefresh: Boolean,
    val completedPercentage: Int,
    val lastLoginInfo: String?,
)
