/*
 * A fragment that shows one direct debit tile for a repayment-and-account pair passed in its
 * arguments, together with the tile's position. It is built through newInstance, and it injects
 * its dependencies in onCreate. In onViewCreated it builds a styled label from the view model's
 * tile items and chooses setup or manage text for the button. It then observes the view model's
 * tile state, where a successful dismiss tells the listener which position was dismissed. The
 * button opens either a contact-us screen or the direct debit screen.
 */
package app.directdebit.addpayee

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.carloan.repayment.RepaymentToast
import app.carloan.repayment.RepaymentUiState
import app.dashboard.feature.isNotificationV21Dismiss
import app.di4.DaggerAppComponent
import app.directdebit2.DirectDebitTileViewModel
import app.intents2.IntentNavigator
import app.resources5.ResourceIds
import app.util2.isAtLeastAndroid13
import app.util3.ConsumableHolder
import app.util3.ViewModelFactory
import app.util3.appendStyledText
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import au.com.valrevan.databinding.FragmentDirectDebitTileBinding
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import javax.inject.Inject
import repayment.dashboard.RepaymentTileAdapterCallback
import app.core.FeatureFlags

class DirectDebitTileFragment : Fragment() {

    private val viewModel: DirectDebitTileViewModel by viewModels { viewModelFactory }

    @Inject lateinit var viewModelFactory: ViewModelFactory<DirectDebitTileViewModel>
    @Inject lateinit var mBankingAppNavigator: IntentNavigator
    @Inject lateinit var featureFlagManager: FeatureFlags

    private var binding: FragmentDirectDebitTileBinding by viewLifecycleProperty()
    var listener: RepaymentTileAdapterCallback? = null

    /**
     * Every access reads the arguments again and deserializes the pair. It uses the typed
     * getSerializable on Android 13 and later and a safe cast before that. requireNotNull throws
     * if the key is missing or holds another type.
     */
    private val repaymentAndAccount: RepaymentAndAccount
        get() {
            val bundle = requireArguments()
            val value = if (isAtLeastAndroid13()) {
                bundle.getSerializable(KEY_HOME_LOAN_REPAYMENT_AND_ACCOUNT, RepaymentAndAccount::class.java)
            } else {
                bundle.getSerializable(KEY_HOME_LOAN_REPAYMENT_AND_ACCOUNT) as? RepaymentAndAccount
            }
            return requireNotNull(value)
        }
    /**
     * getInt returns 0 when the key is absent.
     */
    private val repaymentPosition: Int get() = requireArguments().getInt(KEY_REPAYMENT_POSITION)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is already set when the lazy
        // viewModel first asks for it.
        injectMembers()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDirectDebitTileBinding.inflate(inflater)
        // Registers the button with the analytics SDK under that custom attribute.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_notification_review_button, binding.setupManageDirectDebitButton)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Asks for a fresh layout pass of the tile on every resume.
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first direct debit of type "repayment" counts. A null list or no match leaves
        // the repayment inactive, so the button shows the setup text instead of the manage text.
        val ddAccount = repaymentAndAccount.repayment.directDebitDetails?.find { it.directDebitType == "repayment" }
        val isRepaymentActive = ddAccount != null

        val builder = SpannableStringBuilder()
        val tileItems = viewModel.buildTileItems(repaymentAndAccount)
        // Items are appended in list order, each with its own style.
        for (item in tileItems) {
            builder.appendStyledText(requireContext(), item.text, item.styleId)
        }
        viewModel.getFacility(repaymentAndAccount)
        binding.label.text = builder
        binding.setupManageDirectDebitButton.text = if (isRepaymentActive) {
            getString(ResourceIds.manage_direct_debit)
        } else {
            getString(ResourceIds.setup_direct_debit)
        }
        binding.setupManageDirectDebitButton.setOnClickListener { navigateToDirectDebit(it) }
        setupDismissButton()

        observeUiState()
    }

    private fun observeUiState() {
        viewModel.getTileState().observe(viewLifecycleOwner, ::handleUiState)
    }

    private fun handleUiState(repaymentUiState: RepaymentUiState?) {
        // A null state is ignored.
        repaymentUiState ?: return

        handleDismissState(repaymentUiState.dismissTileEvent)
    }

    private fun handleDismissState(dismissTileState: ConsumableHolder<out RepaymentToast?>) {
        // The event is taken out of its holder. A null or any other value falls through to the
        // else branch and does nothing.
        when (val state = dismissTileState.take()) {
            is RepaymentToast.ErrorToast -> state.showToast(requireActivity())
            is RepaymentToast.SuccessToast -> {
                // The listener is optional, and it is told before the toast is shown.
                listener?.notifyTileDismissed(state.settings, repaymentPosition)
                state.showToast(requireContext())
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun injectMembers() {
        DaggerAppComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .build()
            .inject(this)
    }

    private fun setupDismissButton() {
        // The click listener is attached only when the feature flag makes the button visible.
        binding.dismissButton.isVisible = featureFlagManager.isNotificationV21Dismiss()

        if (binding.dismissButton.isVisible) {
            binding.dismissButton.setOnClickListener { dismissRepayment(it) }
        }
    }

    private fun dismissRepayment(view: View) {
        viewModel.onDismissTile(repaymentAndAccount)
    }

    private fun navigateToDirectDebit(view: View) {
        // The contact-us path needs both FA status IN_PLACE and the view model's QuabeZa check. A
        // null facilityId becomes an empty string. Every other case opens direct debit with the
        // whole pair.
        if (repaymentAndAccount.faStatus == FaStatus.IN_PLACE && viewModel.isQuabeZaEnabled()) {
            startActivity(mBankingAppNavigator.openFaDirectDebitContactUs(viewModel.facilityId ?: ""))
        } else {
            startActivity(mBankingAppNavigator.openDirectDebit(repaymentAndAccount))
        }
    }

    companion object {
        private const val KEY_HOME_LOAN_REPAYMENT_AND_ACCOUNT = "KEY_HOME_LOAN_REPAYMENT_AND_ACCOUNT"
        private const val KEY_REPAYMENT_POSITION = "KEY_REPAYMENT_POSITION"

        /**
         * Stores the pair as a Serializable under the same key that repaymentAndAccount reads
         * back, and stores the position for the dismiss callback.
         */
        fun newInstance(alreadySetupRepayment: RepaymentAndAccount, repaymentPosition: Int): DirectDebitTileFragment {
            val fragment = DirectDebitTileFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_HOME_LOAN_REPAYMENT_AND_ACCOUNT, alreadySetupRepayment)
            bundle.putInt(KEY_REPAYMENT_POSITION, repaymentPosition)
            fragment.arguments = bundle
            return fragment
        }
    }

}
