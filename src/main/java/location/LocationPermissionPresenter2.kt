/*
 * Drives the location permission step of login. It records consent, picks a request path by
 * Android API level, and reacts to the resulting permission state by showing a settings prompt,
 * following up once, or dismissing the dialog. Counters allow one extra pass on API 29 and after a
 * failed result. A flag remembers a result that arrived with no view attached, so onAttach can
 * replay it.
 */
package location

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreen
import android.Manifest
import android.content.Context
import android.os.Build
import app.analytics4.ScreenName
import app.location.LocationConsentStore
import app.util3.NavTarget
import app.util3.PermissionChecker
import fu.u_2
import views.PermissionsView

class LocationPermissionPresenter2(
    private val locationPermissionRepository: LocationConsentStore,
    private val analytics: Analytics,
    private val uiScheduler: u_2,
    private val context: Context,
    private val allowForwardToSettings: Boolean
) : LocationPermissionPresenter() {

    /**
     * Counts Failed results that triggered a follow-up; only the first one does.
     */
    private var requestAttempts = 0
    /**
     * Stays zero until the first API 29 check, which navigates back instead of requesting.
     */
    private var sdk29RequestAttempts = 0
    /**
     * Set false when onPermissionResult runs with no view; onAttach then calls it again.
     */
    private var viewAvailable = true

    private fun requestPermissionsOrRedirect(view: PermissionsView, permissions: Array<String>) {
        if (view.hasPermissions(permissions)) {
            view.requestPermissions(permissions)
        } else {
            view.showPermissionDenied()
        }
    }

    /**
     * Requests only when the state is Empty and offers a retry when it is Failed; Ready does
     * nothing here.
     */
    private fun requestPermissionsForR(view: PermissionsView, permissions: Array<String>) {
        val permissionState = PermissionChecker.getPermissionState(view.viewContext())
        if (permissionState == NavTarget.Empty) {
            view.requestPermissions(permissions)
        } else if (permissionState == NavTarget.Failed) {
            view.showRetry()
        }
    }

    override fun checkLocationPermission() {
        view?.let { view ->
            val hasLocationPermission =
                PermissionChecker.hasLocationPermission(view.viewContext())
            // Consent is stored as given on every check, before the permission outcome is known.
            locationPermissionRepository.setLocationConsent(true)
            val sdkVersion = Build.VERSION.SDK_INT
            if (hasLocationPermission) {
                onPermissionResult()
            } else {
                val permissions = PermissionChecker.getLocationPermissions()
                // On API 29 the first attempt navigates back instead of requesting
                if (sdkVersion == 29 && sdk29RequestAttempts == 0) {
                    sdk29RequestAttempts++
                    this.view?.navigateBack()
                } else {
                    // The when has no else branch. Levels below 29, 29 after its first pass, and R
                    // and above each match one branch.
                    when {
                        sdkVersion < 29 -> requestPermissionsOrRedirect(view, permissions)
                        sdkVersion == 29 && sdk29RequestAttempts > 0 -> {
                            requestPermissionsOrRedirect(view, permissions)
                        }
                        sdkVersion >= Build.VERSION_CODES.R -> {
                            val permissionsList = arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                            requestPermissionsForR(view, permissionsList)
                        }
                    }
                }
            }
        }
    }

    /**
     * This and onPermissionRetry both rerun the full check, including the API 29 counter.
     */
    override fun requestLocationPermission() {
        checkLocationPermission()
    }

    override fun showPermissionRationale() {
        view?.also { view ->
            view.showLoading()
        }
    }

    override fun onPermissionRetry() {
        checkLocationPermission()
    }

    override fun onLocationSkipped() {
        analytics.trackEvent(AnalyticsEvent("Location services - skipped"))
        // Stores consent as false, replacing the true written by checkLocationPermission.
        locationPermissionRepository.setLocationConsent(false)
        view?.showPermissionRationale()
    }

    override fun onPermissionResult() {
        view?.also { view ->
            when (PermissionChecker.getPermissionState(view.viewContext())) {
                NavTarget.Ready -> {
                    analytics.trackEvent(AnalyticsEvent("Location services - granted"))
                    view.hideProgress()
                    view.showSettingsPrompt()
                }
                NavTarget.Failed -> {
                    // On the first Failed result requestAttempts goes from 0 to 1 and a follow-up
                    // runs. Any later Failed result dismisses the dialog.
                    if (requestAttempts == 0) {
                        requestAttempts++
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            requestLocationPermission()
                        } else {
                            this.view?.onPermissionsGranted()
                        }
                    } else {
                        view.dismissDialog()
                    }
                }
                NavTarget.Empty -> view.dismissDialog()
            }
            viewAvailable = true
        } ?: run {
            viewAvailable = false
        }
    }

    override fun onAttach(view: PermissionsView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.LOGIN_LOCATION_TRACKING.label)
        locationPermissionRepository
            .dismissLocationHintAsync()
            .observeOn(uiScheduler)
            .subscribe(analytics)

        // Replays a result that arrived while no view was attached.
        if (!viewAvailable) {
            onPermissionResult()
        }

        // Needs both a held permission and stored consent, so after a skip the prompt stays hidden
        // even if permission is granted.
        if (PermissionChecker.hasLocationPermission(context) &&
            locationPermissionRepository.isLocationConsentGiven()
        ) {
            view.showSettingsPrompt()
        }
    }
}
