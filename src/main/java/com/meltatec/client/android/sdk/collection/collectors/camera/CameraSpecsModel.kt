/*
 * Wraps the collected camera specs as a static collection item. Each CameraSpec is serialised into
 * its own JSON array, and those arrays are nested in one outer array. buildStatic then tags the
 * outer array with the CameraSpecs static field name.
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException

import org.json.JSONArray
import org.json.JSONException

data class CameraSpecsModel(
    internal val cameras: List<CameraSpec>
) : StaticCollectionItem() {

    @Throws(MissingStaticFieldNameException::class, JSONException::class)
    override fun toJSONArray(): JSONArray {
        // An empty camera list still reaches buildStatic, with an empty array.
        val array = JSONArray()
        for (camera in cameras) {
            array.put(camera.toJSONArray())
        }
        return buildStatic(CollectorID.CameraSpecs.staticFieldName, array)
    }
}
