// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.collection.ConfigKeys (no registry serves the SDK): the configuration switches that turn collectors on.
package com.meltatec.client.android.sdk.common.collection

enum class ConfigKeys {
    enableCameraSpecsFeature,
    isBatteryStatusEvents,
    isApplicationEvents,
}
