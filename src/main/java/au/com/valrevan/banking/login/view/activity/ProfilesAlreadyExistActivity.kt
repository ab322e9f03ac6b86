/*
 * Shows, in Compose, the profiles from the "mac" extra that are already added. It finishes with
 * RESULT_OK on Done and RESULT_CANCELED on any back action. The UI state comes from a
 * ProfilesAlreadyExistViewModel built by the injected factory, and screen views and clicks are
 * sent to analytics.
 */
package au.com.valrevan.banking.login.view.activity

import analytics2.trackScreenClick
import analytics2.trackScreenOnly
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import au.com.valrevan.view.BaseActivity
import theme.AppTheme
import editprofile.viewmodel.ProfilesAlreadyExistViewModel
import app.di5.LoginComponent
import authenticator.ui.ChannelProfile
import authenticator.ui.SelectProfilesUi
import app.analytics4.ScreenName
import app.analytics5.Screen as SessionContext
import app.analytics5.MeltaTecSdk as SessionContextTracker
import app.util3.getAppComponent
import app.biometric2.ViewModelFactory
import javax.inject.Inject

class ProfilesAlreadyExistActivity : BaseActivity() {

    @Inject lateinit var viewModelFactory: ViewModelFactory<ProfilesAlreadyExistViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first because the viewModel delegate reads viewModelFactory when it
        // is first accessed, inside this method.
        initDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // Without the "mac" extra, initProfiles is never called and the UI renders whatever state
        // the view model starts with.
        intent.getStringExtra("mac")?.run { viewModel.initProfiles(this) }
        setContent {
            AppTheme {
                SelectProfilesUi(
                    viewModel.getState(),
                    { onDoneClicked() },
                    { onBackClicked() },
                    { onProfileItemClick(it) }
                )
            }
        }
        SessionContextTracker.setContext(SessionContext.m_profile_already_added)
        analytics.trackScreenOnly(ScreenName.PROFILES_ALREADY_ADDED.label)
    }

    /**
     * The delegate is lazy, so declaring it after onCreate is fine; it is built on first access,
     * once the factory has been injected.
     */
    private val viewModel by viewModels<ProfilesAlreadyExistViewModel> { viewModelFactory }

    private fun initDependencies() {
        LoginComponent.builder()
            .appModule(getAppComponent(this))
            .build()
            .injectProfilesAlreadyExist(this)
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Every back action, including the on-screen back button, ends here with RESULT_CANCELED;
        // the super call is skipped so nothing else runs.
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun onDoneClicked() {
        analytics.trackScreenClick("Done", ScreenName.PROFILES_ALREADY_ADDED.label)
        setResult(RESULT_OK)
        finish()
    }

    private fun onBackClicked() {
        analytics.trackScreenClick("Back", ScreenName.PROFILES_ALREADY_ADDED.label)
        // Routing through onBackPressed makes the on-screen back tap return the same cancelled
        // result as system back.
        onBackPressed()
    }

    private fun onProfileItemClick(profile: ChannelProfile) {
        // ignore
    }

    companion object {
        fun createIntent(context: Context, mac: String) =
            Intent(context, ProfilesAlreadyExistActivity::class.java).also {
                it.putExtra("mac", mac)
            }
    }
}
