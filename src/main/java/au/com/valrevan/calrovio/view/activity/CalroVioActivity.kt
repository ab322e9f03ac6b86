/*
 * Shows a Compose screen: a full-screen background image with CalroVioNavHost drawn over it,
 * backed by a view model built from an injected factory. onCreate injects dependencies first, then
 * gives the view model the resource id read from the launch intent, and only then sets the
 * content. The nav host's callbacks close the activity, go home without reloading the dashboard,
 * or open chat with the view model's current conversation id. Callers build the launching intent
 * with createIntent.
 */
package au.com.valrevan.calrovio.view.activity

import analytics2.AnalyticsScreenView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import au.com.valrevan.view.BaseActivity
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.intents2.IntentNavigator
import javax.inject.Inject
import resources.DrawableIds
import results.registerActivityResult
import app.analytics4.ScreenName
import app.tfn.CalroVioCallback
import app.tfn.CalroVioComponent
import app.calrovio.view.CalroVioNavHost
import app.ui.theme.Scaffold
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import app.tfn.viewmodel.CalroVioViewModel

class CalroVioActivity : BaseActivity() {

    @Inject
    lateinit var calroVioViewModelFactory: ViewModelFactory2<CalroVioViewModel>

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    private lateinit var calroVioComponent: CalroVioCallback

    /**
     * The factory is read only when viewModel is first accessed, which happens in onCreate after
     * injection has filled calroVioViewModelFactory.
     */
    private val viewModel: CalroVioViewModel by viewModels { provideViewModelFactory() }
    private val intentLauncher = registerActivityResult(this)

    /**
     * Lazy, so the intent is read on first use in onCreate; it is null when no extra was put.
     */
    private val resourceId by lazy { readResourceId() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit fields are set before the base class or the
        // view model lookup can touch them.
        injectDependencies()
        super.onCreate(savedInstanceState)
        viewModel.onAccountSelected(resourceId)
        setContent {
            ThemedContent()
        }
    }

    private fun injectDependencies() {
        // The component is stored in the field before showCalroVio(this) is called on it through
        // the getter.
        calroVioComponent = CalroVioComponent.builder()
            .appComponent(getAppComponent(this))
            .build()
        getCalroVioComponent().showCalroVio(this)
    }

    /**
     * The entry label is the fixed prefix joined to ScreenName.UPDATE_TFN.label; a null
     * conversation id is passed through unchanged.
     */
    private fun launchEntryPoint(qUnreadMiawConversationId : String?) {
        activityLauncher2.launch(
            this, mBankingAppNavigator.openChat(
                "Q_ENTRY_POINT_" + ScreenName.UPDATE_TFN.label,
                qUnreadMiawConversationId
            ), intentLauncher
        )
    }

    private fun getCalroVioComponent() = calroVioComponent

    private fun readResourceId(): String? = intent?.getStringExtra(RESOURCE_ID)

    private fun provideViewModelFactory(): ViewModelProvider.Factory = calroVioViewModelFactory

    private fun closeScreen() = finish()

    private fun openHome() {
        navigateHome(reloadDashboard = false)
    }

    private fun onContactClicked() {
        // Reads the conversation id's value at click time, not when the screen was composed.
        launchEntryPoint(viewModel.getConversationId().value)
    }

    @Composable
    private fun ThemedContent() {
        Scaffold {
            ScreenContent()
        }
    }

    @Composable
    private fun ScreenContent() {
        // The Unit key makes the screen-view event fire once each time this enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            analytics.trackScreenView(AnalyticsScreenView("update_tfn_tax_details_view"))
        }
        // Drawn before the nav host so the nav host sits on top; Crop fills the screen and clips
        // the edges instead of leaving bars.
        TfnBackground()
        // onAccountsBack opens chat rather than going back, and enabled follows the Q_CHAT flag as
        // read at each composition.
        CalroVioNavHost(
            onClickBack = { closeScreen() },
            goToDashBoard = { openHome() },
            viewModel = viewModel,
            analytics = analytics,
            enabled = featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName),
            onAccountsBack = { onContactClicked() },
            contentOffset = viewModel.getConversationCount().intValue
        )
    }

    @Composable
    private fun TfnBackground() {
        Image(
            painter = painterResource(DrawableIds.calroVioBackground),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    companion object {
        private const val RESOURCE_ID = "resource_id"

        /**
         * The extra is added only for a non-null id, so a null id and a missing id both read back
         * as null.
         */
        fun createIntent(context: Context, resourceId: String?): Intent {
            return Intent(context, CalroVioActivity::class.java).apply {
                resourceId?.let {
                    putExtra(RESOURCE_ID, it)
                }
            }
        }
    }
}
