/*
 * Shows a card from the Account in the fragment's arguments: its name line, its holder, a banner
 * and a row for each action ManageCardV2ViewModel offers. onViewCreated fills the header, starts
 * observing the view model's three LiveData streams and then asks it to load. Option rows and
 * banner buttons either start card activities or call back into the view model. The view model
 * answers through the same streams: action events change the banner or message, and eligibility
 * results choose the next flow fragment. Flow fragments are shown through the host
 * ManageCardActivity.
 */
package managecard

import analytics2.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.activatecard.ActivateCardV2IntentData
import app.activation.di.CardActivityComponent
import app.core.FeatureFlags
import app.intents2.IntentNavigator
import app.layout.FragmentManageCardBinding
import app.util2.isAtLeastAndroid13
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import app.wallpaper.WallpaperFragment
import au.com.valrevan.R
import au.com.valrevan.cards.helper.AndroidPayHelperContract
import au.com.valrevan.cards.activation.v2.ActivateCardV2Activity
import au.com.valrevan.cards.view.activity.AddToAndroidPayTransparentActivity
import au.com.valrevan.cards.view.activity.LockCardPopUpActivity
import au.com.valrevan.cards.view.activity.ManageCardActivity
import au.com.valrevan.cards.view.activity.SetCardPinActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.repository.cards.model.isCredit
import fenroria.fragments.AchFragment
import fenroria.fragments.ReplaceCardFragment
import javax.inject.Inject

/**
 * The card management screen that ManageCardActivity opens for its account: the card, its
 * dispatch banner and the actions ManageCardV2ViewModel offers for the card's status. As the
 * flow's first screen it is the AndroidPayHelperContract on which back closes the activity.
 */
class ManageCardFragment : WallpaperFragment(), AndroidPayHelperContract {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ManageCardV2ViewModel>

    val viewModel: ManageCardV2ViewModel by viewModels { viewModelFactory }

    private var binding: FragmentManageCardBinding by viewLifecycleProperty()

    /**
     * Android 13 and later use the typed getSerializable; older versions cast the result of the
     * deprecated call. Either way the result is null if there are no arguments or the stored value
     * is not an Account.
     */
    val account: Account?
        get() = if (isAtLeastAndroid13()) arguments?.getSerializable(ManageCardActivity.ACCOUNT_KEY, Account::class.java)
        else @Suppress("DEPRECATION") (arguments?.getSerializable(ManageCardActivity.ACCOUNT_KEY) as? Account)

    private val inAppCard: InAppCard?
        get() = if (isAtLeastAndroid13()) arguments?.getSerializable(IN_APP_CARD_KEY, InAppCard::class.java)
        else @Suppress("DEPRECATION") (arguments?.getSerializable(IN_APP_CARD_KEY) as? InAppCard)

    /**
     * Injection runs before super.onCreate, so the lateinit fields and the factory that the lazy
     * viewModel needs are set before any later lifecycle step reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CardActivityComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .build()
            .injectIntoPinFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentManageCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val card = account?.card
        // For example, productName "Platinum" and cardNumber "1234567812345678" give "Platinum
        // •••• 5678". With no card, only accountName is used, and with neither, the text is empty.
        // A number shorter than four digits is shown whole.
        binding.cardName.text = listOfNotNull(card?.productName ?: account?.accountName, card?.cardNumber?.takeLast(4)?.let { "•••• $it" }).joinToString(" ")
        binding.cardHolder.text = card?.cardHolderName.orEmpty()

        viewModel.getManageOptions().observe(viewLifecycleOwner, ::showOptions)
        // Only a non-null take() result reaches onCardActionEvent.
        viewModel.getCardActionEvents().observe(viewLifecycleOwner) { holder ->
            holder.take()?.let(::onCardActionEvent)
        }
        // An error takes priority over a response. A response whose reasonCode is ACH_REASON opens
        // AchFragment, and any other response opens the replace-card flow. If both are null,
        // nothing happens.
        viewModel.getEligibilityResult().observe(viewLifecycleOwner) { (response, error) ->
            when {
                error != null -> binding.message.setText(R.string.eligibility_error)
                response?.reasonCode == ACH_REASON -> showFlowFragment(AchFragment())
                response != null -> showReplaceCard()
            }
        }
        // The observers are attached above before these loads ask for the data they deliver.
        viewModel.loadManageOptions(account, inAppCard)
        viewModel.loadCardDetails(account)
    }

    /**
     * Each emission clears the rows and hides the banner first, so a new list replaces the old one
     * instead of adding to it. CardScreen is tested before its parent type CardScreenState, so it
     * is not swallowed by that branch. A state with no label gets no row.
     */
    private fun showOptions(options: List<CardState?>) {
        binding.options.removeAllViews()
        binding.banner.visibility = View.GONE
        options.filterNotNull().forEach { option ->
            when (option) {
                is CardState.CardScreenState.CardScreen -> showBanner(option)
                is CardState.CardScreenState -> Unit
                else -> optionLabel(option)?.let { label -> addOption(label) { onOptionClicked(option) } }
            }
        }
    }

    private fun showBanner(screen: CardState.CardScreenState.CardScreen) {
        binding.banner.visibility = View.VISIBLE
        // A missing title or message id leaves that text empty rather than keeping the previous
        // banner's text.
        binding.bannerTitle.text = screen.titleId?.let(::getString).orEmpty()
        binding.bannerMessage.text = screen.messageId?.let(::getString).orEmpty()
        // The primary button goes to onCardAction and the secondary button to onSecondaryAction,
        // each with the current account.
        bindBannerButton(binding.bannerPrimary, screen.primaryButton) { viewModel.onCardAction(it, account) }
        bindBannerButton(binding.bannerSecondary, screen.secondaryButton) { viewModel.onSecondaryAction(it, account) }
    }

    private fun bindBannerButton(view: TextView, button: DispatchCardBannerButton?, onClick: (CardBannerAction) -> Unit) {
        // Visibility is set before the null return, so a button left over from a previous banner
        // is hidden when the new banner has none.
        view.visibility = if (button == null) View.GONE else View.VISIBLE
        button ?: return
        view.text = getString(button.labelId)
        view.setOnClickListener { onClick(button.action) }
    }

    /**
     * Each listed state maps to the label of its row. These match one-to-one the branches of
     * onOptionClicked. Any other state returns null, and showOptions then adds no row.
     */
    private fun optionLabel(option: CardState): Int? = when (option) {
        CardState.ErrorCardState -> R.string.add_to_wallet
        CardState.LoadingCardState -> R.string.card_activate_card
        CardState.ChangePinCardState -> R.string.card_change_pin
        CardState.CancelledCardState -> R.string.lock_card
        CardState.BlockedCardState -> R.string.unlock_card
        CardState.SuccessCardState -> R.string.replace_card
        CardState.EmptyCardState -> R.string.card_expired
        else -> null
    }

    private fun addOption(label: Int, onClick: () -> Unit) {
        // The row is inflated without being attached and then added explicitly. The cast requires
        // the row layout's root to be a TextView.
        val row = layoutInflater.inflate(R.layout.item_h28mc_card_option, binding.options, false) as TextView
        row.setText(label)
        row.setOnClickListener { onClick() }
        binding.options.addView(row)
    }

    private fun onOptionClicked(option: CardState) {
        // A click does nothing when the arguments hold no account or the account has no card.
        val account = account ?: return
        val card = account.card ?: return
        val context = requireContext()
        when (option) {
            CardState.ErrorCardState -> startActivity(AddToAndroidPayTransparentActivity.createIntent(context, card.id))
            // Activation goes through the view model, the same call as the banner's primary
            // button, and comes back as an ActivateCard event.
            CardState.LoadingCardState -> viewModel.onCardAction(CardBannerAction.ACTIVATE_CARD, account)
            CardState.ChangePinCardState -> startActivity(SetCardPinActivity.createIntent(context, card))
            CardState.CancelledCardState -> startActivity(LockCardPopUpActivity.createLockIntent(context, card))
            CardState.BlockedCardState -> startActivity(LockCardPopUpActivity.createUnlockIntent(context, card))
            CardState.SuccessCardState -> onReplaceCard(account)
            else -> Unit
        }
    }

    /** A credit card is checked for eligibility first (an additional holder's card goes to the ACH screen). */
    private fun onReplaceCard(account: Account) {
        // The product is sent as an empty string when the card or its product name is missing.
        viewModel.trackEvent(eventItem = "Replace card", product = account.card?.productName.orEmpty())
        // The credit eligibility result arrives later through the eligibility observer in
        // onViewCreated, not as a return value here.
        if (account.card?.isCredit == true) viewModel.checkFenroRiaEligibility(account) else showReplaceCard()
    }

    private fun showReplaceCard() {
        account?.let { showFlowFragment(ReplaceCardFragment.newInstance(it)) }
    }

    /**
     * If the host is not a ManageCardActivity, the fragment is silently not shown.
     */
    private fun showFlowFragment(fragment: androidx.fragment.app.Fragment) {
        (activity as? ManageCardActivity)?.showFragment(fragment)
    }

    private fun onCardActionEvent(state: CardBannerDialogState) {
        // Events that arrive with no account in the arguments are dropped, and ActivateCard also
        // needs a card. Any state not listed is ignored.
        val account = account ?: return
        when (state) {
            CardBannerDialogState.ActivateCard -> account.card?.let { card ->
                startActivity(ActivateCardV2Activity.createIntent(requireContext(), ActivateCardV2IntentData(account, card)))
            }
            CardBannerDialogState.AwaitingPrimaryHolderActivation -> binding.message.setText(R.string.awaiting_primary)
            CardBannerDialogState.BannerDismissed -> binding.banner.visibility = View.GONE
            CardBannerDialogState.BannerDismissFailed -> binding.message.setText(R.string.dismiss_failed)
            else -> Unit
        }
    }

    companion object {
        /**
         * The account is stored under ManageCardActivity.ACCOUNT_KEY, so the activity and this
         * fragment read the same key.
         */
        private const val IN_APP_CARD_KEY = "inAppCard"
        private const val ACH_REASON = "ACCT_ACH"

        /**
         * Null arguments are stored as null, and the account and inAppCard getters then return
         * null.
         */
        fun newInstance(account: Account?, inAppCard: InAppCard?) = ManageCardFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ManageCardActivity.ACCOUNT_KEY, account)
                putSerializable(IN_APP_CARD_KEY, inAppCard)
            }
        }
    }
}
