/*
 * Holds the outcome of a permission change, where null means no result yet.
 */
package app.cdr.secondary

data class CdrChangeUserPermissionUiState(
    val changePermissionSucceeded : Boolean? = null,
)
