/*
 * Shows a review screen for an edited scheduled payment and submits the change. The
 * ScheduledPaymentDisplayItem comes from the fragment arguments and is rendered as recycler rows:
 * a details row, optional additional-details and attachment rows, and a closing spacer. The
 * primary button submits through UpdateReviewViewModel, either directly or through a confirmation
 * bottom sheet, depending on a feature flag. The view model's uiState drives the progress
 * indicator, the success and error screens and the MFA challenge, whose result returns through
 * onActivityResult under request code 128; attachmentState drives opening downloaded files.
 * scheduledPaymentDisplayItem is shared mutable state: it is set in onViewCreated, replaced on
 * each visibility toggle, and read by the click and result handlers, so none of those may run
 * before onViewCreated.
 */
package app.injection3

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import payments.view.base.ConfirmAttachmentBase
import app.biometric2.SharedElementTransitions
import app.dashboard.feature.FeatureFlag
import app.decoration2.SectionDividerDecoration
import app.di8.DaggerPaymentsInjector
import app.logging.Logger
import app.payment.mapper.PaymentResponseMapper
import app.payment2.FileHelper
import app.resources5.R
import app.scheduledpayment.PaymentUpdateState
import app.scheduledpayment.ScheduledPaymentMapper
import app.scheduledpayment.UpdateReviewViewModel
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.util2.isAtLeastAndroid13
import app.util3.Resource
import app.util3.Status
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import app.wallpaper.WallpaperFragment
import au.com.valrevan.banking.payments.databinding.FragmentScheduledPaymentReviewBinding
import au.com.valrevan.banking.payments.view.item.ConfirmAdditionalDetailsItem
import au.com.valrevan.banking.payments.view.item.ConfirmAttachmentItem
import au.com.valrevan.banking.scheduledpayments.activity.ScheduledPaymentsActivity
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentDetailsItem
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.mfa.model.PaymentMfaRequestResult
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.ui.attachment.view.activity.AttachmentDetailActivity
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.SpaceItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import filetransfer.FileProgress
import javax.inject.Inject
import app.core.FeatureFlags
import app.core.StringValidator

class ScheduledPaymentReviewFragment : WallpaperFragment() {
    /**
     * Consumed lazily by the viewModels delegate, so it must be injected before viewModel is first
     * touched; onCreate guarantees that.
     */
    @field:Inject
    lateinit var viewModelFactory: ViewModelFactory<UpdateReviewViewModel>

    /**
     * Read on each primary button click and on every rebuild of the list, so flag changes take
     * effect the next time either runs.
     */
    @field:Inject
    lateinit var featureFlagManager: FeatureFlags

    /**
     * Assigned in onCreateView and read by every view-building method below, so those methods must
     * run only after onCreateView.
     */
    private var binding: FragmentScheduledPaymentReviewBinding by viewLifecycleProperty()

    /**
     * lateinit: reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException. applyUiVisibility replaces it with a modified copy, so
     * the submit, retry and success paths always see the latest uiState.
     */
    lateinit var scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem

    /**
     * Built when the fragment is constructed, but its click callbacks read
     * scheduledPaymentDisplayItem and viewModel, so they are only valid once the view has been
     * created and populated.
     */
    private val adapter = ItemListAdapter().apply {
        setOnItemClickListener(
            object : ConfirmAttachmentBase() {
                // The item reports its visibility flag, and the fragment rebuilds the whole list
                // in response rather than changing a single row.
                override fun setAttachmentVisible(isVisible: Boolean) {
                    applyUiVisibility(isVisible)
                }

                // Returns silently when there is no scheduled payment, no attachment list, no
                // attachment with this id, or no fromAccountId.
                override fun loadThumbnail(
                    attachmentId: String,
                    view: View,
                ) {
                    val attachment =
                        scheduledPaymentDisplayItem.scheduledPayment
                            ?.attachments
                            ?.find { it.id == attachmentId } ?: return

                    val attachmentName = attachment.name

                    val accountId = scheduledPaymentDisplayItem.scheduledPayment?.fromAccountId ?: return

                    // If StringValidator accepts the name, the detail activity opens with a
                    // shared-element transition from the tapped view; otherwise the view model is
                    // asked to upload, and the progress arrives through attachmentState in
                    // handleFileWriteState.
                    if (StringValidator.isValid(attachmentName)) {
                        openAttachment(attachmentId, attachmentName, accountId, view)
                    } else {
                        viewModel.uploadAttachment(attachmentId, attachmentName, accountId)
                    }
                }
            },
        )
    }

    /**
     * The lazy delegate creates the view model on first access, which happens only after injection
     * in onCreate.
     */
    private val viewModel by viewModels<UpdateReviewViewModel> { viewModelFactory }

    companion object {
        /**
         * The key written here must match the key read in onViewCreated; the item is stored as a
         * Serializable, so it must implement Serializable.
         */
        fun newInstance(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem): ScheduledPaymentReviewFragment =
            ScheduledPaymentReviewFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable("param_scheduled_payment_display", scheduledPaymentDisplayItem)
                    }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the injected fields are ready for
        // everything after it, including the viewModels delegate.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent container; the fragment manager attaches the returned root
        // itself.
        binding = FragmentScheduledPaymentReviewBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalStateException if the fragment was created without arguments, for example
        // not through newInstance.
        val bundle = requireArguments()
        scheduledPaymentDisplayItem =
            if (isAtLeastAndroid13()) {
                bundle.getSerializable(
                    "param_scheduled_payment_display",
                    ScheduledPaymentDisplayItem::class.java,
                )
                    ?: throw IllegalArgumentException(
                        "Missing Serializable for param_scheduled_payment_display",
                    )
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(
                    "param_scheduled_payment_display",
                ) as ScheduledPaymentDisplayItem
            }
        // The order matters: setupViews attaches the adapter before populateItems fills it, and
        // the observers are registered last, so state updates always find the list already built.
        setupViews()
        populateItems(scheduledPaymentDisplayItem)
        observeViewModels()
    }

    /**
     * The clicked view is ignored; this does nothing when the host is not a
     * ScheduledPaymentsActivity.
     */
    private fun navigateBack(view: View) {
        (activity as? ScheduledPaymentsActivity)?.onBackPressed()
    }

    private fun setupPrimaryButton() {
        // One controller and one item list are created per view setup and reused on every click.
        // userActionIds 50 and 51 must match the branches in onSheetSelected.
        val bottomSheetController = BottomSheetController()
        val bottomSheetItems =
            arrayListOf(
                BaseBottomSheetItem(
                    userActionId = 50,
                    title = R.string.scheduled_payment_confirm_sheet_submit_change,
                    titleStyle = R.style.blue_gigalight_button,
                    isVerticalButtonLayout = true,
                ),
                BaseBottomSheetItem(
                    userActionId = 51,
                    title = R.string.scheduled_payment_confirm_sheet_cancel,
                    titleStyle = R.style.blue_medium_button,
                    isVerticalButtonLayout = false,
                ),
            )

        binding.reviewStickyButton.setOnPrimaryButtonClickListener {
            onPrimaryButtonClick(bottomSheetController, bottomSheetItems, it)
        }
    }

    /**
     * Callback from WallpaperFragment; only the bitmap is used, imageId is ignored, and binding
     * must already exist.
     */
    override fun setBlurredBackgroundImage(
        bitmap: Bitmap,
        imageId: Int,
    ) {
        binding.dashboardImage.setImageBitmap(bitmap)
    }

    private fun injectDependencies() {
        // Builds a fresh injector component from the activity's app component each time, so the
        // fragment must already be attached.
        DaggerPaymentsInjector.newBuilder().setAppContext(requireActivity().getAppComponent()).build().injectScheduledPaymentReviewFragment(this)
    }

    private fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The method reference matches View.OnClickListener's single View parameter.
        binding.imageView.setOnClickListener(::navigateBack)

        binding.recyclerView.addItemDecoration(
            SectionDividerDecoration(
                requireContext(),
            ),
        )

        binding.titleText.text = getString(R.string.scheduled_payment_review_title)

        binding.reviewStickyButton.primaryLabel = resources.getString(R.string.scheduled_payment_review_confirm_button)

        // Registers the sticky button with an analytics custom attribute for the confirm action.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_confirm_button, binding.reviewStickyButton)

        setupPrimaryButton()
    }

    private fun observeViewModels() {
        // Cast once per view; when the host is another activity this is null, and the safe calls
        // below skip progress and error handling.
        val scheduledPaymentsActivity = activity as? ScheduledPaymentsActivity
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed, and a
        // recreated view registers fresh observers.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            handleViewAction(scheduledPaymentsActivity, state)
        }

        viewModel.attachmentState.observe(viewLifecycleOwner) { state ->
            handleFileWriteState(scheduledPaymentsActivity, state)
        }
    }

    private fun handleFileWriteState(
        scheduledPaymentsActivity: ScheduledPaymentsActivity?,
        it: Resource<FileProgress>,
    ) {
        // SUCCESS hides progress and opens folderName joined to fileName, e.g. "docs" and "a.pdf"
        // become "docs/a.pdf"; a null payload is only logged.
        when (it.status) {
            Status.SUCCESS -> {
                scheduledPaymentsActivity?.setProgressVisible(false)
                val fileWriteResult = it.data
                if (fileWriteResult != null) {
                    val filePath = "${fileWriteResult.folderName}/${fileWriteResult.fileName}"
                    FileHelper.openFile(requireActivity(), filePath)
                } else {
                    Logger.log("Cannot find fileWriteResult")
                }
            }

            Status.LOADING -> {
                scheduledPaymentsActivity?.setProgressVisible(true)
            }

            // The attachment error is shown without a retry action, unlike GeneralError in
            // handleViewAction.
            Status.ERROR -> {
                scheduledPaymentsActivity?.setProgressVisible(false)
                scheduledPaymentsActivity?.showError()
            }
        }
    }

    private fun onPrimaryButtonClick(
        bottomSheetController: BottomSheetController,
        bottomSheetItems: ArrayList<BaseBottomSheetItem>,
        @Suppress("UNUSED_PARAMETER") it: View,
    ) {
        // With the bypass flag on, the change is submitted at once; otherwise a non-cancelable
        // confirmation sheet is shown. That path requires the host to be a
        // ScheduledPaymentsActivity, or the cast throws ClassCastException.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.RTPFC_CONFIRM_BOTTOM_SHEET_BYPASS.flagName)) {
            viewModel.updateScheduledPayment(scheduledPaymentDisplayItem)
        } else {
            val scheduledPaymentsActivity = activity as ScheduledPaymentsActivity

            bottomSheetController.show(
                activity = scheduledPaymentsActivity,
                title = resources.getString(R.string.scheduled_payment_confirm_sheet_title),
                sheetModelList = bottomSheetItems,
                cancelable = false,
                onItemClickListener =
                    object : DefaultItemClickListener() {
                        // The sheet is dismissed for any selection; 50 submits the current display
                        // item, 51 does nothing further, and unknown ids are ignored.
                        override fun onSheetSelected(userActionId: Int) {
                            bottomSheetController.dismissSheet()
                            when (userActionId) {
                                50 -> {
                                    viewModel.updateScheduledPayment(scheduledPaymentDisplayItem)
                                }

                                51 -> {
                                    bottomSheetController.dismissSheet()
                                }
                            }
                        }
                    },
            )
        }
    }

    /**
     * Every branch updates the progress indicator first, showing it only for Loading, and then
     * moves to the screen for that state.
     */
    private fun handleViewAction(
        scheduledPaymentsActivity: ScheduledPaymentsActivity?,
        uiAction: PaymentUpdateState,
    ) = when (uiAction) {
        is PaymentUpdateState.Success -> {
            scheduledPaymentsActivity?.setProgressVisible(false)
            // The success screen receives the request returned by the update together with the
            // display item as it is now.
            scheduledPaymentsActivity?.showFragment(
                ScheduledPaymentSuccessFragment.newInstance(
                    uiAction.paymentRequest,
                    scheduledPaymentDisplayItem,
                ),
            )
        }

        PaymentUpdateState.Loading -> {
            scheduledPaymentsActivity?.setProgressVisible(true)
        }

        PaymentUpdateState.GeneralError -> {
            scheduledPaymentsActivity?.setProgressVisible(false)
            (activity as? ScheduledPaymentsActivity).also {
                it?.showError { viewModel.updateScheduledPayment(scheduledPaymentDisplayItem) }
            }
        }

        is PaymentUpdateState.MfaRequired -> {
            scheduledPaymentsActivity?.setProgressVisible(false)
            // The challenge result returns to onActivityResult under request code 128.
            launchMfaChallenge(uiAction.activityId, uiAction.mfaAction)
        }

        PaymentUpdateState.AmendmentCutOffPassed -> {
            scheduledPaymentsActivity?.setProgressVisible(false)
            // The cut-off case replaces this screen with an error fragment that carries the
            // localized title and body.
            scheduledPaymentsActivity?.let {
                it.showFragment(
                    ScheduledPaymentErrorFragment.newInstance(
                        getString(app.dashboard.R.string.scheduled_payment_cutoff_passed_error_title),
                        getString(app.dashboard.R.string.scheduled_payment_cutoff_passed_error_body),
                    ),
                )
            }
        }
    }

    /**
     * Rebuilds the full item list and replaces the adapter's contents. It is called from
     * onViewCreated and after each visibility toggle, always in the order details, optional
     * extras, spacer.
     */
    private fun populateItems(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem) {
        binding.contentContainer.setVisible()

        val scheduledPayment = scheduledPaymentDisplayItem.scheduledPayment

        // Null when there is no payment or no schedule; in that case frequency, paying, arriving
        // and until are all passed as null.
        val paymentTimeText =
            scheduledPayment?.schedule?.let { schedule ->
                ScheduledPaymentMapper.toScheduleSummary(resources, schedule, schedule.scheduleType)
            }

        val items = arrayListOf<BaseItem<*, *>>()

        val payee = scheduledPaymentDisplayItem.payee

        // Logo text depends on whether the payee is paid by BSB or by biller code
        val paymentLogoText =
            if (scheduledPaymentDisplayItem.fromAccount != null) {
                // A non-blank bsb wins over billerCode: if bsb is "123" and billerCode is also
                // set, the first logo string is chosen. Without fromAccount, or with both values
                // blank, the result is null.
                if (!payee?.bsb.isNullOrBlank()) {
                    getString(app.dashboard.R.string.payment_logo_osko)
                } else if (!payee?.billerCode.isNullOrBlank()) {
                    getString(app.dashboard.R.string.payment_logo_bpay)
                } else {
                    null
                }
            } else {
                null
            }

        // Null when the payment or its amount is missing; otherwise formatted by the
        // ScheduledPaymentMapper extension.
        val amountText =
            scheduledPaymentDisplayItem.scheduledPayment?.amount?.let { with(ScheduledPaymentMapper) { it.formatAmount() } }
        val description = scheduledPaymentDisplayItem.scheduledPayment?.description
        val paymentTypeText =
            scheduledPaymentDisplayItem.scheduledPayment?.paymentType?.let {
                with(ScheduledPaymentMapper) { it.paymentTypeName(resources) }
            }
        val additionalInfoVisible = scheduledPaymentDisplayItem.uiState.additionalInfoVisible
        val additionalDetailsAvailable = scheduledPaymentDisplayItem.uiState.additionalInfoEnabled
        // The logo text is shown only when its feature flag is on; otherwise null goes into the
        // details row.
        val oskoLogoText =
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.OSKO_LOGO.flagName)) paymentLogoText else null
        val favouritePayeeEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)

        items.add(
            ScheduledPaymentDetailsItem(
                ScheduledPaymentDetailsItem.Content(
                    amountText,
                    description,
                    scheduledPaymentDisplayItem.fromAccount,
                    scheduledPaymentDisplayItem.internalToAccount,
                    scheduledPaymentDisplayItem.payee,
                    paymentTimeText?.frequency,
                    paymentTimeText?.paying,
                    paymentTimeText?.arriving,
                    paymentTimeText?.until,
                    paymentTypeText,
                    additionalInfoVisible,
                    additionalDetailsAvailable,
                    favouritePayeeEnabled,
                    oskoLogoText,
                ),
            ),
        )

        // Both conditions are required: for example, enabled true and visible false produce only
        // the details row and the spacer.
        if (scheduledPaymentDisplayItem.uiState.additionalInfoEnabled &&
            scheduledPaymentDisplayItem.uiState.additionalInfoVisible
        ) {
            val categoryText = scheduledPayment?.meta?.category
            val notes = scheduledPayment?.meta?.notes
            val tags =
                if (scheduledPaymentDisplayItem.uiState.isTaggingEnabled) {
                    scheduledPayment?.meta?.tags
                } else {
                    emptyList()
                }
            val tagSectionVisible =
                with(ScheduledPaymentMapper) {
                    scheduledPaymentDisplayItem.hasTaxTag(scheduledPaymentDisplayItem.uiState.isTaggingEnabled)
                }
            val notesSectionVisible = with(ScheduledPaymentMapper) { scheduledPaymentDisplayItem.isInternalPayment() }
            // False unless the flags DTO exists and its applyAll is exactly true; a null at any
            // step gives false.
            val applyAll = scheduledPayment?.meta?.getFlagAsTransactionFlagsDto()?.applyAll == true
            val categorySectionVisible = with(ScheduledPaymentMapper) { scheduledPaymentDisplayItem.hasAttachments() }
            // The two feature flags are passed to the item alongside the per-payment visibility
            // values computed above.
            val taggingEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)
            val categorisationApplyAllEnabled =
                featureFlagManager.isFeatureEnabled(FeatureFlag.CATEGORISATION_APPLY_ALL.flagName)

            items.add(
                ConfirmAdditionalDetailsItem(
                    ConfirmAdditionalDetailsItem.Content(
                        null,
                        categoryText,
                        tags,
                        notes,
                        tagSectionVisible,
                        notesSectionVisible,
                        applyAll,
                        categorySectionVisible,
                        taggingEnabled,
                        categorisationApplyAllEnabled,
                    ),
                ),
            )

            if (scheduledPayment != null) {
                // Adds one attachment row per attachment, each with the payment's fromAccountId
                // and the view model's repository; a null list adds no rows.
                scheduledPayment.attachments?.forEach { attachment ->
                    items.add(
                        ConfirmAttachmentItem(
                            ConfirmAttachmentItem.Content(
                                attachment.id,
                                attachment.name,
                                scheduledPayment.fromAccountId,
                            ),
                            viewModel.transactionRepository,
                        ),
                    )
                }
            }
        }

        // The spacer is always the last row, whatever other rows were added.
        items.add(SpaceItem("BottomSpace", "medium"))
        adapter.setItems(items)
    }

    private fun applyUiVisibility(isVisible: Boolean) {
        // Stores the negation of the reported value, so true becomes additionalInfoVisible =
        // false, and replaces the item by copy before rebuilding the list.
        scheduledPaymentDisplayItem =
            scheduledPaymentDisplayItem.copy(
                uiState = scheduledPaymentDisplayItem.uiState.copy(additionalInfoVisible = !isVisible),
            )
        populateItems(scheduledPaymentDisplayItem)
    }

    private fun launchMfaChallenge(
        activityId: String,
        mfaAction: String,
    ) {
        val intent =
            ValrevanMfaChallengeActivity.createIntent(
                context = requireContext(),
                activityId = activityId,
                action = mfaAction,
            )
        // Request code 128 must match the branch in onActivityResult.
        activityLauncher.startActivityForResultFromFragment(this, intent, 128)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 128 is handled, and the result is read from the "extras_result"
        // parcelable.
        when (requestCode) {
            128 -> {
                data?.extras?.getParcelable<PaymentMfaRequestResult>("extras_result")?.let { result ->
                    when (result) {
                        is PaymentMfaRequestResult.Success -> {
                            // If the response is null or the mapper returns null, nothing happens;
                            // otherwise payment state is cleared before the success screen is
                            // shown.
                            result.paymentResponseDto?.let { paymentResponse ->
                                PaymentResponseMapper()
                                    .toRequest(paymentResponse)
                                    ?.let { paymentRequest ->
                                        viewModel.clearPaymentState()
                                        (activity as? ScheduledPaymentsActivity)?.showFragment(
                                            ScheduledPaymentSuccessFragment.newInstance(
                                                paymentRequest,
                                                scheduledPaymentDisplayItem,
                                            ),
                                        )
                                    }
                            }
                        }

                        is PaymentMfaRequestResult.Fail -> {
                            // The failure is passed to the view model, which reports the outcome
                            // through uiState and so back into handleViewAction.
                            viewModel.handleBusinessError(result.getThrowable())
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    fun openAttachment(
        attachmentId: String,
        attachmentName: String,
        accountId: String,
        viewClicked: View,
    ) {
        // Public so the adapter callback can call it; the attachment id, name and account id are
        // passed through to the detail screen unchanged.
        val intent =
            AttachmentDetailActivity.createIntent(
                requireContext(),
                attachmentId,
                attachmentName,
                accountId,
            )

        // The tapped view is paired with its own transitionName, so that view must have a
        // transition name for the shared-element animation to match.
        val pairs =
            SharedElementTransitions.createTransitionPairsVarargs(
                requireActivity(),
                Pair.create(viewClicked, viewClicked.transitionName),
            )
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), *pairs)
        // Launches through the inherited activityLauncher with the scene-transition options
        // bundle.
        activityLauncher.openActivity(requireBaseActivity, intent, options.toBundle())
    }
}
