/*
 * Shows the card replacement screen for one account and sends the user down the path that the
 * eligibility result picks. onCreate injects dependencies before anything else, then builds the
 * chat launcher and the date picker. onCreateView styles the toolbar. onViewCreated reads the
 * account from the arguments, gives it to FenroRiaViewModel and starts loading, then
 * observeViewModel links each LiveData to the views. The eligibility observer picks one
 * FenroRiaFlow and sets the header, body text, Continue button and live chat card, while the
 * address and date observers decide whether Continue is enabled. Every load failure goes through
 * showErrorState, whose Retry lambda reruns the load that failed.
 */
package fenroria.fragments

import accountutil.isCreditCard
import app.address2.AddressFormatter
import app.compose.AlertCardLayout
import analytics.Analytics
import analytics2.trackClick
import analytics2.trackScreenOnly
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import au.com.valrevan.cards.databinding.FragmentReplaceLostOrStolenBinding
import au.com.valrevan.cards.view.activity.ManageCardActivity
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.profile.activity.MacProfileActivity
import au.com.valrevan.profile.activity.MacProfileActivityV2
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.utils.spannable.TextStyleSpan
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.MBErrorStatusView
import au.com.valrevan.widget.styleToolbar
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import mqui.compose.MqButton
import cards.R
import app.chat4.ChatLauncher
import app.chat4.ChatLauncher.ChatEntryPoint
import app.chat4.MiawChatLauncher
import app.observers.ColorResolver
import app.util2.isAtLeastAndroid13
import app.core.FeatureFlags as FeatureFlagManager
import core.setBadgeCount
import app.core.toDisplayDate
import app.datepicker.DatePickerListener
import app.datepicker.DatePickerModal
import app.datepicker.DatePickerModal.DatePickerModalState
import app.activation.di.CardActivityComponent
import app.dashboard.feature.FeatureFlag
import helpers.CardRequestHelper
import intents.openUrl
import livechat.ui.LiveChatCard
import app.intents2.IntentNavigator
import dashboard.results.registerFragmentResult
import app.analytics4.ScreenName
import app.spans.KeywordClickableSpan
import app.spans.KeywordClickableSpan.OnKeywordClickListener
import app.spans.SpanUtils
import app.support.request.SupportRequestType
import app.ui.theme.MqTheme
import tracking.BehaviourTracker
import app.analytics5.Screen
import app.util3.DateTimeUtils
import app.util3.ViewModelFactory
import util.appComponent
import app.util3.setVisible
import app.util3.toCalendar
import app.util3.formatDate
import app.util3.viewLifecycleProperty
import app.fenroria.FenroRiaViewModel
import app.fenroria.FenroRiaViewModel.FenroRiaFlow
import java.util.Date
import javax.inject.Inject
import common.R as CommonR
import design.R as DesignR
import icons.R as IconsR
import illustrations.R as IllustrationsR

/**
 * Implements DatePickerListener so the shared DatePickerModal can report a pick through
 * onDateSelected and a dismissal through onDismiss. All input comes from the arguments Bundle that
 * newInstance fills: the account, the replacement reason and an optional dispatch date.
 */
class RequestCardFragment : BaseFragment(), DatePickerListener {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    /**
     * The viewModels delegate at the viewModel property reads this factory on first access, so
     * injection must finish before the view model is first used; onCreate calls initDependencies
     * first for this reason.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FenroRiaViewModel>

    @Inject
    lateinit var requestCardHelper: CardRequestHelper

    /**
     * Assigned in onCreate once appNav has been injected; only startChat uses it, and only when
     * the Q_CHAT flag is off.
     */
    private lateinit var chatLauncher: ChatLauncher

    /**
     * Assigned in onCreateView; every observer below is registered with viewLifecycleOwner, so
     * they stop together with the view that this binding belongs to.
     */
    private var binding: FragmentReplaceLostOrStolenBinding by viewLifecycleProperty()

    /**
     * Created once in onCreate and reused for every pick; it is shown by adding it as a child of
     * binding.root and hidden by removing it again.
     */
    private lateinit var customDatePickerModal: DatePickerModal

    private var replacementType: ScreenName = ScreenName.CARD_REPLACEMENT

    /**
     * Stays null until the first conversation-data update reaches updateUnreadBadge;
     * launchChatEntry passes it on, so the quick chat button can open the conversation that has
     * unread messages.
     */
    private var unreadConversationId: String? = null

    /**
     * A getter, not a stored view, so each access looks the badge up again in the current binding.
     */
    private val unreadBadge: TextView get() = findUnreadBadge()

    private val viewModel: FenroRiaViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Created as a property initializer, so it exists before onCreate runs; launchChatEntry passes
     * it as the result launcher for the quick chat screen.
     */
    private val chatActivityLauncher = registerFragmentResult()

    private fun findUnreadBadge() = binding.root.findViewById<TextView>(CommonR.id.badgeUnreadCount)

    /**
     * initDependencies runs before super.onCreate so that appNav, featureFlagManager and
     * viewModelFactory are set before anything during creation can read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initDependencies()
        super.onCreate(savedInstanceState)
        // Needs the injected appNav and the attached activity, so it is built here and not at
        // construction, when requireActivity would throw.
        chatLauncher =
            MiawChatLauncher(appNav = appNav, activityLauncher = activityLauncher, activity = requireActivity())
        // DatePickerModal needs a Context, which is only available once the fragment is attached.
        customDatePickerModal = DatePickerModal(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentReplaceLostOrStolenBinding.inflate(inflater)
        // Casts the host to BaseActivity, so any other host throws ClassCastException. It makes
        // the toolbar the action bar and gives the status bar the toolbar background colour;
        // onDestroyView puts the default colour back.
        with((requireActivity() as BaseActivity)) {
            setSupportActionBar(binding.toolbarActionbar)
            binding.toolbarActionbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            binding.toolbarActionbar.styleToolbar()
            binding.toolbarActionbar.applyInsetsPadding(top = true, consumeTop = true)
            binding.toolbarActionbar.setBackgroundColor(
                ColorResolver.getColor(requireContext(), DesignR.color.toolbar_background),
            )
            (requireActivity() as BaseActivity).window?.statusBarColor =
                ColorResolver.getColor(requireContext(), DesignR.color.toolbar_background)
        }
        setupQuickChatButton()

        // If the dispatch date argument converts to a display date, it is filled in as if the user
        // had picked it, which also stores it in the view model. onViewCreated runs after this and
        // disables Continue again, so the button stays off until an observer enables it.
        val dispatchCardDate = getDispatchCardIssueDate()?.toDisplayDate()
        if (dispatchCardDate != null) {
            setSelectedDate(dispatchCardDate)
        }

        // The buttons are padded for the bottom inset. The error view takes the top inset itself
        // because setLoadingState hides the toolbar, which would otherwise absorb it.
        binding.buttonLayout.applyInsetsPadding(bottom = true)

        binding.errorState.applyInsetsPadding(top = true, consumeTop = true)

        return binding.root
    }

    /**
     * Restores the default status bar colour that onCreateView replaced, so the next screen does
     * not keep the toolbar colour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as BaseActivity).window?.statusBarColor =
            ColorResolver.getColor(requireContext(), DesignR.color.status_bar_default)
    }

    /**
     * Continue starts disabled and the content starts hidden; the eligibility observer makes the
     * content visible once a service response arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as BaseActivity).supportActionBar?.title = getString(R.string.card_replacement_title)
        binding.btnContinue.isEnabled = false

        binding.content.setVisible(false)

        // Without an account argument, neither setAccount nor loadFacilities is called, so no load
        // starts from here.
        getAccount()?.let { account ->
            viewModel.setAccount(account)
            viewModel.loadFacilities()
        }

        binding.lostDateInput.setOnClickListener {
            showDatePicker()
        }

        binding.btnContinue.setOnClickListener {
            onContinueClick()
        }

        // Lets the link spans that buildLinkedText and buildArticleLinkText put into topicContent
        // react to taps.
        binding.topicContent.movementMethod = LinkMovementMethod.getInstance()
        binding.lostDateInput.alwaysShowDivider = true

        // Observers are registered last, after the listeners and the initial button state are in
        // place.
        observeViewModel()
    }

    /**
     * Several observers write btnContinue.isEnabled: the address observer, the date-data observer,
     * the unhappy flow branches and setSelectedDate. Whichever writes last sets the button's
     * state.
     */
    private fun observeViewModel() {
        viewModel.getLoading().observe(viewLifecycleOwner) { isLoading ->
            binding.loadingLayout.root.setVisible(isLoading)
        }

        // Each emission is a pair: the addresses, and whether loading them failed. Either part can
        // be set on its own, so both are checked separately.
        viewModel.getEligibleAddresses().observe(viewLifecycleOwner) { (addresses, isAddressError) ->
            addresses?.let {
                viewModel.hideLoading()
                val address = AddressFormatter.formatAddressSingleLine(it.address)
                binding.cardAddress.text = address
                // Once addresses arrive, Continue follows the view model's date check for the
                // current replacement reason.
                binding.btnContinue.isEnabled = viewModel.isDateValid(getReplacementReason())

                // At most one alert shows. With the banner flag and a foreign address, only the
                // foreign-address card shows. With the banner flag and no foreign address, only
                // the profile alert shows. Without the banner flag, both are hidden.
                if (addresses.shouldShowAlertBanner) {
                    if (addresses.hasForeignAddress) {
                        binding.alertCard.setVisible(false)
                        showForeignAddressAlert()
                    } else {
                        hideForeignAddressAlert()
                        binding.alertCard.setVisible(true)
                        showProfileAlert()
                    }
                } else {
                    hideForeignAddressAlert()
                    binding.alertCard.setVisible(false)
                }
            }
            // Only an explicit true counts as an error; null does not. Retry restores the content
            // view and reloads the addresses for the account id.
            if (isAddressError == true) {
                showErrorState {
                    setLoadingState(false)
                    getAccount()?.id?.let { id -> viewModel.loadAddressesFor(id) }
                }
            }
        }

        viewModel.getDateRequired().observe(viewLifecycleOwner) { isDateError ->
            if (isDateError) {
                binding.lostDateInput.showError(getString(R.string.lost_date_error))
            } else {
                binding.lostDateInput.clearError()
            }
        }

        // Continue needs a non-empty stored date and no foreign address. A null stateData or an
        // empty date leaves it disabled even when there is no foreign address.
        viewModel.getLostOrStolenData().observe(viewLifecycleOwner) { stateData ->
            binding.btnContinue.isEnabled = !stateData?.date.isNullOrEmpty() && !viewModel.hasForeignAddress()
        }

        // The pair holds the service response and the service error. Both are checked, and the
        // error is handled second, so if both are present the error state covers the flow layout.
        viewModel.getEligibilityStateOrNull().observe(viewLifecycleOwner) { (serviceResponse, serviceError) ->

            serviceResponse?.let {
                binding.content.setVisible(true)
                viewModel.hideLoading()

                // The flow depends on the service response and the replacement reason argument,
                // which can be null when the argument is missing.
                val replacementCardFlow = viewModel.resolveEligibilityFlow(serviceResponse, getReplacementReason())

                // Each branch sets whether the date input and the address block show, then sets
                // the header, body text and button. Only the lost-or-stolen happy flow shows the
                // date input. Branches that relabel Continue also force it on, because
                // onContinueClick dismisses the flow rather than submitting a request when the
                // view model's isHappyFlow is false.
                when (replacementCardFlow) {
                    // Lost or stolen, eligible: date and address are both shown, no chat card
                    // appears, and Continue stays governed by the date and address observers.
                    FenroRiaFlow.LOST_OR_STOLEN_HAPPY_FLOW -> {
                        binding.lostOrStolenLayout.setVisible(true)
                        binding.addressLayout.setVisible(true)

                        binding.topicHeader.text = getString(R.string.lost_or_stolen_title)
                        // The contact link text is put into the content string, so buildLinkedText
                        // can find the same text as its keyword.
                        binding.topicContent.text =
                            buildLinkedText(
                                getString(R.string.lost_or_stolen_content, getString(CommonR.string.contact_link_text)),
                            )
                        binding.buttonLayout.setVisible(true)

                        hideLiveChatCard()

                        BehaviourTracker.setContext(Screen.m_card_replacement_lost_stolen)
                        analytics.trackScreenOnly(ScreenName.CARD_REPLACEMENT_LOT_STOLEN.label)
                        replacementType = ScreenName.CARD_REPLACEMENT_LOT_STOLEN
                    }

                    // Two flows share this layout. Both start chat with the same entry point and
                    // are recorded as the lost-or-stolen screen.
                    FenroRiaFlow.LOST_OR_STOLEN_UNHAPPY_FLOW, FenroRiaFlow.DAMAGED_UNHAPPY_FLOW_10 -> {
                        binding.lostOrStolenLayout.setVisible(false)
                        binding.addressLayout.setVisible(false)

                        binding.topicHeader.text = getString(viewModel.getReasonTitleRes(getReplacementReason()))
                        binding.topicContent.text = buildLinkedText(getString(R.string.lost_or_stolen_unhappy_content))
                        binding.btnContinue.text = getString(R.string.unhappy_flow_button)
                        binding.btnContinue.isEnabled = true
                        binding.buttonLayout.setVisible(true)

                        replacementType = ScreenName.CARD_REPLACEMENT_LOT_STOLEN
                        showLiveChatCard {
                            analytics.trackClick("Start Live Chat", ScreenName.CARD_REPLACEMENT_LOT_STOLEN.label)
                            startChat(
                                SupportRequestType.CARD_REPLACEMENT_LOT_STOLEN.label,
                                ChatEntryPoint.REQUEST_CARD_DAMAGED_UNHAPPY_FLOW_10,
                            )
                        }
                    }

                    // Damaged, eligible: the address is shown with no date input, so Continue
                    // depends on the address observer's date check for this reason.
                    FenroRiaFlow.DAMAGED_HAPPY_FLOW -> {
                        binding.lostOrStolenLayout.setVisible(false)
                        binding.addressLayout.setVisible(true)

                        binding.topicHeader.text = getString(R.string.damaged_title)
                        binding.topicContent.text = buildLinkedText(getString(R.string.damaged_content))
                        binding.buttonLayout.setVisible(true)

                        hideLiveChatCard()

                        BehaviourTracker.setContext(Screen.m_card_replacement_damaged)
                        analytics.trackScreenOnly(ScreenName.CARD_REPLACEMENT_DAMAGED.label)
                        replacementType = ScreenName.CARD_REPLACEMENT_DAMAGED
                    }

                    // Damaged case that is not eligible: the title comes from the reason, the body
                    // has its own text, and a chat card is tagged as damaged.
                    FenroRiaFlow.DAMAGED_UNHAPPY_FLOW_11 -> {
                        viewModel.hideLoading()
                        binding.lostOrStolenLayout.setVisible(false)
                        binding.addressLayout.setVisible(false)

                        binding.topicHeader.text = getString(viewModel.getReasonTitleRes(getReplacementReason()))
                        binding.topicContent.text = buildLinkedText(getString(R.string.damaged_unhappy_11_content))
                        binding.btnContinue.text = getString(R.string.unhappy_flow_button)
                        binding.btnContinue.isEnabled = true
                        binding.buttonLayout.setVisible(true)

                        replacementType = ScreenName.CARD_REPLACEMENT_DAMAGED
                        showLiveChatCard {
                            analytics.trackClick("Start Live Chat", ScreenName.CARD_REPLACEMENT_DAMAGED.label)
                            startChat(
                                SupportRequestType.CARD_REPLACEMENT_DAMAGED.label,
                                ChatEntryPoint.REQUEST_CARD_DAMAGED_UNHAPPY_FLOW_11,
                            )
                        }
                    }

                    // Same layout as the branch above, with different content and chat tagged as
                    // the general card replacement screen.
                    FenroRiaFlow.DAMAGED_UNHAPPY_FLOW_11_1 -> {
                        viewModel.hideLoading()
                        binding.lostOrStolenLayout.setVisible(false)
                        binding.addressLayout.setVisible(false)

                        binding.topicHeader.text = getString(viewModel.getReasonTitleRes(getReplacementReason()))
                        binding.topicContent.text = buildLinkedText(getString(R.string.damaged_unhappy_11_1_content))
                        binding.btnContinue.text = getString(R.string.unhappy_flow_button)
                        binding.btnContinue.isEnabled = true
                        binding.buttonLayout.setVisible(true)

                        showLiveChatCard {
                            analytics.trackClick("Start Live Chat", ScreenName.CARD_REPLACEMENT.label)
                            startChat(
                                SupportRequestType.CARD_REPLACEMENT.label,
                                ChatEntryPoint.REQUEST_CARD_DAMAGED_UNHAPPY_FLOW_11_1,
                            )
                        }
                    }

                    // Unhappy flow with no chat card; only the relabelled Continue button, which
                    // dismisses the flow, is offered.
                    FenroRiaFlow.DAMAGED_UNHAPPY_FLOW_11_2 -> {
                        viewModel.hideLoading()
                        binding.lostOrStolenLayout.setVisible(false)
                        binding.addressLayout.setVisible(false)

                        binding.topicHeader.text = getString(viewModel.getReasonTitleRes(getReplacementReason()))
                        binding.topicContent.text = buildLinkedText(getString(R.string.damaged_unhappy_11_2_content))
                        binding.btnContinue.text = getString(R.string.unhappy_flow_button)
                        binding.btnContinue.isEnabled = true
                        binding.buttonLayout.setVisible(true)
                        hideLiveChatCard()
                    }

                    // Other-reason or irregular-address cases for both reasons share one body text
                    // and one chat entry point.
                    FenroRiaFlow.LOST_OR_STOLEN_OTHER_OR_ADDR_IRRG,
                    FenroRiaFlow.DAMAGED_OTHER_OR_ADDR_IRRG,
                    -> {
                        viewModel.hideLoading()
                        binding.lostOrStolenLayout.setVisible(false)
                        binding.addressLayout.setVisible(false)

                        binding.buttonLayout.setVisible(true)
                        binding.topicHeader.text = getString(viewModel.getReasonTitleRes(getReplacementReason()))
                        binding.topicContent.text =
                            buildLinkedText(getString(R.string.other_or_address_irregular_content))
                        binding.btnContinue.text = getString(R.string.unhappy_flow_button)
                        binding.btnContinue.isEnabled = true
                        showLiveChatCard {
                            analytics.trackClick("Start Live Chat", ScreenName.CARD_REPLACEMENT.label)
                            startChat(
                                SupportRequestType.CARD_REPLACEMENT.label,
                                ChatEntryPoint.REQUEST_CARD_DAMAGED_OTHER_OR_ADDR_IRRG,
                            )
                        }
                    }

                    // Over-limit or delinquent accounts get explanatory text and the dismiss
                    // button, with no chat card.
                    FenroRiaFlow.LOST_OR_STOLEN_OVERLIMIT_OR_DELINQUENT,
                    FenroRiaFlow.DAMAGED_OVERLIMIT_OR_DELINQUENT,
                    -> {
                        viewModel.hideLoading()
                        binding.lostOrStolenLayout.setVisible(false)
                        binding.addressLayout.setVisible(false)

                        binding.buttonLayout.setVisible(true)
                        binding.topicHeader.text = getString(viewModel.getReasonTitleRes(getReplacementReason()))
                        binding.topicContent.text = buildLinkedText(getString(R.string.overlimit_or_delinquent_content))
                        binding.btnContinue.text = getString(R.string.unhappy_flow_button)
                        binding.btnContinue.isEnabled = true
                        hideLiveChatCard()
                    }

                    // Uses the fixed screen title instead of the reason title, and the
                    // article-link builder, so the body links both to the article and to the
                    // contact text.
                    FenroRiaFlow.CREDIT_CARD_ACCT_ACH -> {
                        viewModel.hideLoading()
                        binding.lostOrStolenLayout.setVisible(false)
                        binding.addressLayout.setVisible(false)

                        binding.buttonLayout.setVisible(true)
                        binding.topicHeader.text = getString(R.string.card_replacement_title)
                        binding.topicContent.text =
                            buildArticleLinkText(getString(R.string.other_or_address_irregular_content))
                        binding.btnContinue.text = getString(R.string.unhappy_flow_button)
                        binding.btnContinue.isEnabled = true
                        showLiveChatCard {
                            analytics.trackClick("Start Live Chat", ScreenName.CARD_REPLACEMENT.label)
                            startChat(
                                SupportRequestType.CARD_REPLACEMENT.label,
                                ChatEntryPoint.REQUEST_CARD_CREDIT_CARD_ACCT_ACH,
                            )
                        }
                    }

                    else -> {
                        // Any other flow value shows the error state; Retry runs the eligibility
                        // check again.
                        showErrorState {
                            setLoadingState(false)
                            viewModel.checkReplacementEligibility()
                        }
                    }
                }
            }

            serviceError?.let {
                showErrorState {
                    setLoadingState(false)
                    viewModel.checkReplacementEligibility()
                }
            }
        }

        // True replaces this screen with the success fragment, passing the account, the reason and
        // the view model's current address. False shows the error state, whose Retry requests the
        // replacement again with the same reason.
        viewModel.getReplacementSuccess().observe(viewLifecycleOwner) { status ->
            when (status) {
                true -> {
                    viewModel.hideLoading()
                    // With no account argument, loading is hidden and nothing else happens. The
                    // host must be a ManageCardActivity, or the cast throws.
                    getAccount()?.let { account ->
                        (activity as ManageCardActivity).showFragment(
                            RequestCardSuccessFragment.newInstance(
                                account,
                                getReplacementReason(),
                                viewModel.getCurrentAddress(),
                            ),
                        )
                    }
                }
                false ->
                    showErrorState {
                        setLoadingState(false)
                        getReplacementReason()?.let { reason -> viewModel.requestReplacement(reason) }
                    }
            }
        }

        // The pair holds the unread count and the conversation id; a null count is shown as zero.
        viewModel.getConversationData().observe(viewLifecycleOwner) { unreadCountPair ->
            updateUnreadBadge(unreadCountPair.first ?: 0, unreadCountPair.second)
        }
    }

    /**
     * The picker was added as a child of binding.root, so dismissing it removes it from there.
     */
    override fun onDismiss() {
        binding.root.removeView(customDatePickerModal)
    }

    /**
     * A null date is ignored. A picked date is formatted with a two-digit day, month and year
     * separated by slashes, then handled like a prefilled date.
     */
    override fun onDateSelected(date: Long?) {
        date?.let {
            val dateString = Date(it).formatDate("dd/MM/yy")
            setSelectedDate(dateString)
        }
    }

    /**
     * The keys here match the ones written in newInstance.
     */
    private fun getReplacementReason() = arguments?.getString("replacement_reason")

    private fun getDispatchCardIssueDate() = arguments?.getString("dispatch_card_issue_date")

    /**
     * Reads the arguments again on each call rather than caching. Android 13 and later use the
     * typed getSerializable; earlier versions use the untyped call. The as? cast returns null for
     * a missing or mismatched value.
     */
    private fun getAccount(): Account? {
        return arguments?.let {
            val account =
                when {
                    isAtLeastAndroid13() -> it.getSerializable(
                        ManageCardActivity.EXTRA_ACCOUNT,
                        Account::class.java,
                    )

                    else -> it.getSerializable(ManageCardActivity.EXTRA_ACCOUNT)
                }

            return@let account as? Account
        }
    }

    /**
     * Hides loading, hides the content and toolbar, and shows the error view. Retry runs the
     * caller's lambda, and every caller starts that lambda with setLoadingState(false). Cancel
     * dismisses the flow through ManageCardActivity; because of the as? cast, a different host
     * does nothing.
     */
    private fun showErrorState(onClick: () -> Unit) {
        viewModel.hideLoading()
        setLoadingState(true)
        binding.errorState.showStatus(
            icon = IllustrationsR.drawable.error_state,
            content = getString(CommonR.string.error_message),
            primaryCta = MBErrorStatusView.CallToAction(
                name = getString(CommonR.string.retry),
                action = onClick,
            ),
            secondaryCta = MBErrorStatusView.CallToAction(
                name = getString(CommonR.string.cancel),
            ) { (activity as? ManageCardActivity)?.dismissPaymentFlow(isResponseOkay = false) },
            backButtonConfig = MBErrorStatusView.BackButtonConfig(MBErrorStatusView.IconType.BACK_ARROW),
        )
    }

    /**
     * isError true shows the error view and hides the content and toolbar; false does the reverse.
     * The button layout is hidden in both cases, and only the eligibility branches show it again,
     * so a retry that reloads only addresses leaves it hidden.
     */
    private fun setLoadingState(isError: Boolean) {
        binding.content.visibility = if (isError) View.GONE else View.VISIBLE
        binding.toolbarActionbar.visibility = if (isError) View.GONE else View.VISIBLE
        binding.errorState.visibility = if (isError) View.VISIBLE else View.GONE
        binding.buttonLayout.visibility = View.GONE
    }

    /**
     * Enables Continue unless there is a foreign address, stores the date in the view model, and
     * removes the picker so it closes after a pick.
     */
    private fun setSelectedDate(date: String) {
        binding.lostDateInput.setText(date)
        binding.btnContinue.isEnabled = !viewModel.hasForeignAddress()
        viewModel.setLostOrStolenDate(date)
        binding.root.removeView(customDatePickerModal)
    }

    /**
     * setContent replaces any earlier composition, so each call installs the new callback. The
     * view model's getTodayDate result, or an empty string when it is null, is passed as timeZone.
     */
    private fun showLiveChatCard(callback: () -> Unit) {
        binding.liveChatComposeView.setVisible(true)
        binding.liveChatComposeView.setContent {
            MqTheme {
                LiveChatCard(
                    onClickStartLiveChat = callback,
                    timeZone = viewModel.getTodayDate().orEmpty(),
                )
            }
        }
    }

    private fun hideLiveChatCard() {
        binding.liveChatComposeView.setVisible(false)
    }

    /**
     * Compose alert with an icon, a title, a message and a text button that starts chat with the
     * foreign-address entry point.
     */
    private fun showForeignAddressAlert() {
        binding.foreignAddressAlertComposeView.setVisible(true)
        binding.foreignAddressAlertComposeView.setContent {
            MqTheme {
                AlertCardLayout(
                    backgroundColor = MqTheme.colors.infoBackground,
                    accentColor = MqTheme.colors.infoAccent,
                ) {
                    Row(
                        modifier = Modifier.padding(MqTheme.space.medium),
                    ) {
                        Image(
                            painter = painterResource(DesignR.drawable.ic_foreign_address),
                            contentDescription = null,
                        )
                        Column(
                            modifier = Modifier.padding(start = MqTheme.space.medium),
                        ) {
                            Text(
                                text = stringResource(R.string.foreign_address_title),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.titleSmall,
                            )
                            Text(
                                text = stringResource(R.string.foreign_address_message),
                                modifier = Modifier.padding(top = MqTheme.space.small),
                                color = MqTheme.colors.textSecondary,
                                style = MqTheme.typography.bodySmall,
                            )

                            MqButton(
                                modifier = Modifier.padding(top = MqTheme.space.small),
                                width = WidthMode.FLUID,
                                size = ButtonSize.S,
                                label = stringResource(R.string.foreign_address_button),
                                variant = ButtonVariant.TEXT,
                                showIcon = true,
                                icon = IconsR.drawable.ic_live_chat,
                                onClick = {
                                    analytics.trackClick("Start Live Chat", ScreenName.CARD_REPLACEMENT.label)
                                    startChat(
                                        SupportRequestType.CARD_REPLACEMENT.label,
                                        ChatEntryPoint.REQUEST_CARD_FOREIGN_ADDRESS,
                                    )
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    private fun hideForeignAddressAlert() {
        binding.foreignAddressAlertComposeView.setVisible(false)
    }

    /**
     * Styles the word "Profile" inside the alert text and makes it tappable. The intent is built
     * once, when the alert is shown: the MENU_V2 flag chooses the V2 or the older profile screen.
     * Without an account id the intent is null, and a tap only records the tracking event.
     */
    private fun showProfileAlert() {
        val span0 = TextStyleSpan(requireContext(), CommonR.style.link_text_style, "Profile")

        val isProfileEditV2EnabledFlag = featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)

        val intent: Intent? =
            getAccount()?.id?.let { id ->
                val context = requireActivity()
                // The account id is only passed when no profile id is known
                val accountId = if (viewModel.profileId.isNullOrBlank()) id else ""

                if (isProfileEditV2EnabledFlag) {
                    MacProfileActivityV2.createIntent(context, accountId, viewModel.profileId)
                } else {
                    MacProfileActivity.createEditIntent(
                        context,
                        accountId,
                        viewModel.profileId,
                    )
                }
            }

        // Tapping opens the profile with request code 500001; onActivityResult checks for that
        // same code and reloads the addresses when the result is RESULT_OK.
        val decorator1 =
            KeywordClickableSpan(
                ColorResolver.getColor(requireContext(), DesignR.color.link),
                "Profile",
                object : OnKeywordClickListener {
                    override fun onKeywordClick(content: String) {
                        viewModel.trackProfileTap()
                        onProfileLinkClick(intent, content)
                    }
                },
                false,
                context?.resources?.getDimension(CommonR.dimen.profile_link_text_size),
            )

        binding.alertCard.setAlertContent(
            SpanUtils.applySpans(getString(R.string.profile_alert_content), span0, decorator1),
        )
        binding.alertCard.setAlertIcon(CommonR.drawable.ic_profile_alert, null)
    }

    /**
     * In a happy flow, a missing reason argument means no request is sent. Otherwise the flow is
     * dismissed through ManageCardActivity with isResponseOkay false.
     */
    private fun onContinueClick() {
        if (viewModel.isHappyFlow()) {
            val replacementReason = getReplacementReason()

            replacementReason?.let {
                viewModel.requestReplacement(it)
            }
        } else {
            (requireActivity() as ManageCardActivity).dismissPaymentFlow(isResponseOkay = false)
        }
    }

    /**
     * Opens the article link from the string resource; the tapped text is not used.
     */
    private fun onArticleClick(articleContent: String) {
        requireContext().openUrl(getString(R.string.additional_holders_article_link))
    }

    private fun onLinkClick(link: String) {
        requireContext().openUrl(link)
    }

    /**
     * A null intent, when no account id was available, makes the tap do nothing.
     */
    private fun onProfileLinkClick(intent: Intent?, link: String) {
        intent?.let {
            (requireActivity() as BaseActivity).run {
                this@RequestCardFragment.startActivityForResult(it, 500001)
            }
        }
    }

    /**
     * The earliest selectable date is the account's opening date: accountOpenedDate for credit
     * cards, openDate for others. The latest is now. With no opening date, the picker is not shown
     * at all.
     */
    private fun showDatePicker() {
        val openedUnixDate: String? =
            if (getAccount()?.isCreditCard() == true) {
                getAccount()?.accountOpenedDate
            } else {
                getAccount()?.openDate
            }

        openedUnixDate?.let { datestamp ->
            val openedDate =
                try {
                    // The opening date is expected as year-month-day. If parsing fails, the
                    // minimum falls back to now, which leaves only the current moment in range.
                    DateTimeUtils.parseDate(datestamp, "yyyy-MM-dd").toCalendar().timeInMillis
                } catch (e: Exception) {
                    Date().toCalendar().timeInMillis
                }

            // The initial selection comes from the date already shown in the input, so reopening
            // the picker starts from the last pick.
            customDatePickerModal.setState(
                DatePickerModalState(
                    title = "Please select a date",
                    initialSelectedDateMillis = viewModel.parseDateMillis(binding.lostDateInput.getText().toString()),
                    minDateMs = openedDate,
                    maxDateMs = Date().toCalendar().timeInMillis,
                ),
            )
            customDatePickerModal.setOnDatePickerListener(this)
            // A view can have only one parent, so a modal still attached from an earlier tap is
            // removed before it is added again.
            binding.root.removeView(customDatePickerModal)
            binding.root.addView(customDatePickerModal)
        }
    }

    /**
     * Pairs a style span with a click span, both keyed on the contact link text; a tap passes the
     * span's content to onLinkClick, which opens it as a URL.
     */
    private fun buildLinkedText(text: String): SpannableString {
        val span0 =
            TextStyleSpan(requireContext(), CommonR.style.link_text_style, getString(CommonR.string.contact_link_text))

        val decorator1 =
            KeywordClickableSpan(
                ColorResolver.getColor(requireContext(), DesignR.color.link),
                getString(CommonR.string.contact_link_text),
                object : OnKeywordClickListener {
                    override fun onKeywordClick(content: String) {
                        onLinkClick(content)
                    }
                },
                false,
                context?.resources?.getDimension(CommonR.dimen.link_text_size),
            )
        return SpanUtils.applySpans(text, span0, decorator1)
    }

    /**
     * Same approach as buildLinkedText, with two keywords. The literal article sentence opens the
     * article link resource, and the contact link text opens the tapped content as a URL.
     */
    private fun buildArticleLinkText(text: String): SpannableString {
        val span0 =
            TextStyleSpan(
                requireContext(),
                CommonR.style.link_text_style,
                "Card replacement for additional account holders article.",
            )

        val span1 =
            TextStyleSpan(requireContext(), CommonR.style.link_text_style, getString(CommonR.string.contact_link_text))

        val span2 =
            KeywordClickableSpan(
                ColorResolver.getColor(requireContext(), DesignR.color.link),
                "Card replacement for additional account holders article.",
                object : OnKeywordClickListener {
                    override fun onKeywordClick(content: String) {
                        onArticleClick(content)
                    }
                },
                false,
                context?.resources?.getDimension(CommonR.dimen.link_text_size),
            )

        val span3 =
            KeywordClickableSpan(
                ColorResolver.getColor(requireContext(), DesignR.color.link),
                getString(CommonR.string.contact_link_text),
                object : OnKeywordClickListener {
                    override fun onKeywordClick(content: String) {
                        requireContext().openUrl(content)
                    }
                },
                false,
                context?.resources?.getDimension(CommonR.dimen.link_text_size),
            )
        return SpanUtils.applySpans(text, span0, span1, span2, span3)
    }

    /**
     * Builds the card component from the activity's app component and injects this fragment; it
     * needs an attached activity, which onCreate guarantees.
     */
    private fun initDependencies() {
        CardActivityComponent.builder()
            .appComponent(requireActivity().appComponent())
            .build()
            .injectIntoSettingsFragment(this)
    }

    /**
     * The Q_CHAT flag shows the quick chat button and wires it up; otherwise the button is removed
     * from the layout.
     */
    private fun setupQuickChatButton() {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            binding.quickChatButton.visibility = View.VISIBLE
            binding.quickChatButton.setOnClickListener { launchChatEntry() }
        } else {
            binding.quickChatButton.visibility = View.GONE
        }
    }

    /**
     * Opens chat through the result launcher, passing the conversation id last stored by
     * updateUnreadBadge, which may be null.
     */
    private fun launchChatEntry() {
        activityLauncher.startActivityWithLauncher(
            requireBaseActivity,
            appNav.openMiawChat(
                dashboardConversationId = unreadConversationId,
            ),
            chatActivityLauncher,
        )
    }

    /**
     * Only the profile screen's request code with RESULT_OK reloads the addresses, which refreshes
     * the address card and the alerts through the eligible-addresses observer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 500001) {
            getAccount()?.id?.let { id -> viewModel.loadAddressesFor(id) }
        }
    }

    /**
     * When the Q_CHAT flag is on, chat opens directly with the built properties, and contextType
     * is not used. Otherwise chatLauncher starts a contextual chat tagged with contextType.
     */
    private fun startChat(screenName: String, contextType: ChatEntryPoint) {
        // Without an account, the chat starts with an empty account number and
        // DorveNoHelpOption.EMPTY.
        val dorveNoProperties =
            DorveNoProperties(
                screenName = screenName,
                resourceId = getAccount()?.resourceId ?: "",
                intentValue = ChatTopics.REPLACE_CARD,
                dorveNoHelpOption =
                getAccount()?.let {
                    it.mapToDorveNoHelpOption()
                }
                    ?: DorveNoHelpOption.EMPTY,
            )

        if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            activityLauncher.startActivity(
                requireActivity() as BaseActivity,
                appNav.openMiawChat(
                    dorveNoProperties = dorveNoProperties,
                ),
            )
            return
        }

        chatLauncher.startContextualChat(
            dorveNoProperties,
            by = contextType,
        )
    }

    /**
     * Public, so it can be called from outside as well as from the conversation-data observer. It
     * stores the conversation id for launchChatEntry and passes 99 as maxNumber to setBadgeCount.
     */
    fun updateUnreadBadge(counts: Int, qUnreadMiawConversationId: String?) {
        unreadConversationId = qUnreadMiawConversationId
        unreadBadge.setBadgeCount(unreadCount = counts, maxNumber = 99)
    }

    companion object {
        /**
         * Create a new instance of [RequestCardFragment].
         *
         * @return New instance of [RequestCardFragment]
         */
        fun newInstance(
            account: Account,
            replacementReason: String,
            lostDate: String = "",
        ): RequestCardFragment =
            RequestCardFragment().apply {
                // These keys are the same ones that getAccount, getReplacementReason and
                // getDispatchCardIssueDate read. lostDate defaults to an empty string when the
                // caller has no dispatch date.
                arguments =
                    Bundle().apply {
                        putSerializable(ManageCardActivity.EXTRA_ACCOUNT, account)
                        putString("replacement_reason", replacementReason)
                        putString("dispatch_card_issue_date", lostDate)
                    }
            }
    }
}
