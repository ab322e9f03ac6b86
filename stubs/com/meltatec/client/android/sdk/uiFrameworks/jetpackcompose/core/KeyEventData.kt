// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.KeyEventData (no registry serves the SDK): one key typed into a Compose element.
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

class KeyEventData(val elementHashCode: Int, val elementId: String, val character: Char) {
    fun getCollectionItem(): CollectionItem = object : CollectionItem() {
        override fun toJSONArray(): JSONArray = JSONArray().put(elementHashCode).put(elementId).put(character.toString())
    }
}
