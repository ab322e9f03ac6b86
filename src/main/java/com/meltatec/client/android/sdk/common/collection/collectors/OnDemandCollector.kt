/*
 * Adapts a single-record collector to the Collector contract: collect logs, calls runCollection
 * and wraps a non-null result in a one-item list.
 */
package com.meltatec.client.android.sdk.common.collection.collectors

import android.content.pm.PackageManager
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.core.exceptions.OperationFailedException
import java.net.SocketException
import org.json.JSONException

abstract class OnDemandCollector<TModel : CollectionItem> : Collector() {

    override fun collect(): Collection<CollectionItem>? {
        Log.logger.debug("collecting $friendlyName")

        return try {
            // A null model yields null, not an empty list.
            runCollection()?.let { listOf(it) }
        } catch (e: Throwable) {
            Log.logger.error("An error has occurred while collecting the $friendlyName collector", e)
            null
        }
    }

    @Throws(
        PackageManager.NameNotFoundException::class,
        OperationFailedException::class,
        SocketException::class,
        JSONException::class
    )
    abstract fun runCollection(): TModel?
}
