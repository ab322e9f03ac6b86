// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.collection.collectors.camera.CameraSpec (no registry serves the SDK): one camera's specifications.
package com.meltatec.client.android.sdk.collection.collectors.camera

import org.json.JSONArray
import org.json.JSONObject

data class CameraSpec(
    val cameraId: String,
    val lensFacing: Int,
    val hardwareLevel: Int,
    val sensorPhysicalWidth: Float?,
    val sensorPhysicalHeight: Float?,
    val sensorPixelWidth: Int?,
    val sensorPixelHeight: Int?,
    val availableFpsRanges: List<FpsRange>,
) {
    fun toJSONArray(): JSONArray {
        val ranges = JSONArray()
        for (range in availableFpsRanges) {
            ranges.put(range.toJSONArray())
        }
        return JSONArray()
            .put(cameraId)
            .put(lensFacing)
            .put(hardwareLevel)
            .put(sensorPhysicalWidth?.toDouble() ?: JSONObject.NULL)
            .put(sensorPhysicalHeight?.toDouble() ?: JSONObject.NULL)
            .put(sensorPixelWidth ?: JSONObject.NULL)
            .put(sensorPixelHeight ?: JSONObject.NULL)
            .put(ranges)
    }
}
