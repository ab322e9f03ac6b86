package permissions

import android.content.DialogInterface
import au.com.valrevan.view.BaseActivity
import res.R
import app.util3.openAppSettings

/**
 * Shows an alert dialog and asks the user to change the settings for a specific permission
 * This should be called after the permission was permanently denied.
 */
fun PermissionType.showPermissionDeniedDialog(baseActivity: BaseActivity) {
    // The title string is shown as the dialog message and the description as its content.
    val permissionTitle = baseActivity.getString(title)
    val permissionInfo = baseActivity.getString(description)
    val actionText = baseActivity.getString(action)

    // Once permission is permanently denied, the system will not prompt again, so the positive
    // button sends the user to the app settings.
    val openSettings = actionText to { dialog: DialogInterface ->
        baseActivity.openAppSettings()
    }
    // The dismiss handler does nothing beyond closing the dialog.
    val dismiss = baseActivity.getString(R.string.general_button_dismiss) to { _: DialogInterface -> }

    baseActivity.showAlertDialog(
        message = permissionTitle,
        content = permissionInfo,
        positiveButton = openSettings,
        negativeButton = dismiss
    )
}
