/*
 * Wraps a collector so that a flow of untyped values can be narrowed inside a collect call.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.FlowCollector

// Forwards only successful results downstream.
class FilteredCollector(
    private val downstream: FlowCollector<Result.Success<*>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Errors, empty, loading and any other values are dropped without an exception.
        if (value is Result.Success<*>) {
            downstream.emit(value)
        }
    }
}
