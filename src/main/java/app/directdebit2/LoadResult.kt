/*
 * Possible load outcomes: idle, in progress, success, cancelled, or failure with its throwable.
 */
package app.directdebit2

sealed class LoadResult {
    object Idle : LoadResult()
    object Loading : LoadResult()
    object Success : LoadResult()
    data class Error(val throwable: Throwable) : LoadResult()
    object Cancelled : LoadResult()
}
