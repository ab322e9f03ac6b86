package permissions

import android.Manifest
import res.R

/**
 * Enum class to represent the different permission types.
 * @property permission The permission string.
 * @property title The title of the permission dialog.
 */
enum class PermissionType(
    val permission: String,
    val title: Int,
    val description: Int,
    val action: Int = R.string.permission_open_settings,
    private val phrase: String
) {
    /**
     * CAMERA keeps the default action, so its denied dialog offers to open settings.
     */
    CAMERA(
        Manifest.permission.CAMERA,
        R.string.permission_camera_title,
        R.string.permission_camera_description,
        phrase = "Camera"
    )
}
