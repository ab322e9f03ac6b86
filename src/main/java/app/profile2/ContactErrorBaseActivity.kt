/*
 * Base screen that reads a ContactErrorDestination from the launching intent, hands it to
 * ContactSheetViewModel and draws the view model's state as a Compose error screen. Each button on
 * that screen records an analytics event on the view model. It then either finishes the activity
 * or calls the subclass's navigateToLiveChat or navigateToChangeAddress. Subclasses also supply
 * initialize, which onCreate runs before anything else.
 */
package app.profile2

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.contact.error.ScreenDetails as ErrorResources
import app.contact.error.updateContactErrorScreen
import app.resources.R
import app.ui.theme.Scaffold
import app.updatecontact.ContactSheetViewModel
import app.util2.isAtLeastAndroid13
import app.util3.ViewModelFactory2
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject

abstract class ContactErrorBaseActivity : BaseActivity() {

    enum class ContactErrorOption {
        ERROR_MESSAGE,
        LIVE_CHAT,
        HELP_CENTRE,
        CHANGE_ADDRESS_FORM
    }

    /**
     * Created lazily on first access, which is bindArgs in onCreate. By then errorViewModelFactory
     * must be set, or reading the lateinit field throws.
     */
    private val viewModel : ContactSheetViewModel by viewModels{ errorViewModelFactory }
    @Inject
    lateinit var errorViewModelFactory : ViewModelFactory2<ContactSheetViewModel>
    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the activity result API requires.
     */
    private val resultLauncher = registerForActivityResult( ActivityResultContracts.StartActivityForResult() ) { result ->
        onResult( result )
    }

    abstract fun initialize ()

    private fun onResult (result: ActivityResult) {

    }

    @Composable
    private fun ErrorContent () {
        val uiState = viewModel.state.collectAsState()
        Scaffold {
            ErrorScreenContent(uiState)
        }
    }

    @Composable
    private fun ErrorScreenContent(uiState : State<ErrorResources>) {
        val state = uiState.unwrapState()
        val analytics = getAnalytics4()

        updateContactErrorScreen(
            viewState = state,
            onLiveChatAction = { onRetry() },
            onChangeAddressAction = { onChangeAddressClicked() },
            onHelpCentreAction = { onLiveChatClicked() },
            onRetryAction = { onDoneClicked() },
            onBackAction = { onCloseClicked() },
            analytics = analytics
        )
    }

    private fun State<ErrorResources>.unwrapState() : ErrorResources = value

    private fun onDoneClicked () {
        with ( viewModel ) {
            trackClose()
        }
        setResult(9999)
        finish()
        // Called right after finish, so the closing transition uses no enter animation and
        // R.anim.exit_animation for the screen that is leaving.
        overridePendingTransition(0, R.anim.exit_animation)
    }

    private fun onCloseClicked() {
        viewModel.trackBack()
        finish()
    }

    private fun onRetry() {
        with( viewModel ) {
            trackStartLiveChat()
        }
        navigateToLiveChat()
    }

    private fun onChangeAddressClicked() {
        viewModel.apply {
            trackViewForm()
            navigateToChangeAddress()
        }
    }

    abstract fun navigateToChangeAddress()

    abstract fun navigateToLiveChat()

    private fun onLiveChatClicked () {
        viewModel.apply {
            trackVisitHelpCentre()
            navigateToLiveChat()
        }
    }

    /**
     * Records the same back event as the close action and finishes without calling setResult, so
     * the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        with (viewModel){
            trackBack()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initialize()
        setNavIconEnabled( value = true )
        super.onCreate(savedInstanceState)
        val errorOption = when {
            // The typed overload exists only from Android 13. Older versions use the untyped call
            // with a safe cast, so a missing or differently typed extra passes null to bindArgs.
            isAtLeastAndroid13() -> intent.getSerializableExtra( "EXTRA_ARGS", ContactErrorDestination::class.java )
            else -> intent.getSerializableExtra( "EXTRA_ARGS" ) as? ContactErrorDestination
        }
        viewModel.bindArgs( errorOption )
        setContent { ErrorContent() }
    }


    companion object
}
