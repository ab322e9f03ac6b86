/*
 * Runs CameraSpecsCollector against the Robolectric shadow of the system CameraManager, so a
 * camera exists only when a test registers it through shadowOf. collect() returns a list that
 * holds one CameraSpecsModel even when there are no cameras, and runCollection() returns that
 * model directly. A camera whose characteristics have no supported hardware level is left out of
 * the model.
 */
package com.meltatec.client.android.sdk.collection.collectors.camera

import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraSpecsCollectorTest {

    /**
     * The first test depends on this manager having no cameras registered, because nothing is
     * added before collect() runs.
     */
    private val cameraManager = ApplicationProvider.getApplicationContext<Application>()
        .getSystemService(Context.CAMERA_SERVICE) as CameraManager

    @Test
    fun noCamerasGiveOneModelWithAnEmptyList() {
        val items = CameraSpecsCollector(cameraManager).collect()!!

        assertEquals(1, items.size)
        assertEquals(0, (items.first() as CameraSpecsModel).cameras.size)
    }

    @Test
    fun cameraWithoutHardwareLevelIsDropped() {
        val complete = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(complete).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(complete).set(
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
        )
        // Only the lens facing is set, so INFO_SUPPORTED_HARDWARE_LEVEL is absent for camera "1"
        // and that camera is dropped.
        val noLevel = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(noLevel).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(cameraManager).addCamera("0", complete)
        shadowOf(cameraManager).addCamera("1", noLevel)

        val model = CameraSpecsCollector(cameraManager).runCollection()!!

        assertEquals(listOf("0"), model.cameras.map { it.cameraId })
        // The kept camera sets no FPS ranges, and its list comes back empty rather than null.
        assertEquals(emptyList<FpsRange>(), model.cameras.first().availableFpsRanges)
    }
}
