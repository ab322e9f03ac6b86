/*
 * Calls onSuccess for each incoming true, provided the flags fixed at construction show a finished
 * load with no load-more running and no pagination error.
 */
package app.filedetails

import zw.i_2

/**
 * Collects boolean updates and triggers the callback when appropriate.
 */
internal class SuccessfulLoadCollector(
    private val isLoaded: Boolean,
    private val isLoadingMore: Boolean,
    private val paginationError: String?,
    private val onSuccess: () -> Unit,
) : i_2<Boolean> {

    override suspend fun a(value: Boolean) {
        if (value &&
            isLoaded &&
            !isLoadingMore &&
            paginationError == null
        ) {
            onSuccess()
        }
    }
}
