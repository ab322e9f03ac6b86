// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.collection.collectors.elements.ElementEventType (no registry serves the SDK): what happened to an element.
package com.meltatec.client.android.sdk.common.collection.collectors.elements

enum class ElementEventType {
    FOCUS,
    INPUT,
}
