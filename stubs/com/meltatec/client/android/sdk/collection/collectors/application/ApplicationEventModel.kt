// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.collection.collectors.application.ApplicationEventModel (no registry serves the SDK): one application event, with its context, event ID and time.
package com.meltatec.client.android.sdk.collection.collectors.application

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

class ApplicationEventModel(
    val contextId: Int,
    val eventId: Int,
    val timestamp: Long,
    val applicationLocation: ApplicationLocation,
) : CollectionItem() {
    override fun toJSONArray(): JSONArray = JSONArray()
        .put(contextId)
        .put(eventId)
        .put(timestamp)
        .put(applicationLocation.location)
}
