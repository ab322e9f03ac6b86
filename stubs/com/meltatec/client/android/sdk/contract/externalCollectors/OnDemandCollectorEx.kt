// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx (no registry serves the SDK): an outside collector the SDK asks for one item at a time.
package com.meltatec.client.android.sdk.contract.externalCollectors

import com.meltatec.client.android.sdk.MeltaTecClient
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.core.context.IContextIDCache

abstract class OnDemandCollectorEx {
    abstract val collectorID: CollectorID
    abstract val configKey: ConfigKeys
    abstract val friendlyName: String

    abstract fun collectItem(): CollectionItem?

    protected fun getCurrentEventId(): Int = MeltaTecClient.nextEventId()

    protected fun getContextIDCache(): IContextIDCache = MeltaTecClient.contextIDCache
}
