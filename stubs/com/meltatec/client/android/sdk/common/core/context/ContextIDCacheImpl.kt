// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.core.context.ContextIDCacheImpl (no registry serves the SDK): keeps the current context ID, moved on by each context change.
package com.meltatec.client.android.sdk.common.core.context

import java.util.concurrent.atomic.AtomicInteger

class ContextIDCacheImpl : IContextIDCache {
    private val contextId = AtomicInteger()

    override fun get(): Int = contextId.get()

    fun next(): Int = contextId.incrementAndGet()
}
