/*
 * Shows a hard-stop screen for an invalid profile, with two numbers to call and a close action.
 * onCreate injects the view-model factory, then setContent draws HardStopCallUsUi inside Scaffold.
 * The primary number comes from SupportInfoViewModel.supportInfoState. The secondary one comes
 * from the CALL_US_LABEL string resource. Each click handler logs its choice through
 * trackScreenWithSubName under the INVALID_PROFILE label, then dials that number or finishes the
 * activity.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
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
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import app.analytics4.ScreenName
import authentication.viewmodel.SupportInfoViewModel
import javax.inject.Inject

class InvalidProfileActivity : BaseActivity() {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory<SupportInfoViewModel>

  /**
   * The viewModels delegate is lazy and calls factoryProducer on first read, so viewModelFactory
   * must be injected before viewModel is touched, or the lateinit access throws.
   */
  private val viewModel: SupportInfoViewModel by viewModels(
    factoryProducer = { viewModelFactory }
  )

  /**
   * Injection comes before super.onCreate and setContent, so the factory is in place before the
   * composed content reads viewModel.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    LoginLockedComponent
      .builder()
      .setAppComponent(getAppComponent())
      .build()
      .injectInvalidProfileActivity(this)
    setNavIconEnabled(true)
    super.onCreate(savedInstanceState)
    setContent {
      onCreateContent(this)
    }
  }

  @Composable
  private fun onCreateContent(invalidProfileActivity: InvalidProfileActivity) {
    Scaffold {
      renderContent(invalidProfileActivity)
    }
  }

  @Composable
  private fun renderContent(invalidProfileActivity: InvalidProfileActivity) {
    MeltaTecComposeContext(contextName = Screen.m_invalid_profile)
    // A null supportInfoState is passed as an empty string, while the secondary number is the
    // CALL_US_LABEL text itself.
    HardStopCallUsUi(
      title = stringResource(loginresources.R.string.invalidProfileTitle),
      pbPhoneNumber = invalidProfileActivity.viewModel.supportInfoState.orEmpty(),
      bbPhoneNumber = stringResource(ResourceIds.CALL_US_LABEL),
      onClickPhoneNumberPB = { onPrimaryClick(invalidProfileActivity) },
      onClickPhoneNumberBB = { onSecondaryClick(invalidProfileActivity) },
      onClickClose = { onCloseClick(invalidProfileActivity) },
      bcAttributePhoneNumberPB = BcCustomAttribute.bc_invalid_profile_pb_phone_number_button,
      bcAttributePhoneNumberBB = BcCustomAttribute.bc_invalid_profile_bb_phone_number_button,
    )
  }

  private fun onPrimaryClick(invalidProfileActivity: InvalidProfileActivity) {
    // The sub-name logged here is supportInfoState without orEmpty, so it may be null, unlike the
    // value dialled on the next call.
    invalidProfileActivity.analytics.trackScreenWithSubName(
      invalidProfileActivity.viewModel.supportInfoState, ScreenName.INVALID_PROFILE.label
    )
    invalidProfileActivity.dialPhone(invalidProfileActivity.viewModel.supportInfoState.orEmpty())
  }

  private fun onSecondaryClick(invalidProfileActivity: InvalidProfileActivity) {
    invalidProfileActivity.analytics.trackScreenWithSubName(
      invalidProfileActivity.getString(ResourceIds.CALL_US_LABEL),
      ScreenName.INVALID_PROFILE.label
    )
    // The label text, read again from resources, is what gets dialled and matches the string
    // logged just above.
    invalidProfileActivity.dialPhone(invalidProfileActivity.getString(ResourceIds.CALL_US_LABEL))
  }

  private fun onCloseClick(invalidProfileActivity: InvalidProfileActivity) {
    invalidProfileActivity.analytics.trackScreenWithSubName(
      "Close", ScreenName.INVALID_PROFILE.label
    )
    invalidProfileActivity.finish()
  }

  companion object {
    fun createIntent(
      context: Context,
    ): Intent {
      val intent = Intent(context, InvalidProfileActivity::class.java)
      return intent
    }
  }
}
