/*
 * Concrete location-permission screen that builds its presenter from a forwardToSettings flag and
 * implements the remaining view calls as host dialogs or a settings intent. Each dialog button
 * dismisses its dialog and then calls one presenter method, so the presenter decides what follows.
 * Every dialog except the one from showRetry is non-cancellable.
 */
package onboarding.location

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import app.onboarding.LocationPermissionComponent
import accounts.inject.LocationPermissionPresenterFactory
import resources.R
import app.util3.getAppComponent

class LocationPermissionFragment : LocationPermissionBaseFragment() {

    companion object {
        /**
         * Stores the flag under the same "forwardToSettings" key that injectDependencies reads, so
         * the two strings must stay equal. A fragment built without these arguments makes
         * requireArguments throw.
         */
        fun newInstance(allowForwardToSettings: Boolean = false): LocationPermissionFragment {
            return LocationPermissionFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("forwardToSettings", allowForwardToSettings)
                }
            }
        }
    }

    /**
     * Runs from onAttachToContext, so the arguments and the base activity must be available at
     * attach time; the built component receives this fragment through onFragmentReady.
     */
    override fun injectDependencies(context: Context) {
        LocationPermissionComponent.builder()
            .appModule(requireBaseActivity.getAppComponent())
            .locationPermissionPresenterFactory(LocationPermissionPresenterFactory(requireArguments().getBoolean("forwardToSettings")))
            .build()
            .onFragmentReady(this)
    }

    /**
     * Builds an app-details settings intent for the package named in the Uri and starts it.
     */
    override fun showLoading() {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", "com.example.banking", null)
        }.run {
            startActivity(this)
        }
    }

    /**
     * A two-button dialog: the action button asks the presenter to retry and the cancel button
     * only closes it. The final true makes this the one cancellable dialog here.
     */
    override fun showRetry() {
        requireBaseActivity.showErrorDialog(
            null,
            getString(R.string.location_permission_denied_message),
            getString(R.string.location_permission_denied_action) to { dialog: DialogInterface ->
                onErrorDismiss(dialog)
            },
            getString(R.string.location_permission_cancel_action) to { dialog: DialogInterface ->
                closeDialog(dialog)
            },
            true
        )
    }

    /**
     * Shows the declined message; its only button leads to checkLocationPermission.
     */
    override fun onPermissionsGranted() {
        requireBaseActivity.showErrorDialog(
            null,
            getString(R.string.location_permission_declined_message),
            getString(R.string.location_permission_declined_action) to { dialog: DialogInterface ->
                onDeclineDialog(dialog)
            },
            cancellable = false
        )
    }

    override fun showPermissionDenied() {
        requireBaseActivity.showErrorDialog(
            null,
            getString(R.string.location_permission_denied_message),
            getString(R.string.location_permission_denied_action) to { dialog: DialogInterface ->
                onDismissDialog(dialog)
            },
            cancellable = false
        )
    }

    /**
     * Its only button leads to the presenter's showPermissionRationale.
     */
    override fun navigateBack() {
        requireBaseActivity.showErrorDialog(
            null,
            getString(R.string.location_permission_settings_message),
            getString(R.string.location_permission_settings_action) to { dialog: DialogInterface ->
                onConfirmDialog(dialog)
            },
            cancellable = false
        )
    }

    /**
     * Does the same as onErrorDismiss. Dismissing first means the presenter's follow-up runs with
     * this dialog already closed.
     */
    private fun onDismissDialog(dialog: DialogInterface) {
        dialog.run {
            dismiss()
            presenter.onPermissionRetry()
        }
    }

    private fun onDeclineDialog(dialog: DialogInterface) {
        dialog.run {
            dismiss()
            presenter.checkLocationPermission()
        }
    }

    private fun onErrorDismiss(dialog: DialogInterface) {
        dialog.run {
            dismiss()
            presenter.onPermissionRetry()
        }
    }

    private fun onConfirmDialog(dialog: DialogInterface) {
        dialog.run {
            dismiss()
            presenter.showPermissionRationale()
        }
    }

    private fun closeDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
