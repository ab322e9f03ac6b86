/*
 * Shows a Compose progress screen while a view model polls a list of resource ids, starting from
 * their last-known update values, and moves the host activity on once polling settles. Inputs come
 * from the arguments that newInstance writes. The factories are injected in onCreate, and polling
 * starts when the view is created. The poll state is collected while the view is at least started.
 * A Success, Error or Cancelled result asks the host to show its next fragment, which is chosen by
 * the activity's type.
 */
package app.directdebit.addpayee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di4.DaggerAppComponent
import app.directdebit.ConfirmUiModel
import app.directdebit2.DdPollingProgressViewModel
import app.directdebit2.DirectDebitViewModel
import app.directdebit2.LoadResult
import app.logging.Logger
import app.resources5.BaseFragment
import app.util2.isAtLeastAndroid13
import app.util3.ViewModelFactory
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.ui.directdebit.activity.DirectDebitActivity
import carloan.directdebit2.DirectDebitSuccessFragment
import javax.inject.Inject
import kotlinx.coroutines.launch

class DDPollingProgressFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DdPollingProgressViewModel>

    @Inject
    lateinit var ddFeatureViewModelFactory: ViewModelFactory2<DirectDebitViewModel>

    /**
     * Scoped to the activity's ViewModelStore, so this instance outlives the fragment and is
     * shared with any fragment of the same activity that asks for the same class.
     */
    private val pollingViewModelHolder by createViewModelLazy(
        DirectDebitViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { ddFeatureViewModelFactory },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
    )

    /**
     * Scoped to this fragment's own store, so the polling view model survives configuration
     * changes and is cleared when the fragment is finally destroyed.
     */
    private val viewModel by createViewModelLazy(
        DdPollingProgressViewModel::class,
        { viewModelStore },
        factoryProducer = { viewModelFactory },
        extrasProducer = { defaultViewModelCreationExtras },
    )

    /**
     * Missing arguments or a missing key give an empty list, which is still passed to
     * startPolling.
     */
    private val resourceIds: List<String> by lazy {
        arguments?.getStringArrayList("resource_ids") ?: emptyList()
    }
    /**
     * Android 13 and later use the typed getSerializable, and older versions use the untyped one.
     * Either result is cast unchecked to a string map, and an absent entry becomes an empty map.
     */
    private val initialLastUpdates: Map<String, String> by lazy {
        @Suppress("UNCHECKED_CAST")
        val map = arguments?.let { args ->
            if (isAtLeastAndroid13()) {
                args.getSerializable("initial_last_updates", HashMap::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("initial_last_updates") as? HashMap<*, *>
            }
        } as HashMap<String, String>?
        map ?: emptyMap()
    }
    /**
     * Null when newInstance got no model, since the key is only written for a non-null value.
     */
    private val confirmUiModel: ConfirmUiModel? by lazy {
        arguments?.let { args ->
            if (isAtLeastAndroid13()) {
                args.getSerializable("confirm_ui_model", ConfirmUiModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("confirm_ui_model") as? ConfirmUiModel
            }
        }
    }

    companion object {
        /**
         * The ids and map are copied into ArrayList and HashMap because the Bundle put methods
         * need those concrete types.
         */
        fun newInstance(
            resourceIds: List<String>,
            initialLastUpdates: Map<String, String> = emptyMap(),
            confirmUiModel: ConfirmUiModel? = null,
        ): DDPollingProgressFragment {
            return DDPollingProgressFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("resource_ids", ArrayList(resourceIds))
                    putSerializable(
                        "initial_last_updates",
                        HashMap(initialLastUpdates),
                    )
                    confirmUiModel?.let { putSerializable("confirm_ui_model", it) }
                }
            }
        }
    }

    /**
     * Fills the lateinit factories, so it must run before either view model lazy is first read.
     */
    private fun injectDependencies() {
        val activity = requireActivity()
        DaggerAppComponent.builder()
            .appComponent(getAppComponent(activity))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the factories are set before anything in
        // creation or later callbacks reaches the view models.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent(DDPollingProgressComposables.pollingProgressContent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including a view rebuilt after the back stack.
        viewModel.startPolling(resourceIds, initialLastUpdates)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched when it
            // starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { result ->
                    when (result) {
                        is LoadResult.Success,
                        is LoadResult.Error,
                        is LoadResult.Cancelled,
                        -> notifyHostActivity()
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * A car-loan host gets the confirm model through addFragment, and a direct-debit host gets a
     * new DdSuccessFragment through showFragment. Any other host is only logged, and the screen
     * stays as it is.
     */
    private fun notifyHostActivity() {
        val activity = requireActivity()
        when (activity) {
            is CarLoanDirectDebitActivity ->
                activity.addFragment(DirectDebitSuccessFragment.newInstance(confirmUiModel))
            is DirectDebitActivity ->
                activity.showFragment(DdSuccessFragment.create())
            else ->
                Logger.log("DDPollingProgressFragment: Unknown activity type: ${activity::class.java.simpleName}")
        }
    }
}
