// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.core.context.IContextIDCache (no registry serves the SDK): the ID of the context collected events belong to.
package com.meltatec.client.android.sdk.common.core.context

interface IContextIDCache {
    fun get(): Int
}
