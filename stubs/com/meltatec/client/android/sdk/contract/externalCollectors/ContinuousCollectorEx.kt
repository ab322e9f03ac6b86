// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx (no registry serves the SDK): an outside collector that pushes items while started; the items wait in its queue.
package com.meltatec.client.android.sdk.contract.externalCollectors

import com.meltatec.client.android.sdk.MeltaTecClient
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.core.context.IContextIDCache

abstract class ContinuousCollectorEx<TModel> {
    abstract val collectorID: CollectorID
    abstract val configKey: ConfigKeys
    abstract val friendlyName: String

    var isStarted = false
        protected set

    /** The items collected and not yet taken. */
    val queue = mutableListOf<CollectionItem>()

    abstract fun start()

    abstract fun stop()

    /** Called by start; the outside library begins pushing its data here. */
    abstract fun onStart()

    abstract fun onCollectedData(collectionItem: TModel)

    protected fun addToQueue(item: CollectionItem) {
        synchronized(queue) { queue.add(item) }
    }

    protected fun getCurrentEventId(): Int = MeltaTecClient.nextEventId()

    protected fun getContextIDCache(): IContextIDCache = MeltaTecClient.contextIDCache
}
