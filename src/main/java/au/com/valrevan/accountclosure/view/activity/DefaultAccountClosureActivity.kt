/*
 * Shows the closure instructions for one account passed in through the launch intent, a bank
 * account or a car loan. onCreate injects dependencies, reads the Account extra, fills in the
 * header rows, starts observing the view model, then asks it to close the account. Each
 * closureResult emission switches between a loading spinner, an error view with retry, and the
 * instruction sections. The instruction sections are detail text with dialable numbers, live chat,
 * banner, link button and adviser. The account field is shared by the click handlers, the
 * analytics calls and retry, and it must be set in onCreate before any of them runs.
 */
package au.com.valrevan.accountclosure.view.activity

import accounts2.getTruncatedName
import app.analytics4.ScreenName
import au.com.valrevan.accountclosure.item.ReminderContentRowItem
import au.com.valrevan.accountclosure.item.ReminderHeaderItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.accountclosure.model.AccountClosureContactDetail
import au.com.valrevan.repository.accountclosure.model.AccountClosureInstruction
import au.com.valrevan.repository.accountclosure.model.AccountClosureLink
import au.com.valrevan.repository.accountclosure.model.AccountClosureType
import au.com.valrevan.repository.accountclosure.model.BlueBanner
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.wealth.model.personal.AccountDetails
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.gone
import au.com.valrevan.view.visible
import au.com.valrevan.widget.MBErrorStatusView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import colors.resolveColor
import app.util3.Status2 as Status
import app.util3.ViewModelFactory
import app.util3.appendStyledText
import app.util3.getAppComponent
import app.util2.isAtLeastAndroid13
import app.core.ApiException2 as ApiException
import app.core.FeatureFlags
import app.core.BsbFormatter
import app.ui.binding.DetailScreenBinding
import design.R as DesignR
import app.di4.DaggerAppComponent
import app.dashboard.feature.FeatureFlag
import icons.R as IconsR
import app.intents2.IntentNavigator
import intents.dialPhoneInNewTask
import intents.openLink
import livechat.ui.LiveChatCard
import resources.R
import app.spans.PhoneClickableSpan
import app.spans.SpanUtils
import app.support.request.SupportRequestType
import app.ui.theme.Scaffold
import analytics2.trackScreenClick
import analytics2.trackScreenWithSubName
import app.accountclosure.AccountClosureViewModel2 as AccountClosureViewModel
import javax.inject.Inject

class DefaultAccountClosureActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AccountClosureViewModel>

    /**
     * Created lazily on first access, so viewModelFactory must already be injected by then;
     * onCreate injects it before anything touches the view model.
     */
    private val viewModel: AccountClosureViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var features: FeatureFlags

    private lateinit var binding: DetailScreenBinding

    /**
     * Set once in onCreate from the intent extra; onResume, click handlers and retryLoad read it
     * afterwards.
     */
    private lateinit var account: Account

    /**
     * Built in onCreate after injection because it needs appNav and activityLauncher.
     */
    private lateinit var chatLauncher: ChatLauncher

    override fun onResume() {
        super.onResume()
        // Only car-loan closures are tracked here, and onResume runs again on every return to the
        // screen.
        if (account.accountClosureDisplayType == AccountClosureType.CAR_LOAN) {
            getAnalytics4().trackScreenWithSubName(
                ScreenName.CLOSE_CAR_LOAN_ACCT.label,
                params = listOf("additional_information" to "Help Centre"),
            )
        }
    }

    private fun watchViewModelLiveData(accountToBeClosed: Account) {
        // Observed with this activity as owner, so updates stop when the activity is destroyed.
        viewModel.closureResult.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    hideContent()
                    setLoading(true)
                }

                Status.SUCCESS -> {
                    showContent()
                    // A SUCCESS with null data is treated as a failure and throws instead of
                    // showing an empty screen.
                    val instruction = it.data as AccountClosureInstruction?
                        ?: throw ApiException("AccountClosureInstruction cannot be found")
                    // Each optional section below is made visible only when the instruction
                    // carries it; absent sections keep their layout visibility.
                    instruction.header?.let { header ->
                        binding.headerText.visibility = View.VISIBLE
                        binding.headerText.text = header
                    }
                    instruction.details?.let { details ->
                        val links = details.links
                        // Null and empty link lists both fall back to plain text, so
                        // setLinkifiedDetails always receives at least one link.
                        if (!links.isNullOrEmpty()) {
                            setLinkifiedDetails(binding.detailsText, details)
                        } else {
                            binding.detailsText.text = details.text
                        }
                        binding.detailsText.visibility = View.VISIBLE
                        // The live chat card is only composed when the details ask for it; the
                        // card's button routes to onClickStartLiveChat.
                        if (details.isShowLiveChat) {
                            binding.liveChatCardComposeView.visibility = View.VISIBLE
                            binding.liveChatCardComposeView.setContent {
                                Scaffold {
                                    LiveChatCard(
                                        onClickStartLiveChat = ::onClickStartLiveChat,
                                        timeZone = viewModel.accountId,
                                    )
                                }
                            }
                        }
                    }
                    instruction.blueBanner?.let { blueBanner ->
                        showBlueBanner(blueBanner)
                    }
                    instruction.externalLinks?.let { externalLink ->
                        showExternalLinkButton(externalLink)
                    }
                    // Comparing with true treats a null flag as false.
                    if (instruction.isShowAdviser == true) {
                        loadAdviserDetails(accountToBeClosed)
                    }
                    // The spinner is hidden only after all sections are bound.
                    setLoading(false)
                }

                // Error hides both content and spinner so only the error view remains.
                Status.ERROR -> {
                    hideContent()
                    setLoading(false)
                    showErrorState()
                }
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        with(binding.loadingState.root) {
            if (isLoading) {
                this.visible()
            } else {
                this.gone()
            }
        }
    }

    /**
     * Turns each link of the detail into a tappable span over its anchor text, and tapping dials
     * the link's urlString. For example, a link with anchor "call us" and urlString set to a phone
     * number makes the words "call us" dial that number.
     */
    private fun setLinkifiedDetails(textView: TextView, instruction: AccountClosureContactDetail) {
        // Without LinkMovementMethod the spans would render but not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()

        val listener = object : PhoneClickableSpan.OnPhoneClickListener {
            override fun onPhoneNumberClick(number: String) {
                textView.context.dialPhoneInNewTask(number)
            }
        }
        // Null only when links is null, which the caller rules out; then the text view would be
        // cleared.
        val spans =
            instruction.links?.map {
                PhoneClickableSpan(
                    textView.context.resolveColor(DesignR.color.link),
                    it.urlString,
                    it.anchor,
                    listener,
                    false,
                )
            }
        val newSpannableText = spans?.let { SpanUtils.applySpans(instruction.text, it) }

        textView.text = newSpannableText
    }

    private fun loadAdviserDetails(accountToBeClosed: Account) {
        // The fetch starts before observing, and results arrive through accountDetails, which
        // calls bindAdviserDetails.
        viewModel.loadAccountDetails(accountToBeClosed.id)
        viewModel.accountDetails.observe(this) {
            bindAdviserDetails(it)
        }
    }

    private fun bindAdviserDetails(details: AccountDetails) {
        // The adviser block is shown if either the name or the phone is non-empty, so a name with
        // no phone still appears.
        if (details.adviserName?.isNotEmpty() == true || details.adviserPhone?.isNotEmpty() == true) {
            with(binding.adviserName) {
                text = details.adviserName
            }
            // The phone row is filled only when a number exists; otherwise it keeps its layout
            // text.
            details.adviserPhone?.let {
                setAdviserPhone(binding.advisorNumberText, it)
            }
            binding.advisorText.visibility = View.VISIBLE
            binding.contentAdvisor.visibility = View.VISIBLE
        }
    }

    /**
     * Makes the whole phone string one tappable span, with the number serving as both the dial
     * target and the visible anchor.
     */
    private fun setAdviserPhone(textView: TextView, adviserPhone: String) {
        textView.movementMethod = LinkMovementMethod.getInstance()

        val listener = object : PhoneClickableSpan.OnPhoneClickListener {
            override fun onPhoneNumberClick(number: String) {
                textView.context.dialPhoneInNewTask(number)
            }
        }
        val spans = PhoneClickableSpan(
            textView.context.resolveColor(DesignR.color.link),
            adviserPhone,
            adviserPhone,
            listener,
            false,
        )
        // The span is applied to the raw phone string itself, so the anchor always matches the
        // text.
        val newSpannableText = SpanUtils.applySpans(adviserPhone, spans)

        textView.text = newSpannableText
    }

    /**
     * Reuses the submit button as an external link, labelled with the link's anchor and opening
     * its urlString.
     */
    private fun showExternalLinkButton(externalLinks: AccountClosureLink) {
        with(binding.submitButton) {
            label = externalLinks.anchor
            setVisibility(View.VISIBLE)
            setOnClickListener {
                // The click is tracked only for car loans, before the link opens.
                if (account.accountClosureDisplayType == AccountClosureType.CAR_LOAN) {
                    getAnalytics4().trackScreenClick(eventItem = "Visit Help Centre", screenName = ScreenName.CLOSE_CAR_LOAN_ACCT.label)
                }
                openLink(externalLinks.urlString)
            }
        }
    }

    /**
     * Builds a list of a header row followed by one row per banner text and shows it in the
     * recycler view with the banner background.
     */
    private fun showBlueBanner(blueBanner: BlueBanner) {
        val newList =
            mutableListOf<BaseItem<*, *>>()
        newList.add(
            ReminderHeaderItem(blueBanner.header),
        )
        blueBanner.texts.forEach {
            // The last row is marked by value comparison; for texts ["a", "b"], "a" gets false and
            // "b" gets true.
            if (it == blueBanner.texts.last()) {
                newList.add(
                    ReminderContentRowItem(it, true),
                )
            } else {
                newList.add(
                    ReminderContentRowItem(it, false),
                )
            }
        }
        // A new adapter and layout manager are attached on each call, and the list is submitted
        // after attaching.
        val adapter = ItemListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.submitList(newList)
        with(binding.recyclerView) {
            setBackgroundResource(R.drawable.bg_reminder_banner)
            visibility = View.VISIBLE
        }
        // The divider only appears together with the banner.
        binding.divider2.visibility = View.VISIBLE
    }

    /**
     * Retry reloads in place, while the secondary action leaves for the dashboard.
     */
    private fun showErrorState() {
        binding.errorView.showStatus(
            icon = IconsR.drawable.ic_error,
            title = getString(R.string.mb_unable_to_load_your_payees),
            primaryCta = MBErrorStatusView.CallToAction(getString(R.string.mb_retry)) {
                retryLoad()
            },
            secondaryCta =
            MBErrorStatusView.CallToAction(getString(R.string.account_closure_go_to_dashboard)) {
                navigateToDashboard()
            },
            backButtonConfig =
            MBErrorStatusView.BackButtonConfig(
                MBErrorStatusView.IconType.BACK_ARROW,
            ),
        )
    }

    /**
     * This rebinds the header fields and starts the closure load again on the same view model.
     */
    private fun retryLoad() {
        // The header is rebound first so it is on screen again before the new LOADING emission
        // hides content.
        bindAccountDetails(account)
        viewModel.closeAccount(account)
    }

    /**
     * Opens the dashboard with slide animations, then finishAffinity finishes this activity and
     * the ones below it in the task, so Back cannot return here.
     */
    private fun navigateToDashboard() {
        activityLauncher.startActivityAnimated(
            this,
            DashboardActivity.Companion
                .createBiometricIntent(this),
            R.anim.activity_anim_slide_in,
            R.anim.activity_anim_slide_out,
        )
        finishAffinity()
    }

    private fun bindAccountDetails(accountToBeClosed: Account) {
        // Back uses the activity's normal back handling.
        binding.iconBack.setOnClickListener { onBackPressed() }
        // The truncated account name is placed into the title format string.
        binding.titleText.text = resources.getString(
            R.string.account_closure_title,
            accountToBeClosed.getTruncatedName(-1),
        )
        // A BSB that the formatter rejects (null) leaves the row untouched; the same
        // present-or-skip rule applies to the account number and name.
        BsbFormatter.formatBsb(accountToBeClosed.bsb)?.let { formattedBSB ->
            binding.bsb.visibility = View.VISIBLE
            val spannableStringBuilder =
                buildLabelledText(resources.getString(R.string.mb_bsb_label), formattedBSB)
            binding.bsb.text = spannableStringBuilder
        }
        accountToBeClosed.accountNumber?.let { accountNumber ->
            binding.accNo.visibility = View.VISIBLE
            val spannableStringBuilder =
                buildLabelledText(
                    resources.getString(R.string.mb_account_number_label),
                    accountNumber,
                )
            binding.accNo.text = spannableStringBuilder
        }
        accountToBeClosed.accountName?.let {
            binding.accName.visibility = View.VISIBLE
            val spannableStringBuilder =
                buildLabelledText(
                    resources.getString(R.string.mb_account_name_label),
                    it,
                )
            binding.accName.text = spannableStringBuilder
        }
    }

    /**
     * Produces "label value" with a label style and a value style joined by one plain space.
     */
    private fun buildLabelledText(label: String, value: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            appendStyledText(this@DefaultAccountClosureActivity, label, R.style.account_detail_label)
            append(" ")
            appendStyledText(this@DefaultAccountClosureActivity, value, R.style.account_detail_value)
        }
    }

    /**
     * Logs the click for mapped account types, picks a support sub-reason from the same type, and
     * opens chat with those details.
     */
    private fun onClickStartLiveChat() {
        // Types with no screen name are not logged at all.
        getScreenNameFromAccountType()?.let {
            getAnalytics4().trackScreenClick(
                eventItem = "Start Live Chat",
                screenName = it.label,
                additionalParams =
                listOf(
                    "additional_information" to "fraud_lock",
                ),
            )
        }
        // Unlisted account types send an empty sub-reason rather than failing.
        val subReason = when (account.accountTypeEnumWithNewOffsetFix) {
            AccountType.BOS -> SupportRequestType.CLOSE_BSA_ACCT.label
            AccountType.SAVINGS -> SupportRequestType.CLOSE_SAVINGS_ACCT.label
            AccountType.MORTGAGE -> SupportRequestType.CLOSE_MORTGAGE_ACCT.label
            AccountType.OFFSET -> SupportRequestType.CLOSE_OFFSET_ACCT.label
            AccountType.TRANSACTION -> SupportRequestType.CLOSE_TRANSACTION_ACCT.label
            else -> ""
        }
        // These properties go to whichever chat path the flag picks below, so both paths get the
        // same context.
        val properties = DorveNoProperties(
            subReason,
            account.resourceId,
            ChatTopics.CLOSE_ACCOUNT,
            account.mapToDorveNoHelpOption(),
        )

        // Q chat opens a contextual chat screen; otherwise the default chat launcher is used
        if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
            // The entry point is sent as a string, with the DEFAULT_CLOSE_ACCOUNT entry point
            // appended to "Q_CONTEXTUAL_".
            activityLauncher.launch(
                this,
                appNav.openChat(
                    "Q_CONTEXTUAL_${ChatLauncher.ChatEntryPoint.DEFAULT_CLOSE_ACCOUNT}",
                    dorveNoProperties = properties,
                ),
            )
        } else {
            chatLauncher.startContextualChat(
                dorveNoProperties = properties,
                by = ChatLauncher.ChatEntryPoint.DEFAULT_CLOSE_ACCOUNT,
            )
        }
    }

    /**
     * Maps the same five account types as the sub-reason mapping in onClickStartLiveChat; other
     * types give null.
     */
    private fun getScreenNameFromAccountType() = when (account.accountTypeEnumWithNewOffsetFix) {
        AccountType.BOS -> ScreenName.CLOSE_BSA_ACCT
        AccountType.SAVINGS -> ScreenName.CLOSE_SAVINGS_ACCT
        AccountType.MORTGAGE -> ScreenName.CLOSE_MORTGAGE_ACCT
        AccountType.OFFSET -> ScreenName.CLOSE_OFFSET_ACCT
        AccountType.TRANSACTION -> ScreenName.CLOSE_TRANSACTION_ACCT
        else -> null
    }

    /**
     * The loading and error views are separate from content, so hiding content leaves them alone.
     */
    fun hideContent() {
        binding.content.gone()
    }

    fun showContent() {
        binding.content.visible()
    }

    fun injectDependencies() {
        DaggerAppComponent.builder().appComponent(getAppComponent()).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are ready before any view
        // model access.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        chatLauncher =
            MiawChatLauncher(appNav, activityLauncher, this)
        // The binding must exist before setLoading and any other view access below.
        binding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The spinner shows right away, before the view model emits LOADING.
        setLoading(true)

        account =
            (
                if (isAtLeastAndroid13()) {
                    intent.getSerializableExtra(EXTRA_ACCOUNT, Account::class.java)
                } else {
                    intent.getSerializableExtra(EXTRA_ACCOUNT) as? Account
                }
                )
                ?: throw ApiException("Account cannot be empty for account closure")

        bindAccountDetails(account)

        // The observer is registered before closeAccount so the first emissions are received.
        watchViewModelLiveData(account)
        viewModel.closeAccount(account)
    }

    companion object {
        private const val EXTRA_ACCOUNT = "account"

        /**
         * Stores the account as a Serializable under EXTRA_ACCOUNT, the key onCreate reads back.
         */
        fun newIntent(context: Context, account: Account): Intent {
            return Intent(context, DefaultAccountClosureActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putSerializable(EXTRA_ACCOUNT, account)
                    },
                )
            }
        }
    }
}
