/*
 * Shows an app upgrade prompt as a full-screen dialog drawn with Compose, and tells the host
 * activity whenever it closes. The host is captured as an UpgradeDialogListener at attach time and
 * released on detach. Each of the three buttons in AppUpgradeContent closes the dialog and then
 * calls the listener's dismiss. The update and login buttons also leave the app afterwards,
 * opening the store listing or the online banking page through the base activity.
 */
package alerts.notification.view

import analytics2.createScreenViewData
import analytics2.trackScreenClick
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.alerts.detail.AppUpgradeContent
import app.res.ids2.MenuIds
import app.resources5.BaseFragment
import app.ui.theme.Scaffold
import intents.openLink

/**
 * Full-screen dialog fragment for the app upgrade prompt.
 * Notifies the hosting activity whenever it is dismissed.
 */
class AppUpgradeDialogFragment : BaseFragment() {

    /**
     * Null when the host context does not implement UpgradeDialogListener; every use goes through
     * ?. so the dialog still closes without a listener.
     */
    private var upgradeListener: UpgradeDialogListener? = null

    override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)
        upgradeListener = context as? UpgradeDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // runs in onCreate rather than later.
        setStyle(STYLE_NORMAL, MenuIds.fullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view leaves the window, so Compose state does not
        // outlive this fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        setContent { UpgradeDialogHost() }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so the fragment does not keep the activity after detaching.
        upgradeListener = null
    }

    override fun onStart() {
        super.onStart()
        // The style alone does not size the window, so it is stretched here once the dialog
        // exists; dialog is null when the fragment is not shown as a dialog, and then nothing
        // happens.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    @Composable
    private fun UpgradeDialogHost() {
        Scaffold {
            UpgradeDialogBody()
        }
    }

    @Composable
    private fun UpgradeDialogBody() {
        ScreenView(
            baseActivity.analytics,
            ScreenName.NOTIFICATIONS_APP_UPGRADE.label.createScreenViewData()
        )
        // Update opens the store, continue only closes, and login opens the web banking page.
        AppUpgradeContent(
            onUpdateClick = ::updateApp,
            onContinueClick = ::dismissDialog,
            onLoginClick = ::openOnlineBanking
        )
    }

    private fun openOnlineBanking() {
        // The dialog closes and the host is notified before navigation starts.
        dismiss()
        upgradeListener?.dismiss()
        baseActivity.openLink(ONLINE_BANKING_URL)
    }

    private fun updateApp() {
        // The click is recorded under the upgrade screen's label before the dialog closes.
        baseActivity.analytics.trackScreenClick("Update Example Bank App", ScreenName.NOTIFICATIONS_APP_UPGRADE.label)
        dismiss()
        upgradeListener?.dismiss()
        baseActivity.openPlayStore(BANKING_APP_PACKAGE)
    }

    private fun dismissDialog() {
        dismiss()
        upgradeListener?.dismiss()
    }

    companion object {
        private const val ONLINE_BANKING_URL = "https://online.bank.example/personal/#/login"
        private const val BANKING_APP_PACKAGE = "com.example.banking"

        /**
         * Takes no arguments, because the dialog needs no per-instance data.
         */
        fun newInstance(): AppUpgradeDialogFragment {
            return AppUpgradeDialogFragment()
        }
    }
}
