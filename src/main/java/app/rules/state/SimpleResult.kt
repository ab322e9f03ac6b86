/*
 * Seven data-free states of a simple operation, from idle and loading to pending and done.
 */
package app.rules.state

sealed class SimpleResult {
    object SimpleIdle : SimpleResult()
    object SimpleLoading : SimpleResult()
    object SimpleEmpty : SimpleResult()
    object SimpleError : SimpleResult()
    object SimpleCancelled : SimpleResult()
    object SimplePending : SimpleResult()
    object SimpleDone : SimpleResult()
}
