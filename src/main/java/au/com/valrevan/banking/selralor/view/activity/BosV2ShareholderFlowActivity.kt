package au.com.valrevan.banking.selralor.view.activity

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.injection.factory.AppComponentHolder
import app.injection.factory.BosComponent
import app.ntb.flow.ApplicationStep
import app.session.NtbSessionManager
import app.theme.AppTheme
import app.util3.ViewModelFactory2
import selralor.viewmodel.ShareholderFlowViewModel
import util.appComponent
import javax.inject.Inject

/**
 * One shareholder's details within a business application, opened from the shareholders hub with
 * "application_id", "shareholder_id" and "is_resume_flow"; ends with RESULT_OK when the
 * shareholder flow reaches its end.
 */
class BosV2ShareholderFlowActivity : StepFragmentActivity() {

    @Inject
    lateinit var ntbSessionManager: NtbSessionManager

    @Inject
    lateinit var navigationProvider: fu.u_2

    @Inject
    lateinit var viewModelFactory: ViewModelFactory2<ShareholderFlowViewModel>

    private lateinit var component: BosComponent

    override val useCaseComponent: BosComponent
        get() = component

    private val viewModel: ShareholderFlowViewModel by viewModels { viewModelFactory }

    private val applicationId: String
        get() = intent.getStringExtra("application_id").orEmpty()

    private val shareholderId: Int
        get() = intent.getIntExtra("shareholder_id", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        component = AppComponentHolder.createShareholderComponent(savedInstanceState == null, appComponent(), applicationId)
        component.inject(this)
        super.onCreate(savedInstanceState)
        viewModel.setCurrentStepIndex(shareholderId)
        viewModel.setFlowActive(true)
        viewModel.startApplicationFlow()
        setContent {
            AppTheme {
                ShareholderScreen()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) {
            AppComponentHolder.clearShareholderComponent()
        }
    }

    @Composable
    private fun ShareholderScreen() {
        val collectionViewModel = remember { component.provideBosSessionManager() }
        LaunchedEffect(Unit) {
            collectionViewModel.refreshUiState()
            viewModel.getSteps().collect {
                val step = viewModel.getCurrentStepSync()
                if (step == ApplicationStep.APPLICATION_FINISHED || step == ApplicationStep.APPLICATION_SUCCESS) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        val state = collectionViewModel.uiState
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(state.title ?: state.fullName.orEmpty())
            OutlinedTextField(state.dob.orEmpty(), { collectionViewModel.onDobChanged(it) })
            OutlinedTextField(state.mobileNumber.orEmpty(), { collectionViewModel.onMobileChanged(it) })
            OutlinedTextField(state.email.orEmpty(), { collectionViewModel.onEmailChanged(it) })
            Button(
                onClick = { collectionViewModel.onPrimaryButtonClick(viewModel.getCurrentStepSync()) },
                enabled = state.buttonEnabled && !state.showProgressbar
            ) {
                Text(getString(android.R.string.ok))
            }
        }
    }
}
