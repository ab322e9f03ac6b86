// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.collection.CollectorID (no registry serves the SDK): names the collector an item of data belongs to, and the field name a static item is sent under.
package com.meltatec.client.android.sdk.common.collection

enum class CollectorID(val staticFieldName: String? = null) {
    JetpackComposeElements,
    JetpackComposeElementEvents,
    JetpackComposeKeyEvents,
    JetpackComposeTouchEvents,
    CameraSpecs("camera_specs"),
    BatteryStatus,
    ApplicationEvents,
}
