/*
 * Shows the hard-stop screen for a hard-locked login, with two numbers to call and a close action.
 * onCreate injects the view-model factory, starts an enter animation, draws HardStopCallUsUi in
 * Scaffold and logs a screen view. The primary number comes from
 * SupportInfoDetailViewModel.supportInfoDetailState and the secondary one from the CALL_US_LABEL
 * resource. Click handlers log through trackScreenWithSubName under LOGIN_HARD_LOCK, a different
 * label from the MAC_HARD_LOCK one used for the screen view. They then dial or finish.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import analytics2.trackScreenOnly
import analytics2.trackScreenWithSubName
import au.com.valrevan.view.BaseActivity
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.authentication.di.LoginLockedComponent
import app.biometric2.ViewModelFactory
import app.login.hardstop.HardStopCallUsUi
import app.util3.getAppComponent
import intents.dialPhone
import app.resources5.AttrIds
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import app.analytics4.ScreenName
import authentication.viewmodel.SupportInfoDetailViewModel
import javax.inject.Inject

/**
 * Login hard locked flow
 */
class LoginHardLockedActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SupportInfoDetailViewModel>

    /**
     * The delegate is lazy, so viewModelFactory is read only when viewModel is first accessed,
     * which happens after the injection at the top of onCreate.
     */
    private val viewModel: SupportInfoDetailViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        LoginLockedComponent
            .builder()
            .setAppComponent(getAppComponent())
            .build()
            .injectLoginHardLockedActivity(this)
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // This pairs the enter animation with holdAnim for the outgoing screen, and onCloseClick
        // reverses it with holdAnim and exitAnim.
        overridePendingTransition(AttrIds.enterAnim, AttrIds.holdAnim)
        setContent {
            onCreateContent(this)
        }
        // The screen view is logged once per onCreate call, outside the composition, so
        // recomposition does not repeat it.
        analytics.trackScreenOnly(ScreenName.MAC_HARD_LOCK.label)
    }

    @Composable
    private fun onCreateContent(loginHardLockedActivity: LoginHardLockedActivity) {
        Scaffold {
            renderContent(loginHardLockedActivity)
        }
    }

    @Composable
    private fun renderContent(loginHardLockedActivity: LoginHardLockedActivity) {
        MeltaTecComposeContext(contextName = Screen.m_mac_hard_locked)
        HardStopCallUsUi(
            title = stringResource(loginresources.R.string.hardLockedTitle),
            pbPhoneNumber = loginHardLockedActivity.viewModel.supportInfoDetailState.orEmpty(),
            bbPhoneNumber = stringResource(ResourceIds.CALL_US_LABEL),
            onClickPhoneNumberPB = { onPrimaryClick(loginHardLockedActivity) },
            onClickPhoneNumberBB = { onSecondaryClick(loginHardLockedActivity) },
            onClickClose = { onCloseClick(loginHardLockedActivity) },
            bcAttributePhoneNumberPB = BcCustomAttribute.bc_mac_hard_lock_pb_button,
            bcAttributePhoneNumberBB = BcCustomAttribute.bc_mac_hard_lock_bb_button,
        )
    }

    private fun onPrimaryClick(loginHardLockedActivity: LoginHardLockedActivity) {
        // supportInfoDetailState is logged as it is and may be null, and only the dial call below
        // applies orEmpty.
        loginHardLockedActivity.analytics.trackScreenWithSubName(
            loginHardLockedActivity.viewModel.supportInfoDetailState,
            ScreenName.LOGIN_HARD_LOCK.label
        )
        loginHardLockedActivity.dialPhone(loginHardLockedActivity.viewModel.supportInfoDetailState.orEmpty())
    }

    private fun onSecondaryClick(loginHardLockedActivity: LoginHardLockedActivity) {
        loginHardLockedActivity.analytics.trackScreenWithSubName(
            loginHardLockedActivity.getString(ResourceIds.CALL_US_LABEL),
            ScreenName.LOGIN_HARD_LOCK.label
        )
        loginHardLockedActivity.dialPhone(loginHardLockedActivity.getString(ResourceIds.CALL_US_LABEL))
    }

    private fun onCloseClick(loginHardLockedActivity: LoginHardLockedActivity) {
        loginHardLockedActivity.analytics.trackScreenWithSubName(
            "Close",
            ScreenName.LOGIN_HARD_LOCK.label
        )
        loginHardLockedActivity.finish()
        // The transition override follows finish, so the revealed activity runs holdAnim while
        // this one runs exitAnim.
        loginHardLockedActivity.overridePendingTransition(
            AttrIds.holdAnim,
            AttrIds.exitAnim
        )
    }

    companion object {
        /**
         * This builds an explicit intent with no extras, and all displayed data comes from the
         * injected view model.
         */
        fun createIntent(
            context: Context,
        ): Intent {
            val intent = Intent(context, LoginHardLockedActivity::class.java)
            return intent
        }
    }
}
