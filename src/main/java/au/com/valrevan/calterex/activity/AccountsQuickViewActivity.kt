/*
 * Shows a Compose account list in which each account can be toggled on or off, with a view model
 * built by an injected factory. onCreate injects dependencies, hands the activity to the view
 * model through initialize, then draws the list and an optional information dialog. Toggles go to
 * the view model with the account id. Toolbar back and system back both go through
 * viewModel.onClose instead of closing directly, and the activity finishes from the onClose event
 * callback or when the dialog is dismissed.
 */
package au.com.valrevan.calterex.activity

import app.accounts3.AccountsQuickView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import au.com.valrevan.view.BaseActivity
import app.profile.di.ProfileComponent
import javax.inject.Inject
import app.menu.injection.AccountsQuickViewEvents
import resources.R
import theme.AppScaffold
import theme.AppTheme
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import profiles2.AccountsQuickViewViewModel

internal class AccountsQuickViewActivity : BaseActivity(), AccountsQuickViewEvents {
    companion object {
        fun createIntent(context: Context) = Intent(context, AccountsQuickViewActivity::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AccountsQuickViewViewModel>

    /**
     * viewModels is lazy, so the factory is first read when onCreate touches viewModel, after
     * injectDependencies has filled it in.
     */
    private val viewModel: AccountsQuickViewViewModel by viewModels { viewModelFactory }

    /**
     * Implements AccountsQuickViewEvents and is the only place besides the dialog dismissal where
     * the activity finishes.
     */
    override fun onClose() {
        finish()
    }

    /**
     * The default back handling is not invoked, so pressing back only notifies the view model, and
     * the activity closes only when onClose runs.
     */
    override fun onBackPressed() {
        viewModel.onClose()
    }

    @Composable
    private fun ShowInformationAlertDialog(onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = { onDismiss() }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            title = {
                Text(
                    text = getString(R.string.information_dialog_title),
                    style = AppTheme.typography.title(),
                    color = AppTheme.colors.dialogText(),
                )
            },
            text = {
                Text(
                    text = getString(R.string.information_dialog_message),
                    style = AppTheme.typography.body(),
                    color = AppTheme.colors.dialogText(),
                )
            },
            backgroundColor = AppTheme.colors.dialogBackground(),
        )
    }

    private fun injectDependencies() {
        ProfileComponent.builder()
            .setModule(getAppComponent())
            .build()
            .injectAccountsQuickView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate and before the first viewModel access, or
        // the lateinit factory is read before it is set.
        injectDependencies()
        super.onCreate(savedInstanceState)
        viewModel.initialize(this)
        setContent {
            AppScaffold {
                // The information dialog appears only while `isLoading` is true. Dismissing it
                // by OK or outside tap always closes the activity.
                if (viewModel.isLoading) {
                    ShowInformationAlertDialog {
                        // The popup is acknowledged in the view model before finishing, so the
                        // view model records the dismissal before the activity goes away.
                        viewModel.acknowledgeSavingPopup()
                        finish()
                    }
                }
                AccountsQuickView(
                    state = viewModel.uiState,
                    onClickBack = { viewModel.onClose() },
                    onCheckChanged = { id, isSelected ->
                        viewModel.setAccountSelected(id, isSelected)
                    },
                )
            }
        }
    }
}
