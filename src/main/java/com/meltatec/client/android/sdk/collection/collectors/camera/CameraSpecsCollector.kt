/*
 * Reads static hardware details for every camera that the CameraManager reports, and packs them
 * into a CameraSpecsModel on demand. runCollection lists the camera IDs, queries each one's
 * characteristics and builds one CameraSpec per camera. A camera is dropped if its lens facing or
 * hardware level is missing or if its query throws. Missing sensor sizes and frame-rate ranges
 * become nulls or an empty list rather than causing a skip.
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.moduleFeature.OnDemandCollectorFeature

class CameraSpecsCollector(private val cameraManager: CameraManager) :
    OnDemandCollectorFeature<CameraSpecsModel>() {

    override fun getCollectorID(): CollectorID =
        CollectorID.CameraSpecs

    override fun getFriendlyName(): String =
        "camera_specs"

    override fun getConfigKey(): ConfigKeys =
        ConfigKeys.enableCameraSpecsFeature

    /**
     * Returns null only when listing IDs or building the outer result throws. Errors for a single
     * camera are absorbed inside mapNotNull, so the other cameras still come through. For example,
     * three IDs where the second throws give a model with two specs.
     */
    override fun runCollection(): CameraSpecsModel? =
        try {
            val cameraIds = cameraManager.cameraIdList

            if (cameraIds.isEmpty()) {
                Log.logger.debug("No cameras found on device")
                // This empty list is distinct from the null failure result, because it reports a
                // successful collection that found zero cameras.
                CameraSpecsModel(emptyList())
            } else {
                val cameraList = cameraIds.mapNotNull { cameraId ->
                    try {
                        val characteristics = cameraManager.getCameraCharacteristics(cameraId)

                        // Fail-safe: if lensFacing is null, skip this camera
                        val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                            ?: return@mapNotNull null

                        // Fail-safe: if hardwareLevel is null, skip this camera
                        val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                            ?: return@mapNotNull null

                        // The spec's size fields are nullable, so a camera without these keys is
                        // kept with null widths and heights.
                        val physicalSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                        val pixelArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)

                        val availableFpsRanges = getAvailableFpsRanges(characteristics)

                        CameraSpec(
                            cameraId = cameraId,
                            lensFacing = lensFacing,
                            hardwareLevel = hardwareLevel,
                            sensorPhysicalWidth = physicalSize?.width,
                            sensorPhysicalHeight = physicalSize?.height,
                            sensorPixelWidth = pixelArraySize?.width,
                            sensorPixelHeight = pixelArraySize?.height,
                            availableFpsRanges = availableFpsRanges
                        )
                    } catch (ex: Exception) {
                        Log.logger.error("Failed to get camera characteristics for camera $cameraId", ex)
                        null
                    }
                }

                CameraSpecsModel(cameraList)
            }
        } catch (ex: Exception) {
            Log.logger.error("An error occurred while collecting camera specifications", ex)
            null
        }

    /**
     * Converts each auto-exposure target frame-rate Range into an FpsRange. When the key is absent
     * the result is an empty list, so the spec never holds null here.
     */
    private fun getAvailableFpsRanges(characteristics: CameraCharacteristics): List<FpsRange> =
        characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)?.map { range ->
            FpsRange(range.lower, range.upper)
        } ?: emptyList()

}
