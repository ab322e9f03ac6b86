/*
 * Shows the success screen for a scheduled payment and lets the user share a screenshot of its
 * receipt. `newInstance` stores the payment request and display item as arguments, and
 * `onViewCreated` reads them back into fields before it wires the views and observers. The receipt
 * list is not drawn until the view model emits `authenticatorInstalled`; each emission rebuilds
 * the adapter's items. Sharing runs in a loop: the button captures the receipt row as a bitmap and
 * passes it to the view model, and `receiptState` then drives the host activity's progress
 * spinner. On success that state opens a share chooser for the prepared file. Dependencies are
 * injected before `super.onCreate`, so the factory behind `viewModel` exists before anything reads
 * it.
 */
package app.injection3

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import accountutil.AccountLabels
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.constants4.CodesC
import app.constants4.CodesF
import app.core.FeatureFlags
import app.core.StringValidator
import app.dashboard.feature.FeatureFlag
import app.di8.DaggerPaymentsInjector
import au.com.valrevan.banking.payments.view.holder.PaymentReceiptViewHolder
import dashboard.listener.NoOpDashboardItemClickListener
import app.resources5.ResourceIds
import app.res.ids2.TextStyleIds
import app.scheduledpayment.ScheduledPaymentMapper
import app.scheduledpayment.UpdateAcknowledgementViewModel
import app.util2.isAtLeastAndroid13
import app.util3.BitmapUtils
import app.util3.KeyboardHelper
import app.util3.Resource
import app.util3.Status
import app.util3.ViewModelFactory
import app.util3.fileProviderUri
import app.util3.getAppComponent
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import app.wallpaper.WallpaperFragment
import analytics2.Analytics
import analytics2.trackEventName
import au.com.valrevan.banking.payments.databinding.FragmentScheduledPaymentSuccessBinding
import au.com.valrevan.banking.payments.view.item.PaymentReceiptItem
import au.com.valrevan.banking.scheduledpayments.activity.ScheduledPaymentsActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.payment.model.PaymentRequest
import au.com.valrevan.widget.SpaceItem
import intents.openLink
import java.io.File
import javax.inject.Inject

/**
 * Fragment that displays transfer success information
 */
class ScheduledPaymentSuccessFragment : WallpaperFragment() {

    /**
     * Used by the `viewModels` delegate, so it must be injected before `viewModel` is first read
     * in `setupViews`.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<UpdateAcknowledgementViewModel>

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Tied to the view lifecycle, so it is only valid from `onCreateView` until the view is
     * destroyed.
     */
    private var binding: FragmentScheduledPaymentSuccessBinding by viewLifecycleProperty()

    private val viewModel: UpdateAcknowledgementViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in `onViewCreated` from the arguments; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var paymentRequest: PaymentRequest

    lateinit var scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem

    /**
     * Belongs to the fragment instance rather than the view, so it outlives a recreated view;
     * `setupViews` detaches it when the view is destroyed.
     */
    private var adapter: ItemListAdapter = ItemListAdapter()

    companion object Factory {

        /**
         * Returns a new instance of this fragment using the provided parameters.
         *
         * @param paymentRequest [PaymentRequest]
         * @return A new instance of fragment [ScheduledPaymentSuccessFragment]
         */
        fun newInstance(
            paymentRequest: PaymentRequest,
            scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem
        ): ScheduledPaymentSuccessFragment {
            // These keys must match the ones read in `onViewCreated`, and both values travel as
            // `Serializable`.
            return ScheduledPaymentSuccessFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("param_scheduled_payment_request", paymentRequest)
                bundle.putSerializable("param_scheduled_payment_display", scheduledPaymentDisplayItem)
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so `viewModelFactory`, `analytics` and `featureFlagManager` are
        // set before any later lifecycle step reads them.
        injectDependencies()
        super.onCreate(savedInstanceState)

        // One listener serves both dashboard clicks, which do nothing, and the receipt actions.
        // The primary action opens the Play Store through `onHelpClick`, live chat is ignored and
        // the secondary action opens a link.
        adapter.setOnItemClickListener(object : NoOpDashboardItemClickListener(), PaymentReceiptViewHolder.PaymentReceiptActions {
            override fun onPrimaryAction() = onHelpClick()
            override fun onLiveChatClick() = Unit
            override fun onSecondaryAction() {
                requireBaseActivity.openLink(
                    getString(TextStyleIds.secondary_action_link)
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, and the binding is kept only for this view's
        // lifetime.
        binding = FragmentScheduledPaymentSuccessBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.hideKeyboard(this.requireContext())

        // On Android 13 and later the typed lookup returns null for a missing entry, and that null
        // is turned into `IllegalArgumentException`; on older releases a missing entry fails at
        // the cast instead.
        this.paymentRequest = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable("param_scheduled_payment_request", PaymentRequest::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for param_scheduled_payment_request")
        } else {
            requireArguments().getSerializable("param_scheduled_payment_request") as PaymentRequest
        }
        this.scheduledPaymentDisplayItem = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable("param_scheduled_payment_display", ScheduledPaymentDisplayItem::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for param_scheduled_payment_display")
        } else {
            requireArguments().getSerializable("param_scheduled_payment_display") as ScheduledPaymentDisplayItem
        }

        // `setupViews` reads `paymentRequest`, so the arguments must be unpacked before it runs.
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        binding.recyclerView.adapter = adapter
        val recyclerView = binding.recyclerView
        // The RecyclerView is captured in a local because the binding may no longer be readable at
        // `ON_DESTROY`. Clearing the adapter there stops the fragment-scoped adapter from keeping
        // the old view.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) recyclerView.adapter = null
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The share button stays in the layout but becomes invisible when the view model does not
        // support this payment type.
        binding.btnShare.setVisibleOrInvisible(viewModel.isSupportedPaymentType(paymentRequest.paymentType))
        binding.btnShare.setOnClickListener { onShareClick(it) }
        binding.stickyButton.setOnPrimaryButtonClickListener { onDoneClick(it) }
        binding.imageView.setOnClickListener { onBackClick(it) }
    }

    private fun observeViewModel() {
        // Both observers are bound to the view lifecycle and stop when the view is destroyed.
        viewModel.receiptState.observe(viewLifecycleOwner, Observer(::handleResultState))
        viewModel.authenticatorInstalled.observe(viewLifecycleOwner, Observer(::onAuthenticatorChanged))
    }

    private fun showReceipt(
        paymentRequest: PaymentRequest,
        scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem,
        showAuthenticatorCard: Boolean
    ) {
        binding.subtitleText.text = resources.getString(ResourceIds.success_subtitle)

        // `scheduleSummary` is null when there is no scheduled payment or no schedule, which
        // leaves frequency, paying, arriving and until all null.
        val scheduleSummary = scheduledPaymentDisplayItem.scheduledPayment?.schedule?.let {
            ScheduledPaymentMapper.toScheduleSummary(resources, it, it.scheduleType)
        }

        val payee = scheduledPaymentDisplayItem.payee
        // A title exists only when a source account is present and the payee has a non-blank BSB,
        // which is checked first, or biller code. It is used only to decide the Osko logo; for
        // example, a payee with both a BSB and a biller code gets the BSB title.
        val summaryItemTitle =
            if (scheduledPaymentDisplayItem.fromAccount != null) {
                when {
                    payee?.bsb?.isNotBlank() == true -> getString(CodesF.summary_title_bsb)
                    payee?.billerCode?.isNotBlank() == true -> getString(CodesF.summary_title_biller)
                    else -> null
                }
            } else {
                null
            }

        val receipt = PaymentReceiptItem.PaymentReceiptItemData(
            amount = paymentRequest.amount?.let { with(ScheduledPaymentMapper) { it.formatAmount() } } ?: "",
            isDualAuth = false,
            description = paymentRequest.description,
            endToEndId = null,
            fromAccountName = scheduledPaymentDisplayItem.fromAccount?.let {
                AccountLabels.displayNickName(
                    it.nickname,
                    it.product.productName
                )
            },
            fromAccountNumber = scheduledPaymentDisplayItem.fromAccount?.formatBsbAccountNumber(),
            toAccountName = with(ScheduledPaymentMapper) { scheduledPaymentDisplayItem.payeeDisplayName(featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)) },
            toAccountNumber = with(ScheduledPaymentMapper) { scheduledPaymentDisplayItem.payeeBsbAccount() },
            eft = paymentRequest.eftCode,
            paymentFrequency = scheduleSummary?.frequency,
            payingWhen = scheduleSummary?.paying,
            arrivingWhen = scheduleSummary?.arriving,
            untilWhen = scheduleSummary?.until,
            timeZone = null,
            isImmediatePayment = false,
            paymentType = paymentRequest.paymentType?.let {
                with(ScheduledPaymentMapper) { it.paymentTypeName(resources) }
            },
            receiptNumber = paymentRequest.receiptNumber,
            showAuthenticatorCard = showAuthenticatorCard,
            showLiveChat = false,
            showOskoLogo = featureFlagManager.isFeatureEnabled(FeatureFlag.OSKO_LOGO.flagName) && summaryItemTitle != null,
        )

        // The receipt is followed by a bottom spacer. `setItems` replaces the whole list, so
        // repeated authenticator emissions redraw instead of appending.
        val items: MutableList<BaseItem<*, *>> = arrayListOf(PaymentReceiptItem(receipt))

        items.add(
            SpaceItem("BottomSpace", "medium")
        )

        adapter.setItems(items)
    }

    private fun onShareClick(view: View) {
        analytics.trackEventName("scheduled_payments_tap_share_payment")
        // `shareBitmap` is an extension on `Context` but works through the fragment's view, and it
        // does nothing once that view is gone.
        this.requireContext().shareBitmap()
    }

    private fun onDoneClick(view: View) {
        // The button is attached to MeltaTec before navigating back, while the view is still
        // shown.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_schedule_payment_done_button, view)
        (activity as ScheduledPaymentsActivity).onBackPressed()
    }

    private fun onBackClick(view: View) {
        (activity as? ScheduledPaymentsActivity)?.onBackPressed()
    }

    private fun handleResultState(resource: Resource<File>) {
        // `LOADING` shows the activity's progress, `SUCCESS` hides it and shares the file if data
        // is present, and `ERROR` hides it and shows an error. Each step does nothing if the host
        // is not a `ScheduledPaymentsActivity`.
        when (resource.status) {
            Status.SUCCESS -> {
                (activity as? ScheduledPaymentsActivity)?.setProgressVisible(false)
                resource.data?.run { shareFile(this) }
            }
            Status.LOADING -> (activity as? ScheduledPaymentsActivity)?.setProgressVisible(true)
            Status.ERROR -> {
                (activity as? ScheduledPaymentsActivity)?.setProgressVisible(false)
                (activity as? ScheduledPaymentsActivity)?.showError()
            }
        }
    }

    /**
     * The blurred wallpaper bitmap is drawn into `dashboardImage`; `imageId` is not used.
     */
    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        binding.dashboardImage.setImageBitmap(bitmap)
    }

    private fun onAuthenticatorChanged(authenticatorInstalled: Boolean?) {
        // A null emission throws `NullPointerException` because of `!!`; otherwise the receipt is
        // rebuilt with the current arguments.
        showReceipt(paymentRequest, scheduledPaymentDisplayItem, authenticatorInstalled!!)
    }

    private fun onHelpClick() {
        // The view model's authenticator token is passed along to the Play Store link.
        requireBaseActivity.openPlayStore(viewModel.getAuthenticatorToken())
    }

    /**
     * Captures the screenshot of the view intended for sharing.
     *
     * @return [Bitmap] of the receipt view, or null if the view is not found
     */
    private fun captureScreenshot(): Bitmap? {
        // The receipt row is looked up by id among the RecyclerView's views, so the result is null
        // if that row is not currently attached.
        val view = binding.recyclerView.findViewById<View>(CodesC.receipt_view)
        return view?.let { BitmapUtils.captureViewBitmap(it) }
    }

    /**
     * Captures the receipt and hands it to the view model to prepare the file for sharing
     */
    private fun Context.shareBitmap() {
        view?.run {
            // The screenshot goes in the `data` extra and may be null if capture found no view;
            // `contentResolver` comes from the `Context` receiver.
            viewModel.prepareReceiptFile(contentResolver, Intent().putExtra("data", captureScreenshot()))
        }
    }

    /**
     * Shares the file which was captured as a screenshot of transfer success screen
     *
     * @param file [File]
     */
    private fun shareFile(file: File) {
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            // The file is exposed as a content URI under the given provider authority, and its
            // MIME type is derived from the file path.
            putExtra(Intent.EXTRA_STREAM, fileProviderUri(requireContext(), "au.com.valrevan.banking", file))
            putExtra(Intent.EXTRA_SUBJECT, getString(ResourceIds.share_receipt_subject))
            type = StringValidator.getMimeType(file.absolutePath)
        }

        // The send intent is wrapped in a chooser so the user picks the target app.
        startActivity(Intent.createChooser(sharingIntent, resources.getString(ResourceIds.share_receipt_chooser_title)))
    }

    private fun injectDependencies() {
        // Builds the payments component on top of the app component and fills this fragment's
        // `@Inject` fields.
        DaggerPaymentsInjector.newBuilder()
            .setAppContext(requireActivity().getAppComponent())
            .build()
            .injectScheduledPaymentSuccessFragment(this)
    }

}
