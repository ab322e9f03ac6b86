/*
 * Hosts a Compose settings screen inside an activity. onCreate injects dependencies, tints the
 * status bar and then sets the content to an AppScaffold that wraps SettingsScreen. The screen's
 * two callbacks lead back into the activity: the close callback finishes it, and the chevron
 * callback registers a fade transition for SecurityStepUpInfoActivity and starts that activity
 * through activityLauncher. The composable helpers take the activity as an explicit parameter and
 * call it back through that reference.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import au.com.valrevan.view.BaseActivity
import colors.ColorRes
import app.util3.getAppComponent
import app.securitysettings.di.SecuritySettingsComponent
import app.securitysettings.di.SecuritySettingsListPresenterModule
import screens.SettingsScreen
import theme.AppScaffold
import app.resources5.TransitionAnim

class MultiFactorAuthenticationSecuritySettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are set before any of the base
        // class's onCreate work runs.
        injectDependencies()
        super.onCreate(savedInstanceState)

        // Status bar color
        window?.statusBarColor = ContextCompat.getColor(this, ColorRes.screen_background)

        setContent {
            MultiFactorScreen(this)
        }
    }

    /**
     * Builds a component from the shared app component and a new presenter module, then injects
     * into this activity. A recreated activity builds a fresh component.
     */
    private fun injectDependencies() {
        SecuritySettingsComponent.builder()
            .appComponent(getAppComponent())
            .securitySettingsModule(SecuritySettingsListPresenterModule())
            .build()
            .inject(this)
    }

    @Composable
    private fun MultiFactorScreen(activity: MultiFactorAuthenticationSecuritySettingsActivity) {
        AppScaffold(
            scaffoldContent = { SecuritySettingsContent(activity) })
    }

    @Composable
    private fun SecuritySettingsContent(activity: MultiFactorAuthenticationSecuritySettingsActivity) {
            SettingsScreen(
                goToSecuritySettings = { onCloseClick(activity) },
                onChevronClick = { onStepUpClick(activity) }
            )
    }

    /**
     * Bound to SettingsScreen's goToSecuritySettings callback; finishing removes this screen and
     * returns to whichever screen started it.
     */
    private fun onCloseClick(activity: MultiFactorAuthenticationSecuritySettingsActivity) {
       activity.finish()
    }

    private fun onStepUpClick(activity: MultiFactorAuthenticationSecuritySettingsActivity) {
        activity.openStepUpInfo()
    }

    /**
     * The fade animation is registered under the target's class name first, so it is in place when
     * startActivity runs for that same class.
     */
    private fun openStepUpInfo() {
        activityLauncher.registerActivityAnimation(
            SecurityStepUpInfoActivity::class.java.name,
            TransitionAnim.FadeTransition()
        )
        activityLauncher.startActivity(this, Intent(this, SecurityStepUpInfoActivity::class.java))
    }
}
