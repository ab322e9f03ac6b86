/*
 * Shows the soft-locked login screen in Compose, offering two help-centre links and a close
 * action. The DI component injects this activity before super.onCreate runs. Each click is
 * recorded under the MAC_SOFT_LOCK screen label before its action runs. One screen view is logged
 * after the content is set.
 */
package au.com.valrevan.authentication.view.activity

import analytics2.trackScreenClick
import analytics2.trackScreenOnly as trackScreenView
import app.analytics4.ScreenName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import au.com.valrevan.view.BaseActivity
import app.authentication.di.LoginLockedComponent
import app.login.hardstop.LoginSoftLockedUi
import intents.openLink
import resources.R
import app.ui.theme.AppTheme as ApplyTheme
import app.util3.getAppComponent

class LoginSoftLockedActivity : BaseActivity() {

    companion object {
        /**
         * The intent carries no extras because this screen reads no input.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginSoftLockedActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = getAppComponent()
        val loginLockedComponent = LoginLockedComponent.builder()
            .setAppComponent(appComponent)
            .build()

        // The component is built and injects this activity before super.onCreate, so injected
        // members are set before any base-class setup runs.
        loginLockedComponent.injectLoginSoftLockedActivity(this)

        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // The entry pushes this screen in while the previous one keeps its place; onClickClose
        // uses the reverse pair when leaving.
        overridePendingTransition(R.anim.push_animation_enter, R.anim.keep_anim)

        setContent {
            ApplyTheme {
                // Each callback first records a click with the same soft-lock screen label and
                // then acts. The two help callbacks differ only in their label and URL resource.
                LoginSoftLockedUi(
                    onClickHelpPB = {
                        analytics.trackScreenClick("Visit Help Center", ScreenName.MAC_SOFT_LOCK.label)

                        val uri = getString(R.string.url_mac_help_center_guest)
                        openLink(uri)
                    },
                    onClickHelpBB = {
                        analytics.trackScreenClick("Visit Business Banking Help Center", ScreenName.MAC_SOFT_LOCK.label)

                        val url = getString(R.string.url_business_banking_help_center_guest)
                        openLink(url)
                    },
                    onClickClose = {
                        analytics.trackScreenClick("Close", ScreenName.MAC_SOFT_LOCK.label)

                        finish()
                        overridePendingTransition(R.anim.keep_anim, R.anim.push_animation_exit)
                    }
                )
            }
        }

        // This runs on every onCreate, so a recreated activity, such as after rotation, logs the
        // view again.
        analytics.trackScreenView(ScreenName.MAC_SOFT_LOCK.label)
    }
}
