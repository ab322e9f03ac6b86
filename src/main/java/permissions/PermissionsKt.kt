package permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment
import app.util2.isMarshmallowOrNewer

/**
 * Registers a multiple permission launcher for requesting multiple permissions at once.
 * @receiver The fragment that will handle the permission request.
 * @param onRequested The callback to be invoked when the permission request is complete.
 * @return The launcher to be used for requesting multiple permissions.
 */
fun BaseFragment.registerMultiplePermissionsLauncher(onRequested: () -> Unit): ActivityResultLauncher<Array<String>> {
    // The result map is ignored. onRequested runs whether each permission was granted or denied,
    // so the callback must check the permissions itself.
    return registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onRequested.invoke()
    }
}

/**
 * Registers a single permission launcher for requesting a single permission.
 */
fun BaseActivity.requestPermissionFromActivity(
    permissionType: PermissionType,
    onGranted: () -> Unit,
    onDeniedOnce: () -> Unit = {},
    onPermanentlyDeniedOrCancelled: (PermissionType) -> Unit = { type ->
        type.showPermissionDeniedDialog(
            baseActivity = this
        )
    },
): ActivityResultLauncher<String> {
    // registerForActivityResult must run before the activity reaches STARTED, so call this during
    // setup, not on demand.
    return registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        when {
            granted -> onGranted()
            // A rationale is shown only after a plain denial. After "don't ask again" or a
            // dismissed prompt it is false, so control falls to the permanent branch. Before
            // Marshmallow the rationale check is skipped.
            isMarshmallowOrNewer() && shouldShowRequestPermissionRationale(
                permissionType.permission
            ) -> onDeniedOnce()
            else -> onPermanentlyDeniedOrCancelled(permissionType)
        }
    }
}

/**
 * This follows the activity version. The default denied dialog is hosted by requireBaseActivity,
 * so the fragment must be attached when it fires.
 */
fun BaseFragment.requestPermissionFromFragment(
    permissionType: PermissionType,
    onGranted: () -> Unit,
    onDeniedOnce: () -> Unit = {},
    onPermanentlyDeniedOrCancelled: (PermissionType) -> Unit = { type ->
        type.showPermissionDeniedDialog(
            baseActivity = requireBaseActivity
        )
    },
): ActivityResultLauncher<String> {
    return registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        when {
            granted -> onGranted()
            isMarshmallowOrNewer() && shouldShowRequestPermissionRationale(
                permissionType.permission
            ) -> onDeniedOnce()
            else -> onPermanentlyDeniedOrCancelled(permissionType)
        }
    }
}
