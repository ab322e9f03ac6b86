package app.cards

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import kotlin.math.abs

import kotlinx.coroutines.channels.Channel

class OrientationSensor(context: Context) : SensorEventListener {

  private val sensorManager by lazy { context.getSystemService(Context.SENSOR_SERVICE) as SensorManager }

  // We use a CONFLATED channel so we don't back up negligible values.
  // This means if the UI is busy, we only care about the "latest" value,
  // not the old ones.
  val orientationFlow = Channel<SensorData>(Channel.CONFLATED)

  /**
   * Each stays null until its sensor has reported once, and nothing is emitted before both have.
   */
  private var gravity: FloatArray? = null
  private var geomagnetic: FloatArray? = null

  // Remember the last sent values to prevent redundant emissions
  private var lastPitch = 0f
  private var lastRoll = 0f

  fun start() {
    val gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)
    val magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI)
    sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI)
  }

  fun stop() {
    // Unregisters both sensors registered in start.
    sensorManager.unregisterListener(this)
  }

  override fun onSensorChanged(event: SensorEvent?) {
    if (event?.sensor?.type == Sensor.TYPE_GRAVITY) {
      // Copied because the framework may reuse the event's values array.
      gravity = event.values.clone()
    }

    if (event?.sensor?.type == Sensor.TYPE_MAGNETIC_FIELD) {
      geomagnetic = event.values.clone()
    }

    if (gravity != null && geomagnetic != null) {
      val R = FloatArray(9)
      val I = FloatArray(9)

      // Readings for which no rotation matrix can be computed are skipped.
      if (SensorManager.getRotationMatrix(R, I, gravity, geomagnetic)) {
        val orientation = FloatArray(3)
        SensorManager.getOrientation(R, orientation)

        // index 1: pitch (rotation around x-axis)
        // index 2: roll (rotation around y-axis)
        val pitch = orientation[1]
        // Only roll is compared with the threshold, so a change in pitch alone never emits. Since
        // lastRoll starts at 0, the first emission needs |roll| of at least 0.05 rad, about 2.9
        // degrees.
        val roll = orientation[2]
        // Only emit if the roll changed by at least 0.05 radians
        if (abs(roll - lastRoll) >= 0.05f) {
          lastPitch = pitch
          lastRoll = roll

          // trySend is non-blocking
          orientationFlow.trySend(SensorData(roll, pitch))
        }
      }
    }
  }

  /**
   * Accuracy changes are ignored.
   */
  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

  companion object
}
