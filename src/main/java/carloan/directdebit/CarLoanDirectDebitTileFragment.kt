package carloan.directdebit

import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import app.carloan.repayment.CarLoanViewModel
import app.carloan.repayment.RepaymentToast
import app.carloan.repayment.RepaymentUiState
import au.com.valrevan.databinding.FragmentDirectDebitTileBinding
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import app.util2.isAtLeastAndroid13
import repayment.dashboard.RepaymentTileAdapterCallback
import app.di4.DaggerAppComponent as DaggerCarLoanComponent
import app.dashboard.feature.isNotificationV21Dismiss
import app.core.FeatureFlags
import app.util3.formatBigDecimal
import app.resources5.ColorRes
import app.resources5.ResourceIds
import app.util3.ConsumableHolder as Consumable
import app.util3.ViewModelFactory
import util.appendStyledText
import util.convertDateWithZones
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import javax.inject.Inject

/**
 * A Fragment for handling car loan direct debit tiles.
 */
class CarLoanDirectDebitTileFragment : Fragment() {

    companion object {
        private const val KEY_CAR_LOAN_REPAYMENT_AND_ACCOUNT = "KEY_CAR_LOAN_REPAYMENT_AND_ACCOUNT"
        private const val KEY_REPAYMENT_POSITION = "KEY_REPAYMENT_POSITION"

        /**
         * Creates a new instance of the CarLoanDirectDebitTileFragment.
         *
         * @param repaymentAndAccount The account to associate with this fragment.
         * @param repaymentPosition The position of the repayment in a list.
         * @return A new instance of the fragment.
         */
        fun newInstance(
            repaymentAndAccount: RepaymentAndAccount,
            repaymentPosition: Int,
        ): CarLoanDirectDebitTileFragment = CarLoanDirectDebitTileFragment().apply {
            val bundle = Bundle().apply {
                putSerializable(KEY_CAR_LOAN_REPAYMENT_AND_ACCOUNT, repaymentAndAccount)
                putInt(KEY_REPAYMENT_POSITION, repaymentPosition)
            }
            // Passing data through arguments lets it survive fragment recreation;
            // RepaymentAndAccount must therefore be Serializable.
            arguments = bundle
        }
    }

    // Position of the repayment in the list, read from the arguments.
    private val repaymentPosition: Int
        get() = requireArguments().getInt(KEY_REPAYMENT_POSITION)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CarLoanViewModel>

    /**
     * The delegate is lazy, so the factory is first read on first use of viewModel, after
     * injection in onCreate.
     */
    private val viewModel: CarLoanViewModel by viewModels(
        factoryProducer = { viewModelFactory },
    )

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * View binding for the fragment's layout.
     */
    private var binding by viewLifecycleProperty<FragmentDirectDebitTileBinding>()

    // Optional listener for notifying the adapter of data changes.
    private var listener: RepaymentTileAdapterCallback? = null

    /**
     * Sets the listener of the fragment.
     *
     * @param listener The listener to be set.
     */
    fun setListener(listener: RepaymentTileAdapterCallback?) {
        this.listener = listener
    }

    /**
     * Injects the dependencies before the fragment is created.
     *
     * @param savedInstanceState Bundle containing the saved state, if available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit factory and feature flags are set
        // before anything during restoration can read them.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    private fun injectDependencies() {
        DaggerCarLoanComponent.builder()
            .appComponent(getAppComponent(requireActivity()))
            .build()
            .inject(this)
    }

    /**
     * Inflates the view for this fragment.
     *
     * @param inflater  LayoutInflater to use to inflate the view.
     * @param container Optional parent view.
     * @param savedInstanceState Optional saved instance state, can be used to restore the fragment state.
     * @return The root view of the inflated layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment and set up view binding.
        binding = FragmentDirectDebitTileBinding.inflate(inflater)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_notification_review_button, binding.setupManageDirectDebitButton)
        return binding.root
    }

    /**
     * Called when the fragment is visible to the user.
     */
    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    /**
     * Called after the view has been created.
     *
     * @param view               The view that has been created.
     * @param savedInstanceState Optional saved instance state, can be used to restore the fragment state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadRepaymentDetails()
        observeUiState()
    }

    private fun observeUiState() {
        // Observing with viewLifecycleOwner ties updates to the view, so handleUiState never
        // touches binding after the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, ::handleUiState)
    }

    private fun handleUiState(repaymentUiState: RepaymentUiState?) {
        when (repaymentUiState) {
            null -> Unit
            else -> {
                handleDismissTileState(repaymentUiState.dismissTileEvent)
            }
        }
    }

    private fun handleDismissTileState(dismissTileState: Consumable<RepaymentToast?>) {
        // The event is read through take() rather than a direct value, and only the two toast
        // types act; anything else, including null, is ignored.
        when (val event = dismissTileState.take()) {
            is RepaymentToast.ErrorToast -> event.showToast(requireActivity())
            is RepaymentToast.SuccessToast -> {
                // The adapter is told first, with this tile's position, so it can drop the tile;
                // with no listener set, the success toast still shows but the list is not updated.
                listener?.notifyTileDismissed(event.settings, repaymentPosition)
                event.showToast(requireContext())
            }
            else -> Unit
        }
    }

    /**
     * Dismiss the tile for a specific account.
     *
     * @param view The view that triggered the click action.
     */
    private fun dismissTile(view: View) {
        // The outcome arrives through uiState as a dismissTileEvent, handled in
        // handleDismissTileState.
        viewModel.onDismissTile(getRepaymentAndAccount())
    }

    /**
     * Extracts the `RepaymentAndAccount` object from the fragment's arguments.
     * This method supports both older and newer Android versions by checking the SDK version.
     *
     * @return The `RepaymentAndAccount` object retrieved from the arguments.
     * @throws IllegalArgumentException If the `RepaymentAndAccount` object is not found or cannot be extracted.
     */
    private fun getRepaymentAndAccount(): RepaymentAndAccount {
        val args = requireArguments()
        // API 33 and above use the typed overload; older versions cast with as?, so a value of the
        // wrong type becomes null instead of throwing.
        val repaymentAndAccount = if (isAtLeastAndroid13()) {
            args.getSerializable(
                KEY_CAR_LOAN_REPAYMENT_AND_ACCOUNT,
                RepaymentAndAccount::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable(KEY_CAR_LOAN_REPAYMENT_AND_ACCOUNT) as? RepaymentAndAccount
        }

        // Throws IllegalArgumentException when the argument is missing or is not a
        // RepaymentAndAccount, unlike loadRepaymentDetails, which just returns.
        return requireNotNull(repaymentAndAccount)
    }

    /**
     * Handles the click event.
     *
     * @param view The view that triggered the click action.
     */
    private fun onDismissButtonClicked(view: View) {
        dismissTile(view)
    }

    /**
     * Sets up the dismiss button visibility and click listener.
     */
    private fun setupDismissButton() {
        val button = binding.dismissButton
        val isEnabled = featureFlagManager.isNotificationV21Dismiss()
        button.isVisible = isEnabled
        // The click listener is attached only when the flag is on; a hidden button keeps whatever
        // listener it had.
        if (isEnabled) {
            button.setOnClickListener(::onDismissButtonClicked)
        }
    }

    /**
     * Handles the click event.
     *
     * @param view The view that triggered the click action.
     */
    private fun onDirectDebitActivityClicked(account: RepaymentAndAccount, view: View) {
        openDirectDebitActivity(account, view)
    }

    /**
     * Loads repayment details from the fragment's arguments and handles different scenarios.
     * Depending on whether direct debit is set up or not, different actions are taken.
     */
    private fun loadRepaymentDetails() {
        val account = if (isAtLeastAndroid13()) {
            arguments?.getSerializable(
                KEY_CAR_LOAN_REPAYMENT_AND_ACCOUNT,
                RepaymentAndAccount::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable(KEY_CAR_LOAN_REPAYMENT_AND_ACCOUNT) as? RepaymentAndAccount
        } ?: return

        // A null or empty direct debit list both count as not set up, so the tile shows days until
        // due instead.
        val isDirectDebitSet = !account.repayment.directDebitDetails.isNullOrEmpty()
        setupManageDirectDebitButton(isDirectDebitSet, account)

        when (isDirectDebitSet) {
            true -> showDirectDebitText(account)
            else -> showDaysUntilDue(account)
        }
        // Runs only when the account was found, after the label is filled.
        setupDismissButton()
    }

    /**
     * Sets up a "Manage Direct Debit" button with the appropriate text and click listener.
     *
     * @param isDirectDebitSet    Indicates whether the button should be for managing an existing Direct Debit
     *                          arrangement (`true`) or setting up a new one (`false`).
     * @param repaymentAndAccount A data class containing information about the repayment and associated account.
     */
    private fun setupManageDirectDebitButton(
        isDirectDebitSet: Boolean,
        repaymentAndAccount: RepaymentAndAccount,
    ) = binding.run {
        val buttonText = when (isDirectDebitSet) {
            true -> getString(ResourceIds.direct_debit_manage)
            false -> getString(ResourceIds.direct_debit_set_up)
        }
        this.setupManageDirectDebitButton.text = buttonText
        this.setupManageDirectDebitButton.setOnClickListener { view ->
            onDirectDebitActivityClicked(repaymentAndAccount, view)
        }
    }

    /**
     * Opens the CarLoanDirectDebitActivity for the given account.
     */
    private fun openDirectDebitActivity(account: RepaymentAndAccount, view: View) {
        startActivity(CarLoanDirectDebitActivity.createIntent(requireContext(), account))
    }

    /**
     * Displays information about a car loan repayment, including the total repayment amount and the direct debit payment details.
     *
     * @param account The account associated with the repayment.
     */
    private fun showDirectDebitText(account: RepaymentAndAccount) = binding.label.apply {
        val carLoanDirectDebitActivity = account.repayment
        val repaymentDate = carLoanDirectDebitActivity.repaymentDueDate
        // Converts the stored "yyyy-MM-dd" date to a short month form; showDaysUntilDue uses the
        // full month name ("dd MMMM yyyy") instead.
        val formattedRepaymentDate =
            repaymentDate.convertDateWithZones(
                fromFormat = "yyyy-MM-dd",
                toFormat = "dd MMM yyyy",
            )
        // A null repayment frequency formats as an empty string, which leaves two spaces before
        // "total payment".
        text = buildAmountText(formatTotalRepayment(account))
            .appendStyledText(
                context = requireContext(),
                text = " %s total payment will be direct debited on or before ".format(carLoanDirectDebitActivity.repaymentFrequency ?: ""),
                primaryColor = ColorRes.body,
            )
            .appendStyledText(
                context = requireContext(),
                text = formattedRepaymentDate,
                primaryColor = ColorRes.highlight,
            )
    }

    /**
     * A missing amount becomes a single space, so the amount line in buildAmountText is still
     * present and the layout keeps its shape.
     */
    private fun formatTotalRepayment(repaymentAndAccount: RepaymentAndAccount) =
        repaymentAndAccount.repayment.carLoanTotalRepayment?.amount
            ?.formatBigDecimal()
            ?: " "

    /**
     * Displays the due date message for a repayment.
     *
     * @param account The account and repayment information.
     */
    private fun showDaysUntilDue(account: RepaymentAndAccount) = binding.label.apply {
        val daysUntilText = account.repayment.run {
            // 0 reads "today" and 1 reads "tomorrow"; any other value, including a negative one,
            // reads as "N days", e.g. 5 gives "5 days".
            when (val daysUntil = viewModel.daysUntilRepayment(repaymentDueDate)) {
                0 -> "today"
                1 -> "tomorrow"
                else -> "$daysUntil days"
            }
        }
        val carLoanDirectDebitActivity = account.repayment
        text = buildAmountText(formatTotalRepayment(account))
            .appendStyledText(
                context = requireContext(),
                text = " %s total payment is due in %s on ".format(carLoanDirectDebitActivity.repaymentFrequency ?: "", daysUntilText),
                primaryColor = ColorRes.body,
            )
            .appendStyledText(
                context = requireContext(),
                text = carLoanDirectDebitActivity.repaymentDueDate.convertDateWithZones(
                    fromFormat = "yyyy-MM-dd",
                    toFormat = "dd MMMM yyyy",
                ),
                primaryColor = ColorRes.highlight,
            )
    }

    /**
     * Builds the title and amount on two lines; callers append the rest of the sentence after the
     * amount.
     */
    private fun buildAmountText(amountText: String): SpannableStringBuilder {
        return SpannableStringBuilder()
            .appendStyledText(
                context = requireContext(),
                text = "Car Loan Payment due",
                primaryColor = ColorRes.title,
            )
            .append("\n")
            .appendStyledText(
                context = requireContext(),
                text = amountText,
                primaryColor = ColorRes.highlight,
            )
    }
}
