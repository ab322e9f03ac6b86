/*
 * Shows the final confirmation step of a payment as a RecyclerView list and passes user actions to
 * an injected BasePaymentPresenter, which drives the screen back through PaymentView callbacks
 * such as renderState, setNextEnabled and showError. Each renderState call rebuilds the whole item
 * list and then decides which bottom sheet is on screen: the plain confirm sheet, the
 * delayed-payment review sheet, or none. Sheet buttons carry SheetAction ordinals as ids, and
 * handleSheetAction maps them back to presenter calls. The presenter is attached in onResume and
 * detached in onPause, and the view binding exists only between onCreateView and onDestroyView.
 * MFA challenges are started for a result, and the returned status is pushed into a subject that
 * the presenter reads through getMfaRequestResult.
 */
package app.creditcard.repayment2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair as UtilPair
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dashboard.results.registerFragmentResult
import analytics2.Analytics
import analytics2.AnalyticsEvent
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.binding.PaymentConfirmBinding
import app.res.ids2.IconIds
import app.constants3.UrlStrings
import app.resources5.ColorRes
import app.constants4.DimenRes
import app.resources5.ResourceIds
import app.constants4.StringIds
import app.constants4.ids
import app.dashboard.feature.FeatureFlag
import app.intents2.IntentNavigator
import app.payment.PaymentDialogKey.*
import app.payee.callbacks.PayeeLookupAlertHost
import app.payment2.FileHelper
import app.sheet.BottomSheetController
import app.sheet.SheetActionListener
import au.com.valrevan.banking.payments.view.activity.PaymentV2Activity
import au.com.valrevan.banking.payments.view.holder.ConfirmAttachmentViewHolder
import au.com.valrevan.banking.payments.view.holder.ConfirmDetailsViewHolder
import au.com.valrevan.banking.payments.view.item.ConfirmAdditionalDetailsItem
import au.com.valrevan.banking.payments.view.item.ConfirmAttachmentItem
import au.com.valrevan.banking.payments.view.item.ConfirmDetailsItem
import au.com.valrevan.banking.payments.view.item.DisclaimerItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mfa.model.PaymentMfaRequestResult
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.repository.aemtemplate.model.PaymentDelayedTemplate
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.ui.attachment.view.activity.AttachmentDetailActivity
import au.com.valrevan.ui.transaction.view.holder.IconTextItem
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.SpaceItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import au.com.valrevan.widget.bottomsheet.BottomSheetButtonItem
import intents.openLink
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import app.core.FeatureFlags
import repository.setUnreadCount
import app.decoration2.SectionDividerDecoration
import app.payment.presenter.BasePaymentPresenter
import payments.R
import app.transactions2.TransactionRepository
import app.biometric2.SharedElementTransitions
import dashboard.listener.NoOpDashboardItemClickListener as ItemClickListenerBase
import app.sheet.DefaultItemClickListener
import mqui.compose.ButtonHierarchy
import mqui.compose.ButtonSize
import mqui.compose.ButtonWidth
import javax.inject.Inject

class PaymentConfirmFragment : PaymentFragment(), PaymentView {

    /**
     * Set by injectPaymentFragment in onAttachToContext, so reading it before the fragment is
     * attached throws UninitializedPropertyAccessException, as with every lateinit field here.
     */
    @Inject
    lateinit var presenter: BasePaymentPresenter

    @Inject
    lateinit var transactionRepo: TransactionRepository

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var analytics: Analytics

    /**
     * Builds the chat intent that launchEntryPoint starts.
     */
    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * Looked up through getBinding on each access, so it must be read while the view exists.
     */
    private val chatBadgeCounts: TextView get() = findChatBadgeView()

    /**
     * Created once per fragment instance, so it survives view recreation and is handed to each new
     * RecyclerView in onViewCreated; renderState replaces its contents on every call.
     */
    private var adapter: ItemListAdapter = ItemListAdapter()
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding asserts this.
     */
    private var binding: PaymentConfirmBinding? = null
    /**
     * Set by showUnreadMessages and passed to openChat. It stays null until the presenter reports
     * unread messages, and in that case the chat is opened with a null conversation id.
     */
    private var unreadConversationId: String? = null

    // Gu.a_2 is the shrunk Rx subject class (created with a default value)
    private val mfaResultSubject: Gu.a_2<PaymentMfaRequestResult> =
        Gu.a_2.z1(PaymentMfaRequestResult.Pending)

    /**
     * Both sheet kinds go through this one controller, and so does dismissSheet in the fallback
     * branch of showSheetForState.
     */
    private val bottomSheetHelper = BottomSheetController()

    /**
     * Passed to startActivityWithLauncher when the chat screen is opened.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerFragmentResult()

    private fun onBackClicked() {
        presenter.onBackPressed()
    }

    private fun onChatClicked() {
        launchEntryPoint()
    }

    private fun launchEntryPoint() {
        // The entry point is the PAYMENTS_PAYING_TO screen label with Q_ENTRY_POINT_ in front. For
        // example, a label "x" gives "Q_ENTRY_POINT_x".
        val entryPoint = mBankingAppNavigator.openChat(
            "Q_ENTRY_POINT_${ScreenName.PAYMENTS_PAYING_TO.label}",
            unreadConversationId
        )
        activityLauncher.startActivityWithLauncher(requireBaseActivity, entryPoint, activityResultLauncher)
    }

    /**
     * Combines the no-op dashboard listener with the details and attachment listener interfaces,
     * so one object can be set on the adapter. onCreate supplies the concrete subclass.
     */
    abstract class ItemClickListener : ItemClickListenerBase(),
        ConfirmDetailsViewHolder.ConfirmDetailsListener,
        ConfirmAttachmentViewHolder.ConfirmAttachmentClickListener

    /**
     * Each constant's ordinal is used as a sheet item id, and handleSheetAction reads it back
     * through values()[sheetId]. Reordering the constants changes the ids, but the mapping stays
     * consistent as long as every id comes from ordinal.
     */
    enum class SheetAction {
        CONFIRM_RTPFC,
        CONFIRM,
        CANCEL,
        SCAMS_HUB
    }

    override fun onAttachToContext(context: Context) {
        // DI for fragment
        val activityComponent = (context as PaymentV2Activity).component
        // The host must be PaymentV2Activity, or the cast fails with ClassCastException. Injection
        // runs before super, so the lateinit fields are filled before the base class's attach
        // handling runs.
        activityComponent.injectPaymentFragment(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate, before onResume attaches the presenter to this view.
        presenter.restoreInstanceState(savedInstanceState)

        // The listener is set once per fragment, not once per view. Thumbnail loads on attachment
        // rows and clicks on the additional-details toggle go straight to the presenter.
        adapter.setOnItemClickListener(object : ItemClickListener() {
            override fun loadThumbnail(attachmentId: String, view: View) {
                presenter.onAttachmentClicked(attachmentId, view)
            }

            override fun onAdditionalDetailsClick() {
                presenter.onAdditionalDetailsClicked()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentConfirmBinding.inflate(inflater, container, false)

        return getBinding().root
    }

    /**
     * Throws NullPointerException when called outside the window between onCreateView and
     * onDestroyView.
     */
    private fun getBinding(): PaymentConfirmBinding = binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance lives on. Any later getBinding
        // call, including through chatBadgeCounts, throws until the next onCreateView.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with onAttach in onResume, so the presenter holds this view only while the
        // fragment is resumed.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Writes into the same bundle that restoreInstanceState reads in onCreate.
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = getBinding()
        with(viewBinding) {
            recyclerView.adapter = adapter
            // Vertical and not reversed, so items appear in the order renderState adds them.
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Added to each freshly inflated RecyclerView. The view is rebuilt after
            // onDestroyView, so the decoration is not added twice to one list.
            recyclerView.addItemDecoration(SectionDividerDecoration(requireContext()))

            MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_pay_button, payStickyButton)
            // The button is disabled before the presenter is called, so a second tap cannot start
            // another pay action. Only setNextEnabled turns it back on.
            payStickyButton.setOnPrimaryButtonClickListener {
                payStickyButton.primaryEnabled = false
                presenter.onPayButtonClicked()
            }
            backButton.setOnClickListener {
                onBackClicked()
            }
            chatButton.setOnClickListener {
                onChatClicked()
            }

            // The chat button is shown only when the Q_CHAT flag is enabled.
            val isChatEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)
            chatButton.isVisible = isChatEnabled
        }
    }

    override fun setNextEnabled(enabled: Boolean) {
        getBinding().payStickyButton.primaryEnabled = enabled
    }

    override fun dismissPaymentFlow() {
        requireBaseActivity.dismissPaymentFlow()
    }

    override fun showDownloadedFile(fileName: String, path: String) {
        FileHelper.openFile(requireActivity(), path)
    }

    override fun showAttachmentOptions(attachmentId: String, attachmentName: String, accountId: String, viewClicked: View) {
        val intent = AttachmentDetailActivity.createIntent(requireContext(), attachmentId, attachmentName, accountId)
        val transitionPairs = SharedElementTransitions.createTransitionPairsVarargs(requireActivity(), UtilPair.create(viewClicked, viewClicked.transitionName))
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), *transitionPairs)
        activityLauncher.startActivityWithBundle(requireBaseActivity, intent, options.toBundle())
    }

    /**
     * Each call rebuilds the list in a fixed order: the details item, then the additional-details
     * and attachment rows when that section is both allowed and expanded, then an optional
     * disclaimer, then a trailing spacer. After that it picks the bottom sheet.
     */
    override fun renderState(uiState: PaymentView.UiState) {
        with(getBinding()) {
            title.text = uiState.title
            payStickyButton.primaryLabel = uiState.nextBtnLabel
        }

        // Example: with additionalInfoEnabled true and only notes "rent" set, the result is true.
        // With additionalInfoEnabled false, the result is false no matter which fields are filled.
        val showAdditionalSection: Boolean = uiState.additionalInfoEnabled && (!uiState.crn.isNullOrEmpty() ||
                !uiState.category.isNullOrEmpty() ||
                !uiState.notes.isNullOrEmpty() ||
                uiState.taxRelated ||
                uiState.internalTransfer ||
                uiState.attachments.isNotEmpty())

        val items = mutableListOf<BaseItem<*, *>>()

        // Read on every render, so a flag change takes effect at the next state update.
        val isFavouritePayeeEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)

        // The delayed label is formatted with durationTime on every render, even when
        // showWhenDelayedWarning is false. The payee lookup alert type is null when the context is
        // not a PayeeLookupAlertHost.
        items += ConfirmDetailsItem(
            content = ConfirmDetailsItem.Content(
                uiState.amount,
                uiState.description,
                uiState.fromAccount,
                uiState.toAccount,
                uiState.payee,
                uiState.eftCode,
                uiState.paymentFrequency,
                uiState.payingWhen,
                uiState.arrivingWhen,
                uiState.untilWhen,
                uiState.showWhenDelayedWarning,
                getString(R.string.banking_payments_confirm_when_delayed_label, uiState.durationTime),
                uiState.timeZone,
                uiState.isImmediatePayment,
                uiState.paymentType,
                showAdditionalSection,
                uiState.additionalInfoVisible,
                uiState.amountError,
                uiState.fromAccountError,
                uiState.toAccountError,
                uiState.whenError,
                isFavouritePayeeEnabled,
                uiState.delayHint,
                (context as? PayeeLookupAlertHost)?.payeeLookupAlertType
            )
        )

        // Both conditions are required. An expanded state alone adds no rows when the feature is
        // off or there is nothing to show.
        if (showAdditionalSection && uiState.additionalInfoVisible) {
            items += ConfirmAdditionalDetailsItem(
                content = ConfirmAdditionalDetailsItem.Content(
                    uiState.crn,
                    uiState.category,
                    uiState.tags,
                    uiState.notes,
                    uiState.taxRelated,
                    uiState.internalTransfer,
                    uiState.applyAll,
                    uiState.attachments.isNotEmpty(),
                    uiState.isTaggingEnabled,
                    uiState.isApplyAllEnabled
                )
            )

            // An attachment with a null id or a null name is skipped by return@forEach. The
            // remaining attachments keep their order.
            uiState.attachments.forEach {
                items += ConfirmAttachmentItem(
                    ConfirmAttachmentItem.Content(
                        it.id ?: return@forEach,
                        it.name ?: return@forEach,
                        uiState.fromAccountId,
                    ),
                    transactionRepo
                )
            }
        }

        // Copied into a local val so the null check smart-casts it.
        val disclaimer = uiState.disclaimer
        if (disclaimer != null) {
            items += DisclaimerItem(disclaimer)
        }

        // add spacing at the end of list
        items += SpaceItem(key = "BottomSpace", size = "medium")

        // setItems receives the complete list, so rows left out of this render disappear.
        adapter.setItems(items)
        // Runs after the list update, so each render also opens, swaps or closes the sheet to
        // match the state.
        showSheetForState(uiState)
    }

    private fun showSheetForState(uiState: PaymentView.UiState) {
        // Branch order matters. When showConfirmDialog and showDelayedBottomSheet are both true,
        // only the confirm sheet is shown. When neither is true, any open sheet is dismissed.
        when {
            uiState.showConfirmDialog -> {
                val items = createSheetItems(uiState.confirmationText)

                // Closing the sheet without pressing a button reaches onSheetDismissed, which
                // reports a cancellation just as the cancel row does.
                bottomSheetHelper.show(
                    requireBaseActivity,
                    title = uiState.confirmationTitle,
                    sheetModelList = items,
                    cancelListener = { onSheetDismissed() },
                    onItemClickListener = object : DefaultItemClickListener() {
                        override fun onSheetSelected(sheetId: Int) {
                            onSheetButtonClicked(sheetId)
                        }
                    }
                )
            }

            uiState.showDelayedBottomSheet -> {
                // The product parameter is the source account name, or an empty string when there
                // is no source account.
                analytics.trackEvent(AnalyticsEvent(
                    ScreenName.PAYMENT_DELAYED_FRAUD_REVIEW_CONFIRM.label) {
                    addParameter("product", uiState.fromAccount?.name ?: "")
                })
                MeltaTecSdk.setContext(Screen.m_payment_delay_fraud_review_confirm)

                // A null durationTime becomes an empty string, so the formatted strings still get
                // their argument.
                val items = buildConfirmItems(
                    isForNewPayee = uiState.isPaymentDelayedForNewPayee,
                    durationTime = uiState.durationTime.orEmpty(),
                    paymentDelayedTemplate = uiState.paymentDelayedTemplate
                )

                bottomSheetHelper.show(
                    requireBaseActivity,
                    title = null,
                    sheetModelList = items,
                    cancelListener = { onDelayDialogDismissed() },
                    onItemClickListener = object : DefaultItemClickListener() {
                        override fun onSheetSelected(sheetId: Int) {
                            onSheetButtonClicked(sheetId)
                        }
                    })
            }

            else -> {
                dismissSheet()
            }
        }
    }

    /**
     * Looked up on the binding root by id on each call to the chatBadgeCounts getter.
     */
    private fun findChatBadgeView(): TextView {
        return getBinding().root.findViewById(ids.unreadBadge)
    }

    private fun dismissSheet() {
        bottomSheetHelper.dismissSheet()
    }

    private fun onSheetButtonClicked(sheetId: Int) {
        handleSheetAction(sheetId)
    }

    private fun handleSheetAction(sheetId: Int) {
        // sheetId must be one of the SheetAction ordinals; values()[sheetId] throws
        // ArrayIndexOutOfBoundsException for any other value.
        when (SheetAction.values()[sheetId]) {
            // CONFIRM_RTPFC is the primary button of the delayed sheet, and CONFIRM is the first
            // row of the plain sheet. They go to different presenter methods.
            SheetAction.CONFIRM_RTPFC -> presenter.onDelayedPaymentConfirmed()
            SheetAction.CONFIRM -> presenter.onPaymentConfirmed()
            SheetAction.CANCEL -> presenter.onConfirmationCancelled()
            SheetAction.SCAMS_HUB -> {
                presenter.onScamsHubClicked()
                // The presenter is told first, then the scams hub link is opened through openLink.
                requireBaseActivity.openLink(getString(UrlStrings.scamsHubLink))
            }
        }
    }

    /**
     * Dismissing the delayed sheet and dismissing the plain sheet both report the same
     * cancellation to the presenter.
     */
    private fun onDelayDialogDismissed() {
        presenter.onConfirmationCancelled()
    }

    private fun onSheetDismissed() {
        presenter.onConfirmationCancelled()
    }

    /**
     * Builds two rows. The first is confirm, with the caller's text resource id and a filled check
     * icon. The second is cancel. Their ids are the CONFIRM and CANCEL ordinals.
     */
    private fun createSheetItems(confirmationText: Int): ArrayList<BaseItem<*, *>> = arrayListOf(
        BaseBottomSheetItem(
            id = SheetAction.CONFIRM.ordinal,
            titleResId = confirmationText,
            startIconResId = ResourceIds.icCircleCheck,
            isStartIconFullFilled = true
        ),
        BaseBottomSheetItem(
            id = SheetAction.CANCEL.ordinal,
            titleResId = R.string.banking_payments_confirm_cancel_label,
            startIconResId = ResourceIds.cancelIcon
        )
    )

    /**
     * Builds a header, then body text that depends on isForNewPayee, then three buttons in a fixed
     * order. The list is copied into an ArrayList to match the return type.
     */
    private fun buildConfirmItems(
        isForNewPayee: Boolean,
        durationTime: String,
        paymentDelayedTemplate: PaymentDelayedTemplate?,
    ): ArrayList<BaseItem<*, *>> = ArrayList(buildList<BaseItem<*, *>> {
        add(
            IconTextItem(
                id = CONFIRM_PAYMENT_DIALOG_DELAY_HEADER.key,
                textParts = arrayListOf(IconTextItem.TextPart(getString(R.string.banking_payments_confirm_iconLabelItem_header), ColorRes.iconWarning))
            )
        )

        // A new payee gets only an introduction and a closing line, with no bullet rows.
        if (isForNewPayee) {
            // Template text is used when the template exists and returns non-null. Otherwise the
            // string resource is formatted with durationTime.
            add(
                IconTextItem(
                    id = CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_FOR_NEW_PAYEE.key,
                    textParts = arrayListOf(
                        IconTextItem.TextPart(paymentDelayedTemplate?.getH1PaymentConfirmationIntroduction(durationTime) ?: getString(
                            R.string.banking_payments_confirm_dialog_header_content_first_line_h1, durationTime),
                            ColorRes.textSecondary)
                    ),
                    marginTopResId = DimenRes.contentSpacing
                )
            )

            add(
                IconTextItem(
                    id = CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_MORE_FOR_NEW_PAYEE.key,
                    textParts = arrayListOf(IconTextItem.TextPart(getString(R.string.banking_payments_confirm_dialog_header_content_third_line_h1), ColorRes.iconSecondary)),
                    marginTopResId = DimenRes.contentSpacing
                )
            )
        } else {
            add(
                IconTextItem(
                    id = CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT.key,
                    textParts = arrayListOf(IconTextItem.TextPart(paymentDelayedTemplate?.getD1PaymentConfirmationIntroduction(durationTime) ?: getString(
                        R.string.banking_payments_confirm_dialog_header_content_first_line_d1, durationTime), ColorRes.textSecondary)),
                    marginTopResId = DimenRes.contentSpacing,
                    marginBottomResId = DimenRes.contentSpacing
                )
            )

            // Only a null list leads to the fallback. An empty list from the template produces no
            // bullets at all.
            val d1ContentList = paymentDelayedTemplate?.getD1PaymentConfirmationContentList()
            if (d1ContentList != null) {
                // Bullets from the template
                d1ContentList.forEachIndexed { index, itemText ->
                    val itemId = "${CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_BULLET.key}$index"
                    // The id is the bullet key with the index appended, so the third bullet gets
                    // the key followed by "2". Each text is prefixed with a bullet character and
                    // two spaces.
                    add(createIconTextItem("\u2022  $itemText", itemId))
                }
            } else {
                // Fallback section
                addAll(
                    listOf(
                        createIconTextItem(getString(R.string.banking_payments_confirm_dialog_header_content_second_line_item_one_d1), CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_BULLET1.key),
                        createIconTextItem(getString(R.string.banking_payments_confirm_dialog_header_content_second_line_item_two_d1), CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_BULLET2.key),
                        createIconTextItem(getString(R.string.banking_payments_confirm_dialog_header_content_second_line_item_three_d1), CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_BULLET3.key)
                    )
                )
            }

            add(
                IconTextItem(
                    id = CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_MORE.key,
                    textParts = arrayListOf(IconTextItem.TextPart(getString(R.string.banking_payments_confirm_dialog_header_content_third_line_d1), ColorRes.iconSecondary)),
                    marginTopResId = DimenRes.contentSpacing
                )
            )
        }

        // The buttons are a small text-style scams hub button with a trailing icon, a full-width
        // primary confirm button with its own bottom margin, and a full-width secondary cancel
        // button.
        addAll(
            listOf(
                createButton(
                    sheetId = SheetAction.SCAMS_HUB.ordinal,
                    labelResId = StringIds.scamsHubLabel,
                    trailingIconId = ResourceIds.scamsHubIcon,
                    buttonWidth = WidthMode.FLUID,
                    buttonHierarchy = ButtonVariant.TEXT,
                    buttonSize = AvatarSize2.S
                ),
                createButton(
                    sheetId = SheetAction.CONFIRM_RTPFC.ordinal,
                    labelResId = R.string.banking_payments_confirm_button_label,
                    buttonWidth = WidthMode.FULL,
                    buttonHierarchy = ButtonVariant.PRIMARY,
                    buttonSize = AvatarSize2.L,
                    bcCustomAttributes = BcCustomAttribute.bc_confirm_button,
                    marginBottomResId = DimenRes.primaryButtonBottomMargin
                ),
                createButton(
                    sheetId = SheetAction.CANCEL.ordinal,
                    labelResId = StringIds.cancelLabel,
                    buttonWidth = WidthMode.FULL,
                    buttonHierarchy = ButtonVariant.SECONDARY,
                    buttonSize = AvatarSize2.L,
                    bcCustomAttributes = BcCustomAttribute.bc_cancel_button,
                )
            )
        )
    })

    /**
     * Uses the primary text colour and sets no margins.
     */
    private fun createIconTextItem(content: String, id: String) = IconTextItem(
        id = id,
        textParts = arrayListOf(IconTextItem.TextPart(content, ColorRes.textPrimary))
    )

    /**
     * Converts the design-system enums by constant name: ButtonWidth.valueOf and
     * ButtonSize.valueOf throw IllegalArgumentException if no constant with the same name exists.
     * Only ButtonVariant.PRIMARY maps to ButtonHierarchy.PRIMARY; TEXT and SECONDARY both become
     * MONO.
     */
    private fun createButton(
        sheetId: Int,
        labelResId: Int,
        trailingIconId: Int? = null,
        buttonWidth: WidthMode,
        buttonHierarchy: ButtonVariant,
        buttonSize: AvatarSize2,
        bcCustomAttributes: BcCustomAttribute? = null,
        marginBottomResId: Int? = null
    ): BottomSheetButtonItem {
        // When no trailing icon is given, the default icon id is filled in but hidden through
        // showTrailingIcon false. The bottom margin falls back to buttonBottomMargin unless the
        // caller passes one, as the confirm button does.
        val data = BottomSheetButtonItem.BottomSheetButtonItemData(
            sheetId = sheetId,
            buttonWidth = ButtonWidth.valueOf(buttonWidth.name),
            buttonSize = ButtonSize.valueOf(buttonSize.name),
            buttonHierarchy = if (buttonHierarchy == ButtonVariant.PRIMARY) ButtonHierarchy.PRIMARY else ButtonHierarchy.MONO,
            label = getString(labelResId),
            trailingIconId = trailingIconId ?: IconIds.defaultIcon,
            showTrailingIcon = trailingIconId != null,
            marginTopResId = DimenRes.buttonTopPadding,
            marginBottomResId = marginBottomResId ?: DimenRes.buttonBottomMargin,
            bcCustomAttributes = bcCustomAttributes
        )

        return BottomSheetButtonItem(data)
    }

    override fun showError(errorMessage: String?) {
        // A null message shows an empty snackbar text. The bottom offset comes from a dimension
        // resource.
        showSnackBar(errorMessage.orEmpty(), ToastHelper.ToastType.ERROR, resources.getDimensionPixelSize(R.dimen.banking_payments_snackbar_bottom_offset))
    }

    override fun getHostActivity(): Activity = requireActivity()

    /**
     * The presenter reads MFA outcomes from this subject, and onActivityResult pushes them into
     * it.
     */
    override fun getMfaRequestResult(): Gu.a_2<PaymentMfaRequestResult> = mfaResultSubject

    override fun showUnreadMessages(counts: Int, qUnreadMiawConversationId: String) {
        // The conversation id is stored so that the next chat launch passes it to openChat.
        chatBadgeCounts.setUnreadCount(counts, 99)
        unreadConversationId = qUnreadMiawConversationId
    }

    override fun showSuccessScreen() {
        // Only schedules the background data load; no screen is shown from this method.
        LoadDataBackgroundWorker.scheduleWork(requireContext())
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 123 matches the one used in performActivityAction. Results without data,
        // without extras, or without a parcelable under "extras_result" are ignored, and the
        // subject emits nothing for them.
        if (requestCode == 123 && data != null) {
            val extras = data.extras ?: return

            val paymentStatus = extras.getParcelable<PaymentMfaRequestResult>("extras_result")
            if (paymentStatus != null) {
                mfaResultSubject.onNext(paymentStatus)
            }
        }
    }

    override fun performActivityAction(activityId: String, mfaAction: String) {
        val intent = ValrevanMfaChallengeActivity.createIntent(requireContext(), activityId, mfaAction)
        // Started from the fragment with request code 123, so the result returns to this
        // fragment's onActivityResult.
        activityLauncher.startActivityForResultFromFragment(this, intent, 123)
    }
}
