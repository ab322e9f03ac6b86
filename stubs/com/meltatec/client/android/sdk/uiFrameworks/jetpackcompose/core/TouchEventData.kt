// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.TouchEventData (no registry serves the SDK): one touch on a Compose element.
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

import android.view.MotionEvent
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import org.json.JSONArray

class TouchEventData(val elementHashCode: Int, motionEvent: MotionEvent) {
    // The event is recycled after dispatch, so its values are copied now.
    val action = motionEvent.actionMasked
    val x = motionEvent.rawX
    val y = motionEvent.rawY
    val eventTime = motionEvent.eventTime

    fun getCollectionItem(): CollectionItem = object : CollectionItem() {
        override fun toJSONArray(): JSONArray = JSONArray()
            .put(elementHashCode)
            .put(action)
            .put(clearNanOrInfinite(x.toDouble()))
            .put(clearNanOrInfinite(y.toDouble()))
            .put(eventTime)
    }
}
