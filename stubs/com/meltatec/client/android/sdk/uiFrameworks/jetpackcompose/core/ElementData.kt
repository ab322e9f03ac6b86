// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.ElementData (no registry serves the SDK): a Compose element's size, position, type, id and state.
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

import androidx.compose.ui.unit.IntSize
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

class ElementData(
    val elementHashCode: Int,
    val size: IntSize?,
    val position: Pair<Float, Float>,
    val elementType: String,
    val elementId: String,
    val state: String,
    val parentHashCode: Int?,
) {
    fun getCollectionItem(): CollectionItem = object : CollectionItem() {
        override fun toJSONArray(): JSONArray = JSONArray()
            .put(elementHashCode)
            .put(clearNull(size?.width))
            .put(clearNull(size?.height))
            .put(clearNanOrInfinite(position.first.toDouble()))
            .put(clearNanOrInfinite(position.second.toDouble()))
            .put(elementType)
            .put(elementId)
            .put(state)
            .put(clearNull(parentHashCode))
    }
}
