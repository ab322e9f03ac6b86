/*
 * Shows one credit-card repayment tile. It reads a RepaymentAndAccount, an optional
 * RepaymentConfig and a position from its arguments, fills the tile's texts and buttons from them,
 * and sends button taps to the view model or to the dashboard fragment found by tag. The arguments
 * must be set through newInstance before the fragment is used, because the getters for the
 * repayment and the position re-read them on every access and throw when they are absent.
 * Injection happens in onCreate. onViewCreated then starts observing the view model's state and
 * populates the views. A dismiss click goes to the view model, and the result comes back through
 * handleDismissState, which tells the listener and shows a toast.
 */
package au.com.valrevan.creditcard.repayment

import accountutil.AccountLabels.displayNickName
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.accounts.model.RepaymentConfig
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.repository.statement.model.StatementPaymentDetails
import app.carloan.repayment.RepaymentToast
import app.carloan.repayment.RepaymentUiState
import app.util3.ConsumableHolder as Consumable
import app.util3.ViewModelFactory
import app.util3.DateUtils.convertDate
import app.util3.getAppComponent
import app.util3.DateUtils.diffFromToday
import app.util3.DateUtils.formatBalance
import app.util3.viewLifecycleProperty
import app.loyalty.reward.DashboardFragment as DashBoardFragment
import databinding.FragmentCreditCardRepaymentTileBinding
import design.R
import app.di4.DaggerAppComponent
import app.dashboard.analytics.DashboardEventFactory
import app.core.FeatureFlags as FeatureFlagManager
import app.dashboard.feature.isNotificationV21Dismiss
import analytics2.Analytics
import repayment.dashboard.RepaymentTileAdapterCallback
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk as CustomAttributeTracker
import app.util2.isAtLeastAndroid13
import app.creditcard.repayment.CreditCardRepaymentViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

class RepaymentTileFragment : Fragment() {

    /**
     * Used lazily by the viewModels delegate, so it must be injected before viewModel is first
     * read in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CreditCardRepaymentViewModel>

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    private val viewModel: CreditCardRepaymentViewModel by viewModels { viewModelFactory }

    /**
     * Tied to the view lifecycle by viewLifecycleProperty and assigned in onCreateView, so it is
     * only usable while the view exists.
     */
    private var binding: FragmentCreditCardRepaymentTileBinding by viewLifecycleProperty()

    /**
     * Stays null until setListener is called; while it is null, a successful dismiss still shows
     * its toast but no one is notified.
     */
    private var listener: RepaymentTileAdapterCallback? = null

    /**
     * Needs the fragment to be attached, because it builds the component from the host activity's
     * app component.
     */
    private fun injectDependencies() {
        DaggerAppComponent
            .builder()
            .appComponent(requireActivity().getAppComponent())
            .build()
            .inject(this)
    }

    companion object {
        private const val KEY_REPAYMENT_AND_ACCOUNT = "KEY_REPAYMENT_AND_ACCOUNT"
        private const val KEY_CREDIT_CARD_REPAYMENT_CONFIG = "KEY_CREDIT_CARD_REPAYMENT_CONFIG"
        private const val KEY_REPAYMENT_POSITION = "KEY_REPAYMENT_POSITION"

        /**
         * repaymentConfig may be null; populateViews then treats both of its display flags as
         * false.
         */
        fun newInstance(
            repaymentAndAccount: RepaymentAndAccount,
            repaymentConfig: RepaymentConfig?,
            repaymentPosition: Int
        ): RepaymentTileFragment {

            return RepaymentTileFragment().apply {
                val startArguments = Bundle()
                startArguments.putSerializable(KEY_REPAYMENT_AND_ACCOUNT, repaymentAndAccount)
                startArguments.putSerializable(KEY_CREDIT_CARD_REPAYMENT_CONFIG, repaymentConfig)
                startArguments.putInt(KEY_REPAYMENT_POSITION, repaymentPosition)
                arguments = startArguments
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the lateinit fields are set before any later lifecycle
        // step reads them.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    private fun observeUiState() {
        // Observes with viewLifecycleOwner, which matches the binding's lifetime, so updates stop
        // once the view is destroyed.
        viewModel.getState().observe(viewLifecycleOwner) {
            handleUiState(it)
        }
    }

    private fun handleUiState(repaymentUiState: RepaymentUiState?) {
        // A null state is ignored, so only a non-null state reaches the dismiss handling.
        if (repaymentUiState == null) return
        handleDismissState(repaymentUiState.dismissTileEvent)
    }

    private fun handleDismissState(dismissTileState: Consumable<RepaymentToast?>) {
        // Whatever take() yields decides the branch; a null result does nothing.
        when (val suc = dismissTileState.take()) {
            is RepaymentToast.SuccessToast -> {
                // On success, the listener receives the settings and this tile's position, so it
                // can remove the right tile, and then the toast is shown.
                listener?.notifyTileDismissed(
                    suc.settings,
                    repaymentPosition
                )
                suc.showToast(requireContext())
            }

            is RepaymentToast.ErrorToast -> {
                // An error only shows a toast, and the tile stays in place.
                suc.showToast(requireActivity())
            }

            null -> Unit
        }
    }

    private fun setupDismissButton() {
        // The feature flag controls visibility, and the click listener is attached only when the
        // button is shown.
        binding.dismissButton.isVisible = featureFlagManager.isNotificationV21Dismiss()

        if (binding.dismissButton.isVisible) {
            binding.dismissButton.setOnClickListener {
                // Passes the repayment from the arguments; the outcome comes back through the
                // observed state, not as a return value.
                viewModel.onDismissTile(repaymentAndAccount)
            }
        }
    }

    private fun populateViews() {
        // getSerializable(String, Class) is only available from Android 13
        val repaymentConfig = arguments?.let { bundle ->
            if (isAtLeastAndroid13()) {
                bundle.getSerializable(KEY_CREDIT_CARD_REPAYMENT_CONFIG, RepaymentConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(KEY_CREDIT_CARD_REPAYMENT_CONFIG) as? RepaymentConfig
            }
        }

        // Both flags default to false when the config is null; they choose which variant of the
        // amounts the Repayment getters return.
        val displayTotalAmountDueWithOverLimitOverDueAmount =
            repaymentConfig?.minDueIncludeOverDueAndOverLimit ?: false
        val displayCurrentBalanceAmountWithOverLimitOverDueAmount =
            repaymentConfig?.closingBalanceIncludeOverDueAndOverLimit ?: false
        val repayment = repaymentAndAccount.repayment
        val to = repaymentAndAccount.repaymentToAccount
        val toDisplayName = displayNickName(to.nickname, to.product.productName)
        val paymentDueDate = repayment.repaymentDueDate
        val formattedDueDate = convertDate(
            paymentDueDate,
            "yyyy-MM-dd", "dd MMM yyyy"
        )
        // buildDueDateMessage treats negative values as days past the due date and positive values
        // as days still to go.
        val daysDifference = diffFromToday(paymentDueDate, TimeUnit.DAYS)

        // Two cases: if the minimum due is already paid, the tile shows repayments made and the
        // remaining balance; otherwise it shows the remaining minimum due. The same flag decides
        // both the check and the minimum-due amount.
        binding.unitText.text =
            if (repayment.isTotalMinimumDueAlreadyPaid(displayTotalAmountDueWithOverLimitOverDueAmount)) {
                // In the paid case, captionOne shows the total repayments made, while the message
                // reports the remaining balance.
                val balance = formatBalance(
                    repayment.getTotalRemainingBalance(
                        displayCurrentBalanceAmountWithOverLimitOverDueAmount
                    )
                )
                binding.captionTwo.text = getString(R.string.due_entered)
                binding.captionOne.text = formatBalance(repayment.totalRepaymentsMade)
                buildDueDateMessage(
                    toDisplayName,
                    getString(R.string.balance),
                    balance,
                    daysDifference,
                    formattedDueDate
                )
            } else {
                // In the unpaid case, the same formatted remaining minimum due appears in both
                // captionOne and the message.
                val remainingBalance = formatBalance(
                    repayment
                        .getTotalRemainingMinimumDue(displayTotalAmountDueWithOverLimitOverDueAmount)
                )
                binding.captionTwo.text = getString(R.string.minimum_due)
                binding.captionOne.text = remainingBalance
                buildDueDateMessage(
                    toDisplayName,
                    getString(R.string.remaining_amount),
                    remainingBalance,
                    daysDifference,
                    formattedDueDate
                )
            }
        binding.labelOne.text = getString(R.string.due_on)
        // The closing balance uses the same closing-balance flag as the remaining balance in the
        // paid case.
        binding.labelTwo.text =
            formatBalance(repayment.getClosingBalance(
                displayCurrentBalanceAmountWithOverLimitOverDueAmount
            ))
        // Exactly one payment button is visible: a direct payment when there is an account to
        // repay from, and payment options otherwise.
        if (repaymentAndAccount.hasAccountToRepayFrom) {
            binding.ccPaymentOptionsButton.isVisible = false
            binding.ccMakePaymentButton.isVisible = true
        } else {
            binding.ccPaymentOptionsButton.isVisible = true
            binding.ccMakePaymentButton.isVisible = false
        }

        binding.ccMakePaymentButton.setOnClickListener {
            // The analytics event is tracked before the payment details are opened.
            analytics.trackEvent(DashboardEventFactory.CcrFromDashboard())
            openPaymentDetails(repayment, to)
        }
        binding.ccPaymentOptionsButton.setOnClickListener {
            analytics.trackEvent(DashboardEventFactory.CcrPaymentOptions())
            // Requires a fragment tagged "DashBoardFragment" in the activity's fragment manager;
            // the non-null cast throws if it is missing or of another type.
            val fragment =
                requireActivity()
                    .supportFragmentManager
                    .findFragmentByTag("DashBoardFragment")
                        as DashBoardFragment

            fragment.openPaymentOptions(to, binding.parent)
        }
        // Runs last, after the payment buttons are set up.
        setupDismissButton()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreditCardRepaymentTileBinding.inflate(inflater)
        // Both payment buttons are attached to the same custom attribute, so either one is tracked
        // under the same key.
        CustomAttributeTracker.attachView(BcCustomAttribute.bc_notification_review_button, binding.ccMakePaymentButton)
        CustomAttributeTracker.attachView(BcCustomAttribute.bc_notification_review_button, binding.ccPaymentOptionsButton)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observation starts before the views are populated, and both run each time a new view is
        // created.
        observeUiState()
        populateViews()
    }

    /**
     * Reads the bundle again on every access, because it is not cached. It uses the typed
     * getSerializable on Android 13 and up and a cast on older versions, and a missing value
     * throws IllegalArgumentException.
     */
    private val repaymentAndAccount: RepaymentAndAccount
        get() {
            val bundle = requireArguments()
            val value = if (isAtLeastAndroid13()) {
                bundle.getSerializable(KEY_REPAYMENT_AND_ACCOUNT, RepaymentAndAccount::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(KEY_REPAYMENT_AND_ACCOUNT) as? RepaymentAndAccount
            }
            return value ?: throw IllegalArgumentException("Required value was null.")
        }

    /**
     * Read the same way as repaymentAndAccount, with the boxed Integer class for the typed lookup;
     * a null result throws IllegalArgumentException.
     */
    private val repaymentPosition: Int
        get() {
            val bundle = requireArguments()
            val value = if (isAtLeastAndroid13()) {
                bundle.getSerializable(KEY_REPAYMENT_POSITION, Int::class.javaObjectType)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(KEY_REPAYMENT_POSITION) as? Int
            }
            return value ?: throw IllegalArgumentException("Required value was null.")
        }

    /**
     * Chooses one of five message strings from the day difference, bolds a tail of the message
     * that depends on the branch, and then bolds the amount. Every offset assumes the string
     * resource places the parts at those positions.
     */
    @Suppress("LongParameterList")
    private fun buildDueDateMessage(
        cardName: String,
        remainingAmountDescription: String,
        formattedRemainingAmount: String,
        daysFromToday: Int,
        formattedDate: String
    ): SpannableString {

        val boldSpannedDueDateString: SpannableString = when {

            // More than one day overdue: for example, -5 passes 5 as the count, and the last
            // formattedDate.length characters are bolded, which assumes the date ends the message.
            daysFromToday < -1 -> {

                val message = resources.getString(
                    R.string.due_in_past,
                    cardName,
                    remainingAmountDescription,
                    formattedRemainingAmount,
                    abs(daysFromToday),
                    formattedDate
                )

                SpannableString(message).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        length - formattedDate.length,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // Exactly one day overdue: no count or date is passed, and the last 9 characters are
            // bolded.
            daysFromToday == -1 -> {

                val longMessage = resources.getString(
                    R.string.due_was_yesterday,
                    cardName,
                    remainingAmountDescription,
                    formattedRemainingAmount
                )

                SpannableString(longMessage).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        length - 9,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // Due today: the last 5 characters are bolded.
            daysFromToday == 0 -> {

                val longMessage = resources.getString(
                    R.string.due_is_today,
                    cardName,
                    remainingAmountDescription,
                    formattedRemainingAmount
                )

                SpannableString(longMessage).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        length - 5,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // Due tomorrow: the last 8 characters are bolded.
            daysFromToday == 1 -> {

                val longMessage = resources.getString(
                    R.string.due_is_tomorrow,
                    cardName,
                    remainingAmountDescription,
                    formattedRemainingAmount
                )

                SpannableString(longMessage).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        length - 8,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            else -> {

                // Two or more days ahead: the count is passed as given, and the trailing date is
                // bolded as in the overdue case.
                val message = resources.getString(
                    R.string.due_in_future,
                    cardName,
                    remainingAmountDescription,
                    formattedRemainingAmount,
                    daysFromToday,
                    formattedDate
                )

                SpannableString(message).apply {
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        length - formattedDate.length,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // Bold the remaining amount, which the message places 22 characters after the card name
        boldSpannedDueDateString.setSpan(
            StyleSpan(Typeface.BOLD),
            cardName.length + 22,
            cardName.length + 22 + formattedRemainingAmount.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // For example, a 10-character card name and a 9-character amount bold the range 32 to 41,
        // on top of the tail span set above.
        return boldSpannedDueDateString
    }

    /**
     * Computes the amount as closing balance minus repayments made minus pending. For example,
     * 1000 − 300 − 200 gives 500. The safe calls leave the amount null when the closing balance or
     * its amount is null.
     */
    private fun openPaymentDetails(repayment: Repayment, toAccount: Account) {
        val bundle = Bundle()

        bundle.putSerializable(
            "extra_payment_details",
            StatementPaymentDetails(
                toAccount.id,
                amount = repayment
                    .closingBalanceAmount
                    ?.amount
                    ?.subtract(repayment.repaymentsMadeAmount?.amount)
                    ?.subtract(repayment.pendingAmount?.amount),
                isCreditCardRepayment = true
            )
        )

        // The quick_action value and the code 1035 passed below are given without further meaning
        // here; the dashboard's handleQuickActionResult interprets them.
        bundle.putInt("quick_action", 1)

        val data = Intent()
        data.putExtras(bundle)

        val fragment =
            requireActivity()
                .supportFragmentManager
                .findFragmentByTag("DashBoardFragment")
                    as DashBoardFragment

        // Passes the intent to the dashboard fragment as if an activity had returned RESULT_OK
        // with it, so no activity result round trip takes place.
        fragment.handleQuickActionResult(
            1035,
            Activity.RESULT_OK,
            data
        )
    }

    /**
     * Replaces any earlier listener; passing null stops dismiss notifications.
     */
    fun setListener(listener: RepaymentTileAdapterCallback?) {
        this.listener = listener
    }
}
