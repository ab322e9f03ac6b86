/*
 * Screen with a location-services switch and a status line, driven by AccountSettingsPresenter
 * through the SavingsApplicationView callbacks it implements. onCreate injects the presenter and
 * restores its state; onResume attaches it and onPause detaches it. The presenter toggles the
 * switch, shows status text, opens dialogs and system app settings, and requests permissions under
 * request code 1, whose result returns to presenter.onDone. Each dialog button dismisses its
 * dialog, then calls onStop, onStart or onRefresh.
 */
package au.com.valrevan.banking.settings.view.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.r
import androidx.appcompat.app.s
import au.com.valrevan.service.LocationPermissionFeaturesWorker
import au.com.valrevan.view.BaseActivity
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import colors.ColorRes
import com.google.android.material.switchmaterial.SwitchMaterial
import javax.inject.Inject
import app.settings.di.LocationServicesComponent
import app.settings.di.LocationSettingsModule
import app.notification.settings.AccountSettingsPresenter
import app.savings.view.SavingsApplicationView
import app.resources5.ResourceIds
import settingsresources.SettingsLayouts
import settingsresources.SettingsViewIds
import app.util3.getAppComponent
import app.util3.setVisible

class LocationServicesSettingsActivity : BaseActivity(), SavingsApplicationView {

    /**
     * Set by inject in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: AccountSettingsPresenter
    /**
     * Looked up on first use and then cached, so it must not be read before setContentView runs.
     */
    private val notificationSwitch by lazy { findNotificationSwitch() }
    private val statusText by lazy { findStatusText() }

    /**
     * Kept as a single instance so setSubmitEnabled can detach and reattach the same listener.
     */
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { view, isChecked ->
            onSwitchChanged(view, isChecked)
        }

    private fun findNotificationSwitch() = findViewById<SwitchMaterial>(SettingsViewIds.locationServicesSwitch)

    private fun findStatusText() = findViewById<TextView>(SettingsViewIds.locationServicesStatus)

    /**
     * Changes made through setSubmitEnabled do not reach here, because the listener is removed
     * around them.
     */
    private fun onSwitchChanged(view: CompoundButton, isChecked: Boolean) {
        presenter.setAccountEnabled(isChecked)
    }

    private fun closeScreen() {
        this.finish()
    }

    override val context: Context get() = this

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LocationServicesSettingsActivity::class.java)
        }
    }

    /**
     * Confirm button of the showEmptyState dialog; it stops the presenter after dismissing.
     */
    private fun onFirstDialogConfirmed(dia: DialogInterface) {
        dia.dismiss()
        presenter.onStop()
    }

    private fun onSecondDialogConfirmed(dia: DialogInterface) {
        dia.dismiss()
        presenter.onStop()
    }

    private fun onDismissDialog(dia: DialogInterface) {
        dia.dismiss()
    }

    /**
     * Button of the showNextStep dialog; it restarts the presenter via onStart.
     */
    private fun onDialogSecondaryAction(dia: DialogInterface) {
        dia.dismiss()
        presenter.onStart()
    }

    private fun onDialogTertiaryAction(dia: DialogInterface) {
        dia.dismiss()
        presenter.onRefresh()
    }

    /**
     * Not cancellable, so the confirm button is the only way out and always ends in
     * presenter.onStop.
     */
    override fun showEmptyState() {
        showErrorDialog(
            title = null,
            positiveAction = getString(ResourceIds.dialogConfirmLabel) to { dia: DialogInterface -> onFirstDialogConfirmed(dia) },
            message = getString(ResourceIds.locationServicesDialogMessage),
            cancellable = false,
        )
    }
    /**
     * Schedules LocationPermissionFeaturesWorker work with this activity as the context; no view
     * is touched.
     */
    override fun hideKeyboard() = LocationPermissionFeaturesWorker.scheduleWork(this)

    /**
     * Returns true as soon as any permission needs a rationale, and false for an empty array or
     * when none does. For example, [A, B] with only B needing one returns true at B.
     */
    override fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true
            }
        }
        return false
    }

    override fun showNextStep() {
        showErrorDialog(
            title = null,
            positiveAction = getString(ResourceIds.nextStepButtonLabel) to { dia: DialogInterface ->
                onDialogSecondaryAction(dia)
            },
            message = getString(ResourceIds.nextStepMessage),
            cancellable = false,
        )
    }

    override fun getThemeColorRes(): Int = ColorRes.locationServicesTheme

    /**
     * Removing the listener first keeps this change from calling presenter.setAccountEnabled back;
     * reattaching it afterwards restores user toggles.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        notificationSwitch.setOnCheckedChangeListener(null)
        notificationSwitch.isChecked = enabled
        notificationSwitch.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun showAccountPicker() {
        statusText.setVisible(false)
    }

    /**
     * Opens the system app-details settings page for the package named by the fixed string.
     */
    override fun showTermsDialog() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", "au.com.valrevan.banking", null)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter is set before anything later in
        // creation reads it.
        LocationServicesComponent.builder()
            .appComponent(getAppComponent())
            .locationSettingsModule(LocationSettingsModule())
            .build()
            .inject(this)
        super.setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(SettingsLayouts.locationServicesSettings)
        presenter.restoreInstanceState(savedInstanceState)

        with(supportActionBar) {
            this?.let {
                it.r(true)
                it.s(true)
            }
        }
        // Hands closeScreen, which finishes the activity, to initToolbar.
        initToolbar(::closeScreen, title = getString(ResourceIds.locationServicesTitle))
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onAttach in onResume, so the presenter is attached only between resume and
        // pause.
        presenter.onDetach()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches requestPermissions2; other codes are ignored, and grantResults is not
        // passed on.
        if (requestCode == 1) {
            presenter.onDone()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        MeltaTecSdk.setContext(Screen.m_app_location_services)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun finishFlow() {
        showErrorDialog(
            title = null,
            positiveAction = getString(ResourceIds.finishFlowButtonLabel) to { dia: DialogInterface ->
                onDialogTertiaryAction(dia)
            },
            message = getString(ResourceIds.finishFlowMessage),
            cancellable = false,
        )
    }

    override fun requestPermissions2(permissions: Array<String>) = requestPermissions(permissions, 1)

    override fun showToast(text: String) {
        // Shows the text in the status line rather than as a toast.
        statusText.setText(text)
        statusText.setVisible(true)
    }

    override fun showRetry() {
        // Cancellable; confirm stops the presenter and cancel only dismisses.
        showErrorDialog(
            title = null,
            positiveAction = getString(ResourceIds.dialogConfirmLabel) to { dia: DialogInterface ->
                onSecondDialogConfirmed(dia)
            },
            negativeAction = getString(ResourceIds.dialogCancelLabel) to { dia: DialogInterface ->
                onDismissDialog(dia)
            }, message = getString(ResourceIds.locationServicesDialogMessage),
            cancellable = true,
        )
    }
}
