/*
 * Shows a Compose settings screen inside a dialog with two switches, an apply action and an
 * apply-to-all action, and reports the outcome through a fragment result. Dagger injection runs in
 * onCreate before super. The view model is built from the injected factory, which gets the nav
 * args re-bundled under the same key. UI callbacks go to the view model, and the view model's
 * events come back into handleUiEvent. A SettingsSubmitted event is cleared and returned with
 * status 1, then the dialog dismisses two seconds later; back returns status 0 and dismisses at
 * once.
 */
package app.transactions.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics4.ScreenView
import app.di4.DaggerAppComponent
import app.resources5.BaseDialogFragment
import app.transaction.events.TxnListSettingsAnalytics as TransactionListSettingsAnalytics
import app.transaction.tags.TransactionListEvent
import app.transaction.tags.TransactionListSettingsViewModel
import app.ui.theme.Scaffold
import app.util2.isAtLeastAndroid13
import app.util3.SavedStateFactory
import app.util3.getAppComponent
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import obrovo.TransactionListSettingsScreen

class TransactionListSettingsDialogFragment : BaseDialogFragment() {
    @Inject
    lateinit var viewModelFactory: SavedStateFactory.Factory<Any>

    private lateinit var composeView: ComposeView

    /**
     * Reads the value that newInstance stores under this key. The typed overload is used on
     * Android 13 and later, and a cast is used otherwise. Missing or wrongly typed arguments
     * throw, so the fragment has to be created through newInstance.
     */
    private val navArgs: TransactionListSettingsNavArgs by lazy {
        val arguments = arguments
        (if (isAtLeastAndroid13()) {
            arguments?.getSerializable(
                "transactionListSettingsNavArgs", TransactionListSettingsNavArgs::class.java
            )
        } else arguments?.getSerializable("transactionListSettingsNavArgs") as? TransactionListSettingsNavArgs)
            ?: throw IllegalArgumentException("Use newInstance to create DialogFragment.")
    }

    /**
     * The factory gets this fragment and a bundle holding navArgs under the same key. The first
     * access to the view model therefore also reads navArgs and throws if the arguments are
     * missing.
     */
    private val viewModel: TransactionListSettingsViewModel by viewModels(factoryProducer = {
        viewModelFactory.create(
            this@TransactionListSettingsDialogFragment,
            bundleOf("transactionListSettingsNavArgs" to navArgs),
        )
    })


    /**
     * Built lazily on first use in settingsContent. It reads baseActivity, so it must not be
     * touched before the fragment is attached.
     */
    private val dependencies by lazy {
        TransactionListSettingsAnalytics(
            baseActivity.analytics,
            navArgs.productCombos
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so that viewModelFactory is set before any later
        // lifecycle step can create the view model.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        composeView = ComposeView(requireContext())
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setContent is posted to the view's message queue, so it runs after onViewCreated has
        // returned.
        view.post { setupComposeContent() }
    }


    private fun setupComposeContent() {
        composeView.setContent { composeContent() }
    }

    @Composable
    private fun composeContent() {
        Scaffold {
            settingsContent()
        }
    }

    private fun setAdditionalDetails(value: Boolean) {
        viewModel.onCompactChanged(value)
    }

    private fun applyAll() {
        viewModel.onApplyAllClick()
    }

    private fun setBalance(value: Boolean) {
        viewModel.onRollingBalanceChanged(value)
    }

    /**
     * Sends status 0 with no settings, which makes returnResult dismiss immediately.
     */
    private fun cancel() = returnResult(0, null)

    /**
     * Sends status 1. The non-null settings make returnResult take the delayed dismiss path.
     */
    private fun returnWithSettings(
        transactionListSettings: TransactionListSettings,
    ) = returnResult(1, transactionListSettings)

    private fun dismissDelayed() {
        // The coroutine runs in the view lifecycle scope. If the view is destroyed within the 2000
        // ms, the coroutine is cancelled and dismiss is not called.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(2000)
            dismiss()
        }
    }

    private fun handleUiEvent(uiEvent: TransactionListEvent?) {
        when (uiEvent) {
            is TransactionListEvent.SettingsSubmitted -> {
                // The event is cleared in the view model before the result is sent. The effect
                // that calls this method is keyed on the event value, so it runs again only when
                // that value changes.
                viewModel.clearEvent()
                returnWithSettings(uiEvent.settings)
            }

            else -> {
                // NO - OP
            }
        }
    }

    @Composable
    private fun settingsContent() {
        ScreenView(baseActivity.analytics, dependencies.buildScreenEvent())
        val uiState by viewModel.state.collectAsStateWithLifecycle(
            viewLifecycleOwner,
            minActiveState = Lifecycle.State.STARTED
        )
        // Each callback goes through a private method of this fragment into the view model.
        // onHeaderAction applies the changes and onTextAction applies them to all.
        TransactionListSettingsScreen(
            checkedA = uiState.isAdditionalDetailsOn,
            checkedB = uiState.isBalanceOn,
            checkedC = uiState.balanceInfoIconVisible,
            checkedD = uiState.balanceToggleEnabled,
            enabledA = uiState.isApplyLoading,
            enabledB = uiState.isApplyEnabled,
            enabledC = uiState.isApplyAllLoading,
            enabledD = uiState.isApplyAllEnabled,
            onBack = ::cancel,
            onCheckedA = ::setAdditionalDetails,
            onCheckedB = ::setBalance,
            onHeaderAction = ::applyChanges,
            onTextAction = ::applyAll
        )

        // Keyed on Unit, so the settings load once when this content enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            viewModel.onLoadTransactionListSettings()
        }

        // Each new event value restarts the effect and passes the value to handleUiEvent. A null
        // value or any other event does nothing.
        viewModel.events.collectAsStateWithLifecycle(viewLifecycleOwner).apply {
            LaunchedEffect(value) { handleUiEvent(value) }
        }
    }

    private fun injectDependencies() {
        DaggerAppComponent
            .builder()
            .appComponent(getAppComponent(requireActivity()))
            .build().inject(this)
    }

    private fun applyChanges() {
        viewModel.onApplyClick()
    }

    private fun returnResult(
        status: Int,
        settings: TransactionListSettings?,
    ) {
        // The bundle always carries the int under "result" and carries "settings" only when
        // settings is non-null. For example, cancel yields result=0 with no settings entry.
        setFragmentResult("TransactionListSettingsDialogFragment", bundleOf("result" to status).apply {
            settings?.let { putSerializable("settings", settings) }
        })
        if (settings != null) dismissDelayed() else dismiss()
    }

    companion object {
        /**
         * Stores args under the key that navArgs reads back.
         */
        fun newInstance(
            args: TransactionListSettingsNavArgs,
        ): TransactionListSettingsDialogFragment =
            TransactionListSettingsDialogFragment().apply {
                arguments = bundleOf(
                    "transactionListSettingsNavArgs" to args
                )
            }
    }
}
