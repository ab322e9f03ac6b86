/*
 * Exposes a continuous device-health stream and a one-shot notification-enabled check;
 * DeviceHealthRepository implements both.
 */
package app.devicehealth

import au.com.valrevan.device.health.model.DeviceHealth
import io.reactivex.Observable
import io.reactivex.Single

interface DeviceHealthSource {
    val deviceHealth: Observable<DeviceHealth>
    val notificationStatus: Single<Boolean>
}
