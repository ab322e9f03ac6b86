/*
 * Status of an operation with no result data: idle, pending, done, or failed with a message.
 */
package app.accounts.grouping3

sealed class SimpleResult {
    object Idle : SimpleResult()
    data class Error(val errorMessage: String) : SimpleResult()
    object Pending : SimpleResult()
    object Done : SimpleResult()
}
