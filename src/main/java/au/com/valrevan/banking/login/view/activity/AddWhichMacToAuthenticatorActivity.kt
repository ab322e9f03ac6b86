/*
 * Lets the user pick accounts to add to the authenticator, taking the candidate list from the
 * intent's macs extra. The injected factory builds UnaddedAccountsViewModel lazily with that list,
 * so injection in onCreate must come before the first viewModel access. Content wires the add and
 * close actions to the view model and watches its status. Added closes the screen and opens the
 * dashboard, while Failed clears a stored preference key and closes.
 */
package au.com.valrevan.banking.login.view.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.core.removeKeys
import app.di5.AddWhichMacComponent
import app.ui.theme.Scaffold
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.view.BaseActivity
import authenticator.ui.AddWhichMacToAuthenticatorUi
import editprofile.viewmodel.UnaddedAccountsViewModel
import javax.inject.Inject

internal class AddWhichMacToAuthenticatorActivity : BaseActivity() {
  @Inject
  lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

  private val viewModel: UnaddedAccountsViewModel
      by viewModels { createViewModelFactory() }

  private fun createViewModelFactory(): ViewModelProvider.Factory {
    // A missing extra yields null, which is put into the bundle unchanged.
    val macs = intent.getStringArrayExtra("macs")?.toList()

    return viewModelFactory.create(this, bundleOf("macs" to macs))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AddWhichMacComponent.builder().setModule(getAppComponent()).build().injectAddWhichMac(this)
    super.onCreate(savedInstanceState)
    setContent {
      RootContent()
    }
  }

  @Composable
  private fun RootContent() {
    Scaffold {
      Content()
    }
  }

  @Composable
  private fun Content() {
    AddWhichMacToAuthenticatorUi(
      onClickAdd = viewModel::addAccount,
      onClickClose = viewModel::reset,
      uiState = viewModel.getAccounts()
    )

    // Handle each status change once, then clear it on the view model.
    LaunchedEffect(viewModel) {
      snapshotFlow { viewModel.getStatus() }
        .collect { state ->
          when (state) {
            UnaddedAccountsViewModel.UiState.Added -> {
              finish()
              // finish() only schedules destruction, so the activity can still serve as the
              // context for opening the dashboard.
              getAppComponent().appNavigator().openDashboard(this@AddWhichMacToAuthenticatorActivity)
            }
            UnaddedAccountsViewModel.UiState.Failed -> {
              applicationContext.getSharedPreferences("pref_auth_code_mac", Context.MODE_PRIVATE)
                .removeKeys("auth_code_fetch_key")

              finish()
            }
            null -> Unit
          }

          // Clearing after every emission, null included, resets the status so the same outcome
          // can be reported again.
          viewModel.clearStatus()
        }
    }
  }

  companion object
}
