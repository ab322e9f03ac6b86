package location

import au.com.valrevan.mvp.Presenter
import views.PermissionsView

/**
 * The location permission screen's presenter: checks and requests the location permission,
 * handles the permission dialog's result, a retry and a skip, on a [PermissionsView].
 */
abstract class LocationPermissionPresenter : Presenter<PermissionsView>() {
    abstract fun checkLocationPermission()
    abstract fun requestLocationPermission()
    abstract fun showPermissionRationale()
    abstract fun onPermissionRetry()
    abstract fun onLocationSkipped()
    abstract fun onPermissionResult()
}
