/*
 * Hosts a Compose screen for a home-loan resource whose id must arrive as an intent extra. A
 * Dagger component injects the view-model factory before super.onCreate, and the factory then
 * builds the view model with that id in its creation bundle. While composing, the screen reports
 * an analytics screen view, switching to an error screen name when the result is Empty. It also
 * watches the view model's one-shot uiState to close, go to the dashboard, launch an account
 * breakdown intent or open the help centre link, clearing the state after each.
 */
package au.com.valrevan.banking.homeloan.view.activity

import analytics2.createScreenViewData as toScreenEvent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.core.os.bundleOf
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.homeloan.compose.ExcessOffsetFundsUi
import app.ui.theme.Scaffold
import app.util3.SavedStateFactory
import app.util3.getAppComponent as findAppComponent
import au.com.valrevan.view.BaseActivity
import cards.mapper.DaggerExcessOffsetFundsComponent
import homeloan.ui.ExcessOffsetFundsUiState
import homeloan.ui.R
import intents.openLink as startContactIntent
import javax.inject.Inject
import ratereview.ExcessOffsetFundsViewModel

class ExcessOffsetFundsActivity : BaseActivity() {

    @Inject
    lateinit var excessOffsetFundsViewModelFactory: SavedStateFactory.Factory<Any>

    /**
     * Throws IllegalStateException on first read if the extra is absent; that first read happens
     * when viewModelContent builds the factory bundle.
     */
    private val resourceId: String by lazy {
        intent.getStringExtra(EXTRA_RESOURCE_ID) ?: error("Missing $EXTRA_RESOURCE_ID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit factory must be set before composition reads it in viewModelContent,
        // otherwise that read throws UninitializedPropertyAccessException.
        DaggerExcessOffsetFundsComponent
            .builder()
            .appComponent(findAppComponent(this))
            .build()
            .inject(this@ExcessOffsetFundsActivity)
        super.onCreate(savedInstanceState)

        setContent {
            screenContent()
        }
    }

    @Composable
    private fun screenContent() {
        Scaffold {
            viewModelContent()
        }
    }

    @Composable
    private fun viewModelContent() {
        // viewModel() keeps one instance for this activity across recompositions and configuration
        // changes, so the factory only takes effect when no instance exists yet; the id reaches it
        // under the key "resourceId".
        val viewModel: ExcessOffsetFundsViewModel = viewModel(
            factory = excessOffsetFundsViewModelFactory.create(this, bundleOf("resourceId" to resourceId))
        )
        MeltaTecComposeContext(Screen.m_excess_offset_funds)
        // Only an Empty result reports the error screen name; every other result reports the
        // normal one.
        val screenName = if (viewModel.result is ExcessOffsetFundsUiState.Empty) {
            ScreenName.EXCESS_OFFSET_FUNDS_ERROR
        } else {
            ScreenName.EXCESS_OFFSET_FUNDS
        }
        ScreenView(analytics, screenName.label.toScreenEvent())
        ExcessOffsetFundsUi(viewModel = viewModel)
        // Keyed on the view model, so collection starts once and is not restarted by
        // recomposition.
        LaunchedEffect(viewModel) {
            // snapshotFlow skips repeated equal values, so resetting to null after each event lets
            // the same event be delivered again later.
            snapshotFlow { viewModel.uiState }.collect {
                when (it) {
                    ExcessOffsetFundsViewModel.UiState.Close ->
                        finish()
                    ExcessOffsetFundsViewModel.UiState.GoToAccounts ->
                        moveToDashboard(false)
                    is ExcessOffsetFundsViewModel.UiState.AccountBreakdown ->
                        activityLauncher.launch(this@ExcessOffsetFundsActivity, it.intent)
                    ExcessOffsetFundsViewModel.UiState.HelpCentre ->
                        startContactIntent(this@ExcessOffsetFundsActivity, getString(R.string.help_centre))
                    null -> Unit
                }
                // Runs after every emission, null included, so each navigation event is acted on
                // once.
                viewModel.clearUiState()
            }
        }
    }

    companion object {
        private const val EXTRA_RESOURCE_ID = "home_loan_resource_id"
    }
}
