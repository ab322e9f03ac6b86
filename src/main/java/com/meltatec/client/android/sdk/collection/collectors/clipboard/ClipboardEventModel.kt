/*
 * Describes one clipboard action and flattens it into a positional JSON array of context ID, event
 * ID, timestamp, event type ordinal, hash and text.
 */
package com.meltatec.client.android.sdk.collection.collectors.clipboard

import com.meltatec.client.android.sdk.common.backend.CollectionItem

import org.json.JSONArray

class ClipboardEventModel(
        val contextID: Int,

        val eventID: Long,

        val timestamp: Long,

        val eventType: ClipEventType,

        val hash: Int,

        val text: String?
) : CollectionItem() {
    override fun toJSONArray(): JSONArray {
        val array = JSONArray()
        array.put(contextID)
        array.put(eventID)
        array.put(timestamp)
        array.put(eventType.ordinal)
        array.put(hash)
        // The text is nullable, so it passes through clearNull before being added as the last
        // element.
        array.put(clearNull(text))
        return array
    }
}
