/*
 * Holds one auto-exposure frame-rate range and serialises it as a two-element JSON array of
 * doubles, lower first. For example, 15 to 30 becomes [15.0, 30.0].
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import org.json.JSONArray
import org.json.JSONException

data class FpsRange(
    val lower: Int,

    val upper: Int
) {
    @Throws(JSONException::class)
    fun toJSONArray(): JSONArray {
        val array = JSONArray()
        array.put(lower.toDouble())
        array.put(upper.toDouble())
        return array
    }
}
