package com.meltatec.client.android.sdk.collection.collectors.hardware

/**
 * Where the device draws its power from: the battery alone, or one of the chargers that
 * android.os.BatteryManager reports as plugged in.
 */
enum class PowerSource {
    BATTERY,
    AC,
    USB,
    WIRELESS,
    DOCK
}
