// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.ElementEventData (no registry serves the SDK): a focus or input event on a Compose element.
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType
import org.json.JSONArray

class ElementEventData(
    val elementHashCode: Int,
    val elementId: String,
    val eventType: ElementEventType,
    val value: String,
) {
    fun getCollectionItem(): CollectionItem = object : CollectionItem() {
        override fun toJSONArray(): JSONArray =
            JSONArray().put(elementHashCode).put(elementId).put(eventType.name).put(value)
    }
}
