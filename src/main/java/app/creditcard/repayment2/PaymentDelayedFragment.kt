/*
 * Shows a payment receipt, possibly for a delayed payment, as a recycler list rebuilt from each
 * PaymentReceiptView.UiState, and forwards every user action to the injected DorveNoHelpPresenter.
 * Dependencies are injected when attached to the activity, onCreate restores presenter state and
 * wires the adapter's click listener, and onCreateView and onViewCreated create the binding and
 * its click handlers. The presenter is attached only between onResume and onPause, and its state
 * is saved with the fragment's bundle. renderUiState always puts the receipt item first and may
 * add a direct-debit setup tile after it, which the tile's own "no thanks" action can remove
 * locally.
 */
package app.creditcard.repayment2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.binding.StickyListBinding
import au.com.valrevan.telrario.item.BaseItem
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.constants4.CodesC
import app.constants4.CodesF
import app.core.FeatureFlags
import app.core.StringValidator
import app.dashboard.feature.FeatureFlag
import app.directdebit.AccountCloseType
import app.intents2.IntentNavigator
import app.payment.presenter.DorveNoHelpPresenter
import app.res.ids2.TextStyleIds
import app.util3.BitmapUtils
import app.util3.fileProviderUri
import au.com.valrevan.banking.payments.view.activity.PaymentV2Activity
import au.com.valrevan.banking.payments.view.holder.PaymentReceiptViewHolder
import au.com.valrevan.banking.payments.view.item.PaymentReceiptItem
import au.com.valrevan.banking.payments.view.item.SetupDirectDebitOptionItem
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import dashboard.listener.NoOpDashboardItemClickListener
import intents.dialPhone
import au.com.valrevan.R
import java.io.File
import javax.inject.Inject

class PaymentDelayedFragment : PaymentFragment(), PaymentReceiptView {

    /**
     * Lets the anonymous listener in onCreate override only the receipt actions while the
     * dashboard callbacks stay no-ops.
     */
    abstract class ReceiptItemHolder : NoOpDashboardItemClickListener(), PaymentReceiptViewHolder.PaymentReceiptActions

    /**
     * Set in onCreateView, so any use before the view exists (for example, setupViews or
     * renderUiState called too early) throws.
     */
    private lateinit var binding: StickyListBinding

    /**
     * Created with the fragment so onCreate can attach the click listener before any view exists.
     */
    private val adapter = ItemListAdapter()

    @Inject
    lateinit var presenter: DorveNoHelpPresenter

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * Built in onCreate because it needs the navigator, activityLauncher and the host activity.
     */
    private lateinit var chatLauncher: ChatLauncher

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    companion object {
        fun newInstance(): PaymentDelayedFragment {
            return PaymentDelayedFragment()
        }
    }

    /**
     * The cast means this fragment can only be attached to a PaymentV2Activity; any other host
     * throws ClassCastException. Injection runs before super.onAttachToContext.
     */
    override fun onAttachToContext(context: Context) {
        (context as PaymentV2Activity).component.injectPaymentReceiptFragment(this)
        super.onAttachToContext(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation, so the presenter must accept a null
        // bundle.
        presenter.restoreInstanceState(savedInstanceState)
        val chatNavigator = mBankingAppNavigator
        val activityLauncher1 = activityLauncher
        val baseActivity = requireActivity()
        chatLauncher = MiawChatLauncher(chatNavigator,activityLauncher1,baseActivity)
        // The adapter routes the receipt item's three actions (primary, live chat, secondary) to
        // this one listener.
        adapter.setOnItemClickListener(object : ReceiptItemHolder() {

            override fun onPrimaryAction() {
                presenter.onDorveNoLoad()
            }

            override fun onLiveChatClick() {
                presenter.onHelpSelected()
                // If getHelpOption returns null, the method returns here without opening chat, but
                // onHelpSelected has already run.
                val properties = DorveNoProperties(
                    "Payment delayed fraud review",
                    presenter.getHelpTitle(),
                    ChatTopics.PAYMENT_DELAYED,
                    presenter.getHelpOption() ?: return
                )
                // With Q_CHAT on, chat opens through the navigator with entry point
                // "Q_CONTEXTUAL_" plus PAYMENT_DELAYED; otherwise the MIAW launcher starts a
                // contextual chat with the same properties.
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
                    activityLauncher.startActivity(
                        requireActivity() as BaseActivity,
                        mBankingAppNavigator.openChat(
                            "Q_CONTEXTUAL_" + ChatLauncher.ChatEntryPoint.PAYMENT_DELAYED,
                            dorveNoProperties = properties,
                        )
                    )
                }else{
                    chatLauncher.startContextualChat(
                        properties,
                        true,
                        ChatLauncher.ChatEntryPoint.PAYMENT_DELAYED
                    )
                }
            }

            override fun onSecondaryAction() {
                presenter.onHelpSelected()
                // Dials the number held in the payment_delayed_business_hotline string resource.
                requireBaseActivity.dialPhone(
                    getString(R.string.payment_delayed_business_hotline)
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater rather than the passed one, and does not attach
        // to container; the returned root is added by the framework.
        binding = StickyListBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Builds the delayed-payment paragraph. When the template gives an intro, the result is that
     * intro, a space, then the live-chat or no-chat suffix, the same for new and known payees.
     * Without a template it falls back to a string resource formatted with delayedTime, picked by
     * new-payee and live-chat flags. Example: isDelayedForNewPayee true, no template, showLiveChat
     * false gives payment_delayed_new_payee_intro with delayedTime filled in.
     */
    private fun buildIntroduction(
        uiState: PaymentReceiptView.UiState,
        context: Context
    ): String {

        // Null when paymentDelayedTemplate is null; otherwise the H1 intro for a new payee or the
        // D1 intro, each given delayedTime.
        val templateIntro = uiState.paymentDelayedTemplate?.let { template ->
            when {
                uiState.isDelayedForNewPayee -> {
                    template.getH1PaymentSubmittedIntroduction(uiState.delayedTime)
                }

                else -> {
                    template.getD1PaymentSubmittedIntroduction(uiState.delayedTime)
                }
            }
        }

        // Both outer branches treat a template intro identically; they differ only in which
        // fallback resources they choose.
        return when {
            uiState.isDelayedForNewPayee -> {
                when {
                    templateIntro != null -> {
                        "$templateIntro ${
                            context.getString(
                                if (uiState.showLiveChat) {
                                    R.string.payment_delayed_live_chat_suffix
                                } else {
                                    R.string.payment_delayed_no_chat_suffix
                                }
                            )
                        }"
                    }

                    else -> {
                        context.getString(
                            if (uiState.showLiveChat) {
                                R.string.payment_delayed_new_payee_live_chat_intro
                            } else {
                                R.string.payment_delayed_new_payee_intro
                            },
                            uiState.delayedTime
                        )
                    }
                }
            }

            else -> {
                when {
                    templateIntro != null -> {
                        "$templateIntro ${
                            context.getString(
                                if (uiState.showLiveChat) {
                                    R.string.payment_delayed_live_chat_suffix
                                } else {
                                    R.string.payment_delayed_no_chat_suffix
                                }
                            )
                        }"
                    }

                    else -> {
                        context.getString(
                            if (uiState.showLiveChat) {
                                R.string.payment_delayed_live_chat_intro
                            } else {
                                R.string.payment_delayed_intro
                            },
                            uiState.delayedTime
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs from onViewCreated after the binding exists. Every handler only calls the presenter, so
     * the presenter must be usable even before onResume attaches it.
     */
    private fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // This container is also the element renderUiState hides when hideShareButton is set.
        binding.container.setOnClickListener(View.OnClickListener {
            presenter.openChat(requireContext())
        })
        // Registers the done button with MeltaTec under the payment-done attribute.
        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_payment_done_button,
            binding.stickyButton
        )
        // The sticky primary button ends chat through onChatEnd, and the image click starts it
        // through onChatStart.
        binding.stickyButton.setOnPrimaryButtonClickListener(View.OnClickListener {
            presenter.onChatEnd()
        })
        binding.imageView.setOnClickListener(View.OnClickListener {
            presenter.onChatStart()
        })
    }

    /**
     * Shares the file through a chooser, passing it as EXTRA_STREAM and as the intent data with a
     * MIME type derived from its path.
     */
    override fun shareFile(subject: String, file: File) {

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The URI comes from fileProviderUri with the "com.example.banking" authority string.
            val subjectUri = fileProviderUri(requireContext(), "com.example.banking", file)

            putExtra(Intent.EXTRA_STREAM, subjectUri)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            setDataAndType(subjectUri, StringValidator.mimeTypeOf(file.absolutePath))
        }

        // A null chooser title leaves the system default title.
        startActivity(Intent.createChooser(shareIntent, null))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun showError(errorMessage: String) {
        showSnackBar(errorMessage, ToastHelper.ToastType.ERROR)
    }

    /**
     * Opens the direct-debit screen for the given repayment and account with
     * AccountCloseType.NORMAL.
     */
    override fun showRepaymentDetails(repaymentAndAccount: RepaymentAndAccount) {
        activityLauncher.startActivity(
            requireBaseActivity,
            mBankingAppNavigator.openDirectDebit(
                repaymentAndAccount,
                AccountCloseType.NORMAL
            )
        )
    }

    override fun openPackage(packageName: String) {
        (requireBaseActivity).openPlayStore(packageName)
    }

    override fun showProgressBar() {
        binding.progressBar.setVisible()
    }

    /**
     * Returns null when no view with id receipt_view is currently inside the recycler view, for
     * example before the receipt item is bound.
     */
    override fun captureReceiptBitmap(): Bitmap? {
        return binding.recyclerView.findViewById<View>(R.id.receipt_view)?.let {
            BitmapUtils.captureViewBitmap(it)
        }
    }

    override fun hideProgressBar() {
        binding.progressBar.setGone()
    }

    override fun onResume() {
        super.onResume()
        // Attaching here and detaching in onPause limits presenter callbacks into this view to
        // while it is resumed.
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the presenter's entries are added to the same outState bundle.
        presenter.saveInstanceState(outState)
    }

    /**
     * Builds a new item list on every call and submits it, replacing whatever the adapter showed
     * before, including a tile the user had dismissed.
     */
    override fun renderUiState(uiState: PaymentReceiptView.UiState) {
        binding.subtitleText.text = uiState.title
        // Copied to a local val so the null check below lets it be used as non-null inside the
        // tile's lambdas.
        val direct = uiState.toAccount
        val items = mutableListOf<BaseItem<*, *>>()
        // The image (whose click starts chat) is hidden for delayed payments and shown otherwise.
        binding.imageView.visibility = if (uiState.isDelayedStatus) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The MeltaTec screen context changes only when the warning shows. Otherwise the previous
        // context is kept.
        if (uiState.showPaymentDelayedWarning) {
            MeltaTecSdk.setContext(Screen.m_payment_delayed_fraud_review)
        }

        // The receipt item is always first. A null amount becomes an empty string, delayedTime is
        // wrapped in a resource string, and delayedContent comes from buildIntroduction.
        items.add(
            PaymentReceiptItem(
                PaymentReceiptItem.PaymentReceiptItemData(
                    amount = uiState.amount.orEmpty(),
                    isDualAuth = uiState.isDualAuth,
                    isDelayedStatus = uiState.isDelayedStatus,
                    description = uiState.description,
                    endToEndId = uiState.endToEndId,
                    fromAccountName = uiState.fromAccountName,
                    fromAccountNumber = uiState.fromAccountNumber,
                    toAccountName = uiState.toAccountName,
                    toAccountNumber = uiState.toAccountNumber,
                    eft = uiState.eft,
                    paymentFrequency = uiState.paymentFrequency,
                    payingWhen = uiState.payingWhen,
                    arrivingWhen = uiState.arrivingWhen,
                    untilWhen = uiState.untilWhen,
                    timeZone = uiState.timeZone,
                    isImmediatePayment = uiState.isImmediatePayment,
                    paymentType = uiState.paymentType,
                    receiptNumber = uiState.receiptNumber,
                    showAuthenticatorCard = uiState.showAuthenticatorCard,
                    showLiveChat = uiState.showLiveChat,
                    showPaymentDelayedWarning = uiState.showPaymentDelayedWarning,
                    delayedTime = getString(R.string.repayments_payment_delayed_item_description, uiState.delayedTime),
                    delayedContent = buildIntroduction(uiState, requireContext()),
                    showOskoLogo = uiState.showOskoLogo,
                    showPayIdLogo = uiState.showPayIdLogo,
                    delayHint = uiState.delayHint
                )
            )
        )

        // The direct-debit tile is added only when the state asks for it and toAccount is present.
        if (uiState.shouldShowDdSetupTile && direct != null) {
            items.add(
                SetupDirectDebitOptionItem(
                    account = direct,
                    setupDdButtonClick = { presenter.onAccountChosen(it) },
                    noThanksButtonClick = {
                        presenter.onBsbEntered(
                            direct.formatBsbAccountNumber()
                        )

                        adapter.submitList(adapter.currentList.filterIsInstance<PaymentReceiptItem>())
                    }
                )
            )
        }

        adapter.submitList(items)
        // Hides the share container when hideShareButton is true, after the list has been
        // submitted.
        binding.container.visibility = if (uiState.hideShareButton) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
