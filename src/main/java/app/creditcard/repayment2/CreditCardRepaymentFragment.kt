/*
 * Shows the repayment dial as the single item of a list and keeps the amount it holds in
 * amountToPay; the dial's listener, render and showRepaymentAmounts write that amount, and the
 * Next button reads it. While amountToPay is null, Next does nothing. The presenter is attached in
 * onResume and detached in onPause, and it drives the screen back through render, the alert
 * methods and the navigation callbacks. duplicateAlertShown records that the duplicate-payment
 * alert has appeared, and its value goes with each confirmation the Next button sends.
 */
package app.creditcard.repayment2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.Analytics
import app.core.FeatureFlags
import app.payment.presenter.PaymentEntryPresenter
import app.transactions2.TransactionRepository
import au.com.valrevan.R
import au.com.valrevan.banking.payments.view.activity.PaymentV2Activity
import au.com.valrevan.banking.payments.view.holder.CreditCardRepaymentDialViewHolder
import au.com.valrevan.banking.payments.view.item.CreditCardRepaymentDialItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import dashboard.listener.NoOpDashboardItemClickListener
import java.math.BigDecimal

/**
 * The credit card repayment step (PaymentStep.CC_REPAYMENT_DIAL): the repayment dial, whose amount
 * goes to [PaymentEntryPresenter]; Next confirms it and the presenter moves the flow on.
 * Its fields are written by repayment.CreditCardRepaymentFieldSetters.
 */
class CreditCardRepaymentFragment : PaymentFragment(), CreditCardRepaymentView {

    @JvmField
    var analytics: Analytics? = null

    /**
     * Every call on the presenter uses ?., so dial events and clicks are ignored while this is
     * null.
     */
    @JvmField
    var presenter: PaymentEntryPresenter? = null

    @JvmField
    var featureFlagManager: FeatureFlags? = null

    @JvmField
    var transactionRepository: TransactionRepository? = null

    private val adapter = ItemListAdapter()
    private var recyclerView: RecyclerView? = null
    private var nextButton: Button? = null
    private var errorText: TextView? = null
    /**
     * Null until the first render that carries dial content, a showRepaymentAmounts call or a dial
     * event sets it.
     */
    private var amountToPay: BigDecimal? = null
    /**
     * Set once the DUPLICATED_PAYMENT alert is shown. It is never cleared in this fragment, so
     * each later Next click reports true.
     */
    private var duplicateAlertShown = false
    private var alertDialog: AlertDialog? = null

    private val dialListener = object : NoOpDashboardItemClickListener(),
        CreditCardRepaymentDialViewHolder.CreditCardRepaymentListener {
        override fun onAmountWillChange() {}

        // Only records where the indicator stands; the presenter is not told.
        // shouldUpdateAmountValue is not consulted, so a later Next confirms whatever amount the
        // indicator reported last.
        override fun onAmountChanged(indicatorAmount: BigDecimal, shouldUpdateAmountValue: Boolean) {
            amountToPay = indicatorAmount
        }

        // A submitted amount is stored and reported to the presenter straight away. The Next
        // button later confirms that same stored value.
        override fun onAmountSubmitted(amount: BigDecimal) {
            amountToPay = amount
            presenter?.onAmountEntered(amount)
        }
    }

    /**
     * The fields are injected before super runs, so they are set before the base class's attach
     * logic. The cast throws a ClassCastException if the host is any other activity.
     */
    override fun onAttachToContext(context: Context) {
        (context as PaymentV2Activity).component.injectCreditCardRepaymentDialFragment(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_credit_card_repayment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.cc_repayment_list).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // The adapter is a fragment property that outlives the view, so this listener is removed
        // again in onDestroyView.
        adapter.setOnItemClickListener(dialListener)
        errorText = view.findViewById(R.id.cc_repayment_error)
        // Next confirms the stored amount together with the duplicate-alert flag. With no amount
        // stored yet, the click is dropped.
        nextButton = view.findViewById<Button>(R.id.cc_repayment_next).also { button ->
            button.setOnClickListener { amountToPay?.let { presenter?.onAmountConfirmed(it, duplicateAlertShown) } }
        }
        view.findViewById<View>(R.id.cc_repayment_back).setOnClickListener { presenter?.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // The view is attached only while the fragment is resumed, so presenter updates arrive
        // only while it is on screen.
        presenter?.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.onDetach()
    }

    /**
     * Runs in this order: the listener is removed, any open alert is closed, and the long-lived
     * adapter is detached from the list before the view references are dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.removeOnItemClickListener()
        dismissDialogs()
        recyclerView?.adapter = null
        recyclerView = null
        nextButton = null
        errorText = null
    }

    override fun getHostActivity(): Activity = requireActivity()

    /**
     * The dial item is rebuilt from each state that has dial content, but amountToPay takes the
     * content's amount only while it is still null. For example, if the dial has already reported
     * 250, a render whose content carries 400 leaves amountToPay at 250.
     */
    override fun render(uiState: CreditCardRepaymentView.UiState) {
        uiState.dialContent?.let { content ->
            if (amountToPay == null) amountToPay = content.amountToPay
            adapter.setItems(listOf(CreditCardRepaymentDialItem(content)))
        }
        nextButton?.isEnabled = uiState.nextBtnEnabled
        // The error text's visibility and message are reset from the state on every render, which
        // replaces any message that showErrorMessage put there.
        errorText?.visibility = if (uiState.showFullScreenError) View.VISIBLE else View.GONE
        errorText?.text = uiState.fullScreenErrorMessage
        startSharedTransition()
    }

    /**
     * Unlike render, this overwrites the stored amount whether or not one is already set.
     */
    override fun showRepaymentAmounts(creditCardRepaymentDialAmounts: CreditCardRepaymentView.CreditCardRepaymentDialAmounts) {
        amountToPay = creditCardRepaymentDialAmounts.amountToPay
    }

    /**
     * A null parameter is formatted into the additional-amount text as an empty string. Each alert
     * has only an OK button that closes it.
     */
    override fun showAlert(alertType: CreditCardRepaymentView.AlertType, parameter: String?) {
        val (title, message) = when (alertType) {
            CreditCardRepaymentView.AlertType.ADDITIONAL_AMOUNT ->
                getString(R.string.cc_repayment_additional_amount_heading) to getString(R.string.cc_repayment_additional_amount_text, parameter.orEmpty())
            CreditCardRepaymentView.AlertType.DUPLICATED_PAYMENT ->
                getString(R.string.cc_repayment_duplicated_heading) to getString(R.string.cc_repayment_duplicated_text)
        }
        // Marked as soon as the duplicate alert is built, before the user has dismissed it.
        if (alertType == CreditCardRepaymentView.AlertType.DUPLICATED_PAYMENT) duplicateAlertShown = true
        alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Confirmation and success both open the next page of the flow; this fragment handles the two
     * the same way.
     */
    override fun showConfirmation() {
        openNextPage()
    }

    override fun showSuccess() {
        openNextPage()
    }

    /**
     * Also called from onDestroyView, so an open alert does not outlive the view.
     */
    override fun dismissDialogs() {
        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun showErrorAlert(errorMessage: String) {
        alertDialog = AlertDialog.Builder(requireContext())
            .setMessage(errorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * The message stays visible until the next render resets the error text from its state.
     */
    override fun showErrorMessage(errorMessage: String) {
        errorText?.visibility = View.VISIBLE
        errorText?.text = errorMessage
    }

    /**
     * This step does not show transfer dates, schedules, notes, tags, categories or attachments,
     * so these view callbacks have empty bodies.
     */
    override fun showTransferDate(formattedTransferDate: String?, isInternalTransfer: Boolean) {}

    override fun showPaymentSchedule(paymentSchedule: PaymentScheduleDto, currentTime: Long, timeZone: String) {}

    override fun showNotes(notes: String) {}

    override fun showTags(tags: List<String>) {}

    override fun showCategory(category: String?, subCategory: String?) {}

    override fun showAttachment(attachment: AddAttachmentDto) {}
}
