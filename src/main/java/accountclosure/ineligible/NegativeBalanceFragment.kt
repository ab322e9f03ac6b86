/*
 * Shows a summary for the account selected in the shared AccountClosureViewModel and lets the user
 * go back, continue or cancel. The heading uses the account's nickname or product, and labelled
 * lines show its BSB, account number and account name. The account is read once in onCreate, and
 * the views are filled in onViewCreated. Two LiveData observers then drive the screen: one
 * switches the button label and the cancel visibility, and the other moves to the next step when
 * it emits false. The back control and system back track the same event but reset the closure
 * state differently.
 */
package accountclosure.ineligible

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import accounts2.getNicknameOrProduct
import app.accountclosure.AccountClosureViewModel
import app.resources5.ColorRes
import app.resources5.ResourceIds
import app.ui.binding.PaymentSummaryBinding
import app.util3.appendStyledText
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity
import au.com.valrevan.repository.accounts.model.Account
import app.core.BsbFormatter

/**
 * Fragment shown when account has negative balance.
 */
class NegativeBalanceFragment : AccountClosureFragment() {

    private var binding: PaymentSummaryBinding by viewLifecycleProperty()
    private lateinit var viewModel: AccountClosureViewModel
    /**
     * This must be set before bindViews runs, so a selected account has to exist in the view model
     * when the fragment is created.
     */
    lateinit var account: Account

    /**
     * The host must be AccountClosureActivity; the view model and the account are both set before
     * super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (context as AccountClosureActivity).accountClosureUseCaseComponent.inject(this)
        viewModel = ViewModelProvider(activity as AccountClosureActivity)
            .get(AccountClosureViewModel::class.java)
        viewModel.getSelectedAccount()?.let {
            account = it
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PaymentSummaryBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackEvent("savings_closure_negative_balance")

        bindViews()
        observeState()
    }

    private fun bindViews() {
        with(binding!!) {
            headingText.text = getString(ResourceIds.negativeBalanceHeading, account.getNicknameOrProduct())

            // Each labelled line is set only when its value is non-null, for example a null
            // accountName leaves titleText as inflated. The BSB goes into amountText, the account
            // number into subtitleText and the account name into titleText.
            BsbFormatter.formatBsb(account.bsb)?.let {
                amountText.text = buildLabelSpan(
                    getString(ResourceIds.bsbLabel),
                    it
                )
            }

            account.accountNumber?.let {
                subtitleText.text = buildLabelSpan(
                    getString(ResourceIds.accountNumberLabel),
                    it
                )
            }

            account.accountName?.let {
                titleText.text = buildLabelSpan(
                    getString(ResourceIds.accountNameLabel),
                    it
                )
            }

            // logoImage serves as the on-screen back control.
            logoImage.setOnClickListener { onBackClick(it) }
            secondaryButton.setOnClickListener { onContinueClick(it) }
            btnCancel.setOnClickListener { onCancelClick(it) }
        }
    }

    private fun onBackClick(v: View) {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        // Clears the closure accounts and reloads the steps flow, whereas system back calls
        // setClosureAccounts(null, true) instead.
        viewModel.clearClosureAccounts()
        viewModel.loadStepsFlow()
    }

    private fun onContinueClick(v: View) {
        viewModel.onContinue()
    }

    private fun onCancelClick(v: View) {
        viewModel.trackEvent("savings_closure_tap_cancel_button")
        (requireActivity() as AccountClosureActivity).finish()
    }

    override fun onBackPressed(): Boolean {
        viewModel.trackEvent("savings_closure_wizard_tap_goback_button")
        viewModel.setClosureAccounts(null, true)
        // Returns the base result, false.
        return super.onBackPressed()
    }

    private fun observeState() {
        // A true value shows the go-to-account label and hides cancel, false shows the continue
        // label and cancel, and null is ignored.
        viewModel.getCanContinue().observe(viewLifecycleOwner) { isLoading ->
            updateButtonsLoading(isLoading)
        }

        // Only a false value moves to the next step; true and null leave the screen unchanged.
        viewModel.getHasDebitBalance().observe(viewLifecycleOwner) { canContinue ->
            onLoadingChanged(canContinue)
        }
    }

    private fun updateButtonsLoading(isLoading: Boolean?) {
        isLoading?.let {
            binding!!.apply {
                secondaryButton.text = if (it) getString(ResourceIds.goToAccount) else getString(ResourceIds.continueLabel)
                btnCancel.setVisibleOrInvisible(!it)
            }
        }
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        isLoading?.let {
            if (!it) {
                viewModel.moveToNextStep()
            }
        }
    }

    /**
     * Appends the title, one space and then the content, each with its own colour; requireContext
     * means the fragment must be attached.
     */
    private fun buildLabelSpan(title: String, content: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            val ctx = requireContext()
            appendStyledText(ctx, title, ColorRes.labelTitle)
            append(" ")
            appendStyledText(ctx, content, ColorRes.labelValue)
        }
    }

    companion object {
        fun newInstance(): NegativeBalanceFragment {
            return NegativeBalanceFragment()
        }
    }
}
