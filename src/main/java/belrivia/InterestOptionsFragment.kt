/*
 * A step in a term deposit application where the user chooses whether interest goes back into the
 * term deposit or is paid to an account. The fragment inflates the shared base layout and adds its
 * own content view into the body. Clicks only report the chosen option to the view model. The view
 * model's uiState LiveData then drives renderAccountState, which fills in the account card and
 * restyles both buttons. Every onResume reports the screen and calls load, so data reloads each
 * time the screen comes back.
 */
package belrivia

import app.analytics5.ScreenTracker
import app.analytics5.Screen
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import au.com.valrevan.banking.oneclick.R
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.InterestOptionsViewModel
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.repository.termdeposit.model.InterestOptions
import au.com.valrevan.view.applyInsetsPadding
import app.util3.fadeIn
import au.com.valrevan.view.robotto.RobotoButton
import app.observers.ColorResolver
import design.R as DesignR
import javax.inject.Inject
import app.util3.CurrencyFormatter
import app.util3.ViewModelFactory
import androidx.core.view.isVisible
import app.util3.viewLifecycleProperty

class InterestOptionsFragment : TermDepositFragment() {

    /**
     * Set by inject in onAttachToContext. It must be set before viewModel is first read, because
     * the lazy delegate reads it then.
     */
    @Inject
    internal lateinit var interestOptionsViewModelFactory: ViewModelFactory<InterestOptionsViewModel>

    override val viewModel: InterestOptionsViewModel by viewModels<InterestOptionsViewModel> { interestOptionsViewModelFactory }
    private var binding by viewLifecycleProperty<FragmentBaseTermDepositApplicationBinding>()

    /**
     * Ids not matched here are ignored. The primary id does the same thing as the continue button.
     */
    override fun onButtonClick(buttonModelItem: ButtonModelItem) {
        when (buttonModelItem.id) {
            "id_term_deposit_button_primary" -> viewModel.onClickNext()
            "id_term_deposit_button_secondary" -> viewModel.onRefresh()
        }
    }

    /**
     * The hard cast throws if the host is not TermDepositApplicationActivity. Injection runs
     * before super, so the factory is already set for anything the base attach path does.
     */
    override fun onAttachToContext(context: Context) {
        (context as TermDepositApplicationActivity).component.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater)
        // Passing the container only supplies layout params. With attachToRoot false, the view is
        // attached solely through layoutBody.addView.
        inflater.inflate(R.layout.interest_options_content, container, false).apply {
            binding.layoutBody.addView(this)
        }

        // Only the error state and footer get bottom inset padding, which keeps them clear of the
        // system bars.
        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        binding.layoutFooter.applyInsetsPadding(bottom = true)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        ScreenTracker.setContext(Screen.m_td_interest_options)

        // This runs on every resume, not once per view, so returning to this step refetches the
        // state.
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.interest_options_title)
        // The buttons are found lazily and may be absent, hence the safe calls.
        termDepositButton?.setOnClickListener(::onTermDepositOptionClick)
        payToAccountButton?.setOnClickListener(::onPayToAccountClick)
        binding.included.button.setOnClickListener(::onContinueClicked)
        observeUiState()
        // Shows term deposit as selected until the first uiState arrives. renderAccountState then
        // replaces this with the view model's value.
        highlightInvestmentOption(InterestOptions.REINVESTMENT_OPTION_TERM_DEPOSIT.description)
    }

    private fun observeUiState() {
        viewModel
            .uiState
            .observe(viewLifecycleOwner, ::renderAccountState)
    }

    // Styles the chosen option's button as selected; the account card shows only for pay-to-account.
    private fun highlightInvestmentOption(investmentOption: String?) {
        // Only an exact match with the term deposit description takes this branch. Null or any
        // other string falls to the else branch and styles pay-to-account as selected.
        if (investmentOption == InterestOptions.REINVESTMENT_OPTION_TERM_DEPOSIT.description) {
            termDepositButton?.background = ColorResolver.getDrawable(
                requireContext(),
                R.drawable.selected_option_background
            )
            termDepositButton?.setTextColor(ColorResolver.getColor(requireContext(), DesignR.color.selected_option_text))
            payToAccountButton?.background = ColorResolver.getDrawable(
                requireContext(),
                R.drawable.unselected_option_background
            )
            payToAccountButton?.setTextColor(ColorResolver.getColor(requireContext(), DesignR.color.unselected_option_text))
        } else {
            termDepositButton?.background = ColorResolver.getDrawable(
                requireContext(),
                R.drawable.unselected_option_background
            )
            termDepositButton?.setTextColor(ColorResolver.getColor(requireContext(), DesignR.color.unselected_option_text))
            payToAccountButton?.background = ColorResolver.getDrawable(
                requireContext(),
                R.drawable.selected_option_background
            )
            payToAccountButton?.setTextColor(ColorResolver.getColor(requireContext(), DesignR.color.selected_option_text))
        }

        // The card needs an exact match with the pay-to-account description. For null or unknown
        // values the card is hidden even though the else branch styled pay-to-account.
        optionCard?.isVisible = investmentOption == InterestOptions.REINVESTMENT_OPTION_PAY_TO_ACCOUNT.description
    }

    /**
     * Runs on every emission, so the root fades in over 300 ms each time state changes, not only
     * on first load.
     */
    private fun renderAccountState(uiState: InterestOptionsViewModel.ViewModelState) {
        binding.root.fadeIn(300L, null)
        val account = uiState.sapAccount
        // When sapAccount is null, every account field passed to the views and format strings is
        // null.
        nicknameView?.text = account?.nickName
        bsbAndNumberView?.text = getString(
            R.string.bsb_account_number_format,
            account?.bsb,
            account?.accountNumber
        )
        balanceView?.text = getString(
            R.string.account_balance_format,
            CurrencyFormatter.formatAmountText(account?.balanceAmount)
        )
        accountNameView?.text = account?.accountName
        highlightInvestmentOption(uiState.investmentOption)
    }

    /**
     * Each getter calls findViewById on every access. It returns null whenever the fragment has no
     * view.
     */
    private val termDepositButton: RobotoButton?
        get() = view?.findViewById(R.id.term_deposit_button)

    private val payToAccountButton: RobotoButton?
        get() = view?.findViewById(R.id.pay_to_account_button)

    private val accountNameView: TextView?
        get() = view?.findViewById(R.id.account_name)

    private val nicknameView: TextView?
        get() = view?.findViewById(R.id.account_nickname)

    private val bsbAndNumberView: TextView?
        get() = view?.findViewById(R.id.account_bsb_number)

    private val balanceView: TextView?
        get() = view?.findViewById(R.id.account_balance)

    private val optionCard: CardView?
        get() = view?.findViewById(R.id.pay_to_account_card)

    /**
     * The highlight is not changed here. It updates only when the view model emits a new uiState.
     */
    private fun onTermDepositOptionClick(view: View) {
        viewModel.setInvestmentOption(InterestOptions.REINVESTMENT_OPTION_TERM_DEPOSIT.description)
    }

    private fun onPayToAccountClick(view: View) {
        viewModel.setInvestmentOption(InterestOptions.REINVESTMENT_OPTION_PAY_TO_ACCOUNT.description)
    }

    /**
     * Same action as the primary button id in onButtonClick.
     */
    private fun onContinueClicked(view: View) {
        viewModel.onClickNext()
    }
}
