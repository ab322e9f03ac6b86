// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.collection.collectors.hardware.BatteryStatusModel (no registry serves the SDK): one battery reading, with its context, event ID and time.
package com.meltatec.client.android.sdk.collection.collectors.hardware

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

class BatteryStatusModel(
    val contextId: Int,
    val eventId: Int,
    val timestamp: Long,
    val chargeLevel: Float,
    val isCharging: Boolean,
    val powerSource: PowerSource,
) : CollectionItem() {
    override fun toJSONArray(): JSONArray = JSONArray()
        .put(contextId)
        .put(eventId)
        .put(timestamp)
        .put(clearNanOrInfinite(chargeLevel.toDouble()))
        .put(isCharging)
        .put(powerSource.name)
}
