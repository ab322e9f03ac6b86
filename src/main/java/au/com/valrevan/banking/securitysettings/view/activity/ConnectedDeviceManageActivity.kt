/*
 * Screen for managing one connected device, opened through createIntent with the device id and
 * model. Dagger injection runs in onCreate before super.onCreate, so the injected fields are set
 * before the base onCreate runs. The device id serves as the activity id for security actions.
 * submitMfaAction starts the MFA challenge for a result, and onActivityResult pushes the returned
 * MfaRequestResult into a BehaviorSubject exposed through getMfaRequest. Most view callbacks from
 * DeviceSecurityPresenter forward to base-class helpers, while loadData and cancelLoading attach
 * and detach the presenter.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.dashboard.feature.FeatureFlag
import app.res.values.StringResources
import app.res.values.ValueIdsFour
import app.res.values.ValueIdsOne
import app.res.values.ValueIdsThree
import app.securitysettings.di.ConnectedDevicesModule
import app.securitysettings.di.ConnectedDevicesComponent as DaggerConnectedDevicesComponent
import app.util3.getAppComponent
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper.ToastType
import colors.ColorRes
import connecteddevices.DeviceSecurityPresenter
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import navigation.MbankingAppNavigator
import app.core.FeatureFlags as FeatureFlagManager
import app.core.applyColorRes as applyColor
import security2.AbstractInstallIdPresenter
import security2.SecurityMfaView

class ConnectedDeviceManageActivity : BaseSecurityActionActivity(), SecurityMfaView {

    @Inject
    lateinit var presenter: DeviceSecurityPresenter

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var mbankingAppNavigator: MbankingAppNavigator

    /**
     * Read lazily on first use. The !! throws if the intent lacks EXTRA_DEVICE_MODEL, which
     * createIntent always sets.
     */
    private val deviceModel by lazy {
        intent.getStringExtra(EXTRA_DEVICE_MODEL)!!
    }

    /**
     * The device id from the intent. It throws if the extra is missing.
     */
    override fun getActivityId(): String =
        intent.getStringExtra(EXTRA_DEVICE_ID)!!
    override fun getActionLabel(): String =
        getString(StringResources.manageDeviceAction)
    /**
     * A BehaviorSubject replays its latest value to a new subscriber, so a result delivered before
     * subscription is still received.
     */
    private val mfaResultSubject = BehaviorSubject.create<MfaRequestResult>()

    override fun getMfaRequest(): Gu.a_2<MfaRequestResult> =
        Gu.a_2.of(mfaResultSubject)

    override fun getActivity(): Activity =
        this

    override fun getLayoutResId(): Int = ValueIdsFour.connectedDeviceManageLayout

    override fun getContentViewId(): Int =
        ValueIdsThree.connectedDeviceManageContent

    /**
     * Install-id reset clicks are routed to presenter.removeDevice with that id.
     */
    override fun createItemClickListener(): OnItemClickDashboardItem =
        object : AbstractInstallIdPresenter() {
            override fun resetInstallId(installId: String) {
                presenter.removeDevice(installId)
            }
        }

    companion object {
        private const val EXTRA_DEVICE_ID = "extra_device_id"
        private const val EXTRA_DEVICE_MODEL = "extra_device_model"
        /**
         * This request code is what onActivityResult matches to recognise the MFA challenge
         * result.
         */
        private const val RC_MFA_ACTION = 123

        fun createIntent(context: Context, deviceId: String, deviceModel: String): Intent {
            return Intent(context, ConnectedDeviceManageActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                putExtra(EXTRA_DEVICE_MODEL, deviceModel)
            }
        }

    }

    /**
     * Launches the MFA challenge under RC_MFA_ACTION. Its answer comes back through
     * onActivityResult into mfaResultSubject.
     */
    override fun submitMfaAction(activityId: String, mfaAction: String) {
        val intent = ValrevanMfaChallengeActivity.createIntent(
                this, activityId, mfaAction)
        activityLauncher2.startActivityForResult(this, intent, RC_MFA_ACTION)
    }

    override fun showProgressBar() {
        startRefreshing()
    }

    override fun onActionConfirmed() {
        presenter.onRefreshRequested()
    }

    override fun showItems(items: List<BaseItem<*, *>>) {
        updateContent(items)
    }

    override fun showMessage(message: String, type: ToastType) {
        showToast(message,
                type,
                yOffset = resources.getDimensionPixelSize(ValueIdsOne.toastOffset))
    }

    override fun showMacDetails(mac: String?) {
        forwardToMac("login", mac)
    }

    override fun showMacRegistration(mac: String?, businessChannel: UserBusinessChannel?) {
        activityLauncher2.launch(this, mbankingAppNavigator.openRemoveProfile(mac, businessChannel))
    }

    /**
     * The error status action reloads the device list through the presenter.
     */
    override fun showError(error: String) {
        showErrorStatus(error) {
            presenter.loadDevices()
        }
    }

    override fun showRetry() {
        actionView.setGone()
    }

    /**
     * When the presenter reports no items, the application is restarted and forwarded to
     * "welcome".
     */
    override fun showNoItems() {
        restartApplication(forwardTo = "welcome")
    }

    override fun hideLoadingIndicator() {
        actionButton.isEnabled = false
    }

    override fun showEmptyState() {
        actionButton.isEnabled = true
    }

    override fun close() {
        onBackPressed()
    }

    /**
     * Goes to the security settings list, choosing the V2 screen when the MENU_V2 feature flag is
     * enabled.
     */
    override fun hideContent() {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            with(SecuritySettingsListActivityV2) { start() }
        } else {
            with(SecuritySettingsListActivity) { launch() }
        }
    }

    override fun clearItems() {
        stopRefreshing()
    }

    override fun navigateBack() {
        actionView.setVisible()
    }

    override fun loadData() {
        presenter.onAttach(this)
    }

    override fun cancelLoading() {
        presenter.onDetach()
    }

    override fun onRefresh() {
        presenter.onDeviceListClosed()
    }

    /**
     * Only a result for RC_MFA_ACTION carrying a non-null MfaRequestResult under "extras_result"
     * is forwarded, whatever the resultCode. Any other result, or one without data, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_MFA_ACTION && data != null) {
            val extras = data.extras
            if (extras != null) {
                val mfaRequestResult = extras.getParcelable<MfaRequestResult>("extras_result")
                if (mfaRequestResult != null) {
                    mfaResultSubject.onNext(mfaRequestResult)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection must come before super.onCreate so the presenter and the feature flags are set
        // when base-class setup runs.
        DaggerConnectedDevicesComponent.builder()
                .appComponent(getAppComponent())
                .connectedDevicesModule(ConnectedDevicesModule())
                .build()
                .inject(this)

        super.onCreate(savedInstanceState)

        // The toolbar navigation button reports to the presenter through onDevicesLoaded rather
        // than finishing the activity itself.
        getToolbar()?.setNavigationOnClickListener { presenter.onDevicesLoaded() }

        setTitle(deviceModel)

        applyColor(ColorRes.screenBackground, ColorRes.screenBackground)
        // tryAgainButton may be null, hence the safe call. When present, it reloads the devices.
        tryAgainButton?.setOnClickListener { presenter.loadDevices() }

        // Tags analytics with the selected-device screen.
        MeltaTecSdk.setContext(Screen.m_connected_devices_selected_device)
    }
}
