package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.batteryStatus

import com.meltatec.client.android.sdk.collection.collectors.hardware.BatteryStatusModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

/**
 * Battery state is pulled from the implementation each time an item is collected, not pushed as a
 * stream.
 */
abstract class BatteryStatusCollectorEx : OnDemandCollectorEx() {

    //region internal properties

    override val collectorID: CollectorID get() = CollectorID.BatteryStatus
    override val configKey: ConfigKeys get() = ConfigKeys.isBatteryStatusEvents
    override val friendlyName: String get() = "battery_status"
    //endregion

    //region internal methods

    override fun collectItem(): BatteryStatusModel? {

        // When the implementation returns null, collectItem also returns null and builds no model.
        val collectedItem: BatteryStatusModelEx? = getCollectedItem()

        if (collectedItem != null) {
            val currEventId = getCurrentEventId()
            // The time is taken here at collection. Charge level, charging flag and power source
            // are passed through unchanged from the supplied item.
            val eventData = BatteryStatusModel(getContextIDCache().get(), currEventId, System.currentTimeMillis(),
                collectedItem.chargeLevel,
                collectedItem.isCharging,
                collectedItem.powerSource)

            return eventData
        }

        return null
    }
    //endregion

    //region abstract functions

    /**
     * A function that should be implemented by the external library in order to pull Battery Status data.
     *
     * @return An object from type [BatteryStatusModelEx] that represents the Battery state at the time that this function was called, or null.
     */
    abstract fun getCollectedItem(): BatteryStatusModelEx?
    //endregion
}
