/*
 * Turns accelerometer readings into buffered event records, keeping only samples whose change from
 * the previous reading reaches a configured threshold. The class plugs into
 * InteractionRelativeSensorEvent by supplying sensor type, names, config key and collector ID, and
 * does its per-sample work in handleSensorChange. The last reading and the threshold persist
 * between calls. configure re-reads the threshold, and start refuses to run twice until stop
 * clears isStarted.
 */
package com.meltatec.client.android.sdk.collection.collectors.sensors.accelerometer

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.os.Handler

import com.meltatec.client.android.sdk.collection.InteractionRelativeSensorEvent
import com.meltatec.client.android.sdk.collection.SensorGateKeeper
import com.meltatec.client.android.sdk.collection.SensorService
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.DataQueue
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

import org.json.JSONException

import kotlin.math.pow
import kotlin.math.sqrt

class AccelerometerCollector(
    sensorService: SensorService,
    sensorThreadHandler: Handler,
    sensorGateKeeper: SensorGateKeeper,
    historyBuffer: DataQueue,
    utils: Utils,
    eventBusService: EventBusService,
    private val accelerometerSettings: AccelerometerCollectorSettings
)
    : InteractionRelativeSensorEvent<AccelerometerEventModel>(
    historyBuffer,
    sensorService,
    sensorGateKeeper,
    sensorThreadHandler,
    utils,
    eventBusService,
    accelerometerSettings
) {
    /**
     * The previous reading starts at zero, so the first sample's change is its whole vector; a
     * device at rest reading (0, 0, 9.8) gives a magnitude of 9.8.
     */
    private var lastX = 0.0
    private var lastY = 0.0
    private var lastZ = 0.0
    /**
     * This is a copy taken at construction and refreshed only in configure.
     */
    private var threshold = accelerometerSettings.threshold
    override fun getFriendlyName(): String  = "accelerometerEvents"

    override fun getSensorType(): Int = Sensor.TYPE_ACCELEROMETER

    override fun getSensorTypeString(): String = Sensor.STRING_TYPE_ACCELEROMETER

    override fun getSensorFriendlyName(): String {
        return "Accelerometer"
    }

    @Throws(JSONException::class)
    override fun handleSensorChange(event: SensorEvent) {
        val currentX = event.values[0].toDouble()
        val currentY = event.values[1].toDouble()
        val currentZ = event.values[2].toDouble()

        // This is the Euclidean distance between consecutive readings; moving from (0, 0, 9.8) to
        // (3, 4, 9.8) gives 5.0.
        val deltaX = currentX - lastX
        val deltaY = currentY - lastY
        val deltaZ = currentZ - lastZ
        val magnitude = sqrt(deltaX.pow(2) + deltaY.pow(2) + deltaZ.pow(2))

        // The last values update even when the sample is dropped, so the threshold compares
        // against the previous reading, not the previous recorded one.
        lastX = currentX
        lastY = currentY
        lastZ = currentZ

        // Only the stored values are truncated; the magnitude above uses full precision.
        val x = utils.truncate(currentX, sensorPrecision)
        val y = utils.truncate(currentY, sensorPrecision)
        val z = utils.truncate(currentZ, sensorPrecision)

        // Only record samples whose change since the previous sample reaches the threshold
        if (magnitude >= threshold) {
            addToBuffer(AccelerometerEventModel(
                contextIDCache.get(),
                currentEventId,
                utils.upTimeToEpoch(event.timestamp),
                x,
                y,
                z
            ))
        }
    }

    override fun getConfigKey(): ConfigKeys = ConfigKeys.isAccelerometerEvents

    override fun getCollectorID(): CollectorID = CollectorID.AccelerometerEvents

    override fun shouldRecordSample(event: SensorEvent): Boolean {
        // Requiring exactly three values matches the indexes 0 to 2 read in handleSensorChange.
        return super.shouldRecordSample(event) && event.values.size == 3
    }

    @Throws(JSONException::class)
    @Synchronized
            override fun configure(configurationRepository: ConfigurationRepository) {
        super.configure(configurationRepository)
        // The threshold is read after super.configure returns, so any change that call makes to
        // the settings is picked up.
        threshold = accelerometerSettings.threshold
    }

    override fun start() {
        // isStarted is set only after super.start returns, so if that call throws, the collector
        // stays unstarted.
        if(isStarted) {
            Log.logger.error("Accelerometer events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Accelerometer events collector is already started. Aborting the start operation.")
        }

        super.start()
        isStarted = true
    }

    override fun stop() {
        // stop has no guard, and clearing isStarted lets start run again.
        super.stop()
        isStarted = false
    }
}
