/*
 * Shows the payment form as one list item that is rebuilt from each UiState, and forwards the
 * item's edits and toggles, the Next click and the dialog choices to PaymentPresenter. The
 * presenter restores its state in onCreate, saves it in onSaveInstanceState, and is attached in
 * onResume and detached in onPause. lastState keeps the latest rendered state, so later calls such
 * as showValidationErrors and showPaymentWarning can read its errors and warning. Files are picked
 * through a system content picker; the result comes back through onActivityResult and goes to the
 * presenter. alertDialog holds the dialog opened most recently, so showAttachments and
 * onDestroyView can check or close it.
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
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair as UtilPair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.biometric2.SharedElementTransitions
import app.core.FeatureFlags
import app.factory2.AuthenticatorMandatoryHelper
import app.intents2.IntentNavigator
import app.payment2.FileHelper
import app.transactions2.TransactionRepository
import app.util3.KeyboardHelper
import au.com.valrevan.R
import au.com.valrevan.banking.payments.presenter.PaymentPresenter
import au.com.valrevan.banking.payments.view.activity.PaymentV2Activity
import au.com.valrevan.banking.payments.view.holder.EnterDetailsViewHolder
import au.com.valrevan.banking.payments.view.item.EnterDetailsItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.ui.attachment.view.activity.AttachmentDetailActivity
import au.com.valrevan.widget.ToastHelper
import dashboard.listener.NoOpDashboardItemClickListener
import iu.c_2
import mqui.customview.MqStickyButton
import resources.Strings
import java.util.ArrayList
import javax.inject.Inject

/**
 * The payment details step (PaymentStep.PAYMENT_DETAILS): amount, description and timing of the
 * payment, as [PaymentPresenter] renders them; Next hands them to the presenter, which validates
 * and submits them and moves the flow on. Its fields are written by repayment.EnterDetailsFieldSetters.
 */
class EnterDetailsFragment : PaymentFragment(), TransactionDetailsView {

    /**
     * The injected fields are filled in onAttachToContext. Reading one before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: PaymentPresenter

    @Inject
    lateinit var transactionRepository: TransactionRepository

    @Inject
    lateinit var authenticatorMandatoryHelper: AuthenticatorMandatoryHelper

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    private val adapter = ItemListAdapter()
    private var nextButton: MqStickyButton? = null
    /**
     * Null until the first render. Methods that read it then either return early or pass a null
     * message.
     */
    private var lastState: TransactionDetailsView.UiState? = null
    private var alertDialog: AlertDialog? = null

    /**
     * Turns events from the form item into presenter calls. Events with empty bodies are not
     * handled on this screen.
     */
    private val detailsListener = object : NoOpDashboardItemClickListener(),
        EnterDetailsViewHolder.EnterDetailsListener {
        override fun onAmountChanged(amount: String) = presenter.onAmountChanged(amount)
        override fun onDescriptionChanged(description: String) = presenter.onDescriptionChanged(description)
        override fun onRefreshClick() {}
        override fun onActionClick() {}
        override fun onSelectionChanged(isSelected: Boolean) = presenter.setApplyAllSelected(isSelected)
        override fun onCategorySelected(category: String, subCategory: String) =
            presenter.onCategorySelected(category, subCategory)
        override fun onAmountFieldBound(view: View) {}
        override fun onWhenClick() = showDatePicker()
        override fun onToggleChanged(isSelected: Boolean) = presenter.setAttachmentSelected(isSelected)
        override fun onFlagChanged(isSelected: Boolean) = presenter.setApplyAllEnabled(isSelected)
        override fun onEndToEndClick() {}
        override fun onDailyLimitHelpClick() {}
        override fun onUrlClick(url: String) {}
        override fun onPhoneNumberClick(number: String) {}
    }

    /**
     * The fields are injected before super runs, so the presenter exists before any base-class
     * attach logic and before onCreate uses it.
     */
    override fun onAttachToContext(context: Context) {
        (context as PaymentV2Activity).component.injectEnterDetailsFragment(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is null on first creation and is passed through as is. The restore happens in
        // onCreate, before any view is bound.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_enter_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        adapter.setOnItemClickListener(detailsListener)
        view.findViewById<View>(R.id.backButton).setOnClickListener { presenter.onBackPressed() }
        // Next calls onApplyAllClicked, the same call that the OK button of the payment warning
        // makes.
        nextButton = view.findViewById<MqStickyButton>(R.id.payStickyButton).also { button ->
            button.primaryLabel = getString(R.string.banking_payments_enter_details_next)
            button.setOnPrimaryButtonClickListener { presenter.onApplyAllClicked() }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so the presenter adds its state to the same bundle the fragment saves.
        presenter.saveInstanceState(outState)
    }

    /**
     * The adapter lives as long as the fragment, so its listener is removed here. The dialog is
     * closed so it does not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.removeOnItemClickListener()
        alertDialog?.dismiss()
        alertDialog = null
        nextButton = null
    }

    override fun getHostActivity(): Activity = requireActivity()

    /**
     * Every render replaces the whole form item. The item's error slot takes genericError when it
     * is set and amountError otherwise; for example, with both set, the item shows the generic
     * one. The attachment dialog opens whenever the state asks for it, and showAttachments skips
     * it while a dialog is already showing.
     */
    override fun render(uiState: TransactionDetailsView.UiState) {
        lastState = uiState
        adapter.setItems(
            listOf(
                EnterDetailsItem(
                    EnterDetailsItem.Content(
                        uiState.availableBalance,
                        uiState.amount,
                        uiState.description,
                        uiState.descriptionVisible,
                        uiState.descriptionAllowEmoji,
                        uiState.descriptionMaxLength,
                        uiState.descriptionSingleLine,
                        uiState.dailyLimitAlertType,
                        uiState.dailyLimit,
                        uiState.underDailyLimitIfScheduled,
                        uiState.paymentFrequency,
                        uiState.payingWhen,
                        uiState.arrivingWhen,
                        uiState.untilWhen,
                        uiState.timeZone,
                        uiState.isImmediatePayment,
                        uiState.crn,
                        uiState.crnVisible,
                        uiState.genericError ?: uiState.amountError,
                        uiState.whenError,
                        uiState.whenHint,
                        uiState.isTransfer
                    )
                )
            )
        )
        nextButton?.primaryEnabled = uiState.nextBtnEnabled
        if (uiState.showAddAttachmentsDialog) showAttachments()
        startSharedTransition()
    }

    override fun pickFile(fileTypes: Array<String>) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(fileTypes.singleOrNull() ?: "*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_MIME_TYPES, fileTypes)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_PICK_FILE)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data for this fragment's own request code reaches the
        // presenter. Cancelled picks and other requests are ignored.
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK && data != null) {
            presenter.onAttachmentPicked(requireContext().contentResolver, data)
        }
    }

    override fun openAttachment(fileName: String, path: String) {
        // Opens the file through FileHelper using only its path.
        FileHelper.openFile(requireActivity(), path)
    }

    override fun showAttachments() {
        // The check covers any dialog held in alertDialog, including the payment warning, so no
        // second dialog is stacked on top. Cancelling the list, with back or a tap outside it,
        // calls onSaveClicked.
        if (alertDialog?.isShowing == true) return
        alertDialog = AlertDialog.Builder(requireContext())
            .setItems(arrayOf("Photo", "PDF", "Word", "Excel")) { _, which ->
                when (which) {
                    0 -> presenter.onDismissed()
                    1 -> presenter.onContinueClicked()
                    2 -> presenter.onConfirmClicked()
                    else -> presenter.onCancelClicked()
                }
            }
            .setOnCancelListener { presenter.onSaveClicked() }
            .show()
    }

    override fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String) {}

    override fun showCategory(category: String?, subCategory: String?) {
        // The chosen category is handed straight back to the presenter.
        presenter.onCategorySelected(category, subCategory)
    }

    override fun takePhoto() {
        // A photo is picked like any other file, limited to images, so its result also arrives
        // through onActivityResult.
        pickFile(arrayOf("image/*"))
    }

    override fun showNotesEditor() {}

    override fun hideKeyboard() {
        // Uses the fragment's root view, which is null after onDestroyView.
        KeyboardHelper.hideKeyboard(requireContext(), view)
    }

    /**
     * Shows the first error that is set, checking amount, then when, then generic. This order
     * differs from render, which puts generic before amount: with both amount and generic errors
     * set, the snackbar shows the amount error. Nothing is shown before the first render or when
     * no error is set.
     */
    override fun showValidationErrors() {
        val state = lastState ?: return
        val message = state.amountError ?: state.whenError ?: state.genericError ?: return
        showSnackBar(message, ToastHelper.ToastType.ERROR)
    }

    override fun showGenericError() {
        showSnackBar(getString(Strings.genericError), ToastHelper.ToastType.ERROR)
    }

    /**
     * The message is the warning from the last rendered state, or null if nothing has been
     * rendered yet. OK repeats the Next action through onApplyAllClicked; Cancel only closes the
     * dialog.
     */
    override fun showPaymentWarning() {
        alertDialog = AlertDialog.Builder(requireContext())
            .setMessage(lastState?.warning)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.onApplyAllClicked() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun dismiss() {
        // Hands off to the base class's dismissPaymentFlow.
        dismissPaymentFlow()
    }

    override fun showTagsEditor() {}

    /**
     * Empties the list. The next render builds the form item again.
     */
    override fun clearForm() {
        adapter.setItems(emptyList())
    }

    /**
     * These overrides only pass their calls through to PaymentFragment.
     */
    override fun showProgressDialog(message: String?, vararg disposable: c_2) {
        super.showProgressDialog(message, *disposable)
    }

    override fun hideProgressDialog() {
        super.hideProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showSnackBar(errorMessage, ToastHelper.ToastType.ERROR)
    }

    /**
     * Opens the attachment detail screen with a shared-element transition. The transition is keyed
     * on the clicked view's transitionName and launched with that options bundle through
     * activityLauncher.
     */
    override fun showAttachmentOptions(attachmentId: String, attachmentName: String, accountId: String, viewClicked: View) {
        val intent = AttachmentDetailActivity.createIntent(requireContext(), attachmentId, attachmentName, accountId)
        val pairs = SharedElementTransitions.createTransitionPairsVarargs(requireActivity(), UtilPair.create(viewClicked, viewClicked.transitionName))
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), *pairs)
        activityLauncher.startActivityWithBundle(requireBaseActivity, intent, options.toBundle())
    }

    override fun showDatePicker() {}

    override fun showDate(formattedDate: String, isInternalTransfer: Boolean) {}

    override fun showTags(fromAccountId: String?, tags: ArrayList<String>?) {}

    /**
     * Finishes the host activity, which ends the whole payment flow and not only this step.
     */
    override fun finishScreen() {
        requireActivity().finish()
    }

    private companion object {
        /**
         * Marks the picker request, so onActivityResult only acts on results for this fragment's
         * file picks.
         */
        const val REQUEST_PICK_FILE = 7001
    }
}
