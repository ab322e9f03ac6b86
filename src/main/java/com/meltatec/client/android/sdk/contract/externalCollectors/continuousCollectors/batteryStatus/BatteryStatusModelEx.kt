package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.batteryStatus

import com.meltatec.client.android.sdk.collection.collectors.hardware.PowerSource

/**
 * The BatteryStatusModelEx class is used to store the information of the Battery Status.
 * For more information about the public attributes of the class please refer to the [BatteryStatusModel] class.
 *
 * @param chargeLevel Indicates the current charge level.
 * @param isCharging Indicates whether the device is currently charging.
 * @param powerSource The Power source type (see [PowerSource] ).
 */
data class BatteryStatusModelEx(val chargeLevel: Float,
                                val isCharging: Boolean,
                                val powerSource: PowerSource)
