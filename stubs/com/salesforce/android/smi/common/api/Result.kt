// Stands for com.salesforce.android.smi.common.api.Result of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.common.api

/**
 * The outcome of a messaging client call or the latest value of a flow it gives: the data, an
 * error, still loading, or nothing there.
 */
sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>

    data class Error(val exception: Exception) : Result<Nothing>

    data object Loading : Result<Nothing>

    data object Empty : Result<Nothing>
}

/** The data of a successful result; null for an error, loading or empty result. */
val <T> Result<T>.data: T?
    get() = (this as? Result.Success<T>)?.data
