/*
 * Shows a bottom sheet of payment shortcut buttons whose visibility, badge count and padding come
 * from fragment arguments. newInstance packs the flags and count into the arguments bundle and
 * stores the click callbacks as fields on the new instance. onCreateView inflates the layout and
 * hands each button view to the base class fields, and onViewCreated then reads the lazily parsed
 * arguments to set visibility, the badge and click wiring. onCreateView must run before
 * onViewCreated, because the button fields are only assigned there.
 */
package app.loyalty.reward

import app.analytics5.MeltaTecSdk
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources5.TypeSevenIds
import app.util3.setTextOrHide
import app.util3.viewLifecycleProperty
import au.com.valrevan.databinding.PaymentBottomSheetV2Binding
import au.com.valrevan.view.applyInsetsWithListener

class PaymentBottomSheet : PaymentBottomSheetFragment() {

    private var binding: PaymentBottomSheetV2Binding by viewLifecycleProperty()
    /**
     * Read once on first access; a missing arguments bundle or key yields false.
     */
    private val showScheduledPayments: Boolean by lazy {
        arguments?.getBoolean(ARG_SHOW_SCHEDULED_PAYMENTS) ?: false
    }
    private val showPaymentAgreements: Boolean by lazy {
        arguments?.getBoolean(ARG_SHOW_PAYMENT_AGREEMENTS) ?: false
    }

    /**
     * getInt returns 0 for an absent key or a stored null, and takeIf turns 0 into null. A count
     * of 3 becomes 3, while 0 or null becomes null, so the badge gets no text.
     */
    private val paymentAgreementsCount: Int? by lazy {
        arguments?.getInt(ARG_PAYMENT_AGREEMENTS_COUNT, 0)
            ?.takeIf { it != 0 }
    }
    private val useMboPadding: Boolean by lazy {
        arguments?.getBoolean(ARG_USE_MBO_PADDING) ?: false
    }

    private val showPayeesAndBillers: Boolean by lazy {
        arguments?.getBoolean(ARG_SHOW_PAYEES_AND_BILLERS) ?: false
    }
    /**
     * Assigned in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payeesAndBillersFab: View

    /**
     * Set by newInstance and called through safe calls, so a null listener makes the tap do
     * nothing.
     */
    private var scheduledPaymentsClickListener: (() -> Unit)? = null
    private var paymentAgreementsClickListener: (() -> Unit)? = null
    private var payeesAndBillersClickListener: (() -> Unit)? = null

    /**
     * This override drives the scheduled payments button rather than any internal transfer view.
     */
    override fun onInternalVisibilityChanged(visibility: Boolean) {
        scheduledPaymentsFab.isVisible = visibility
    }

    /**
     * A null count passes null to setTextOrHide.
     */
    override fun onBadgeCountChanged(count: Int?) {
        binding.paymentAgreementCount.setTextOrHide(count?.toString())
    }

    override fun onAgreementsVisibilityChanged(visibility: Boolean) {
        paymentAgreementsFab.isVisible = visibility
    }

    /**
     * The base class fields are filled here so that onViewCreated and the overrides above can
     * reach the buttons.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentBottomSheetV2Binding.inflate(inflater)
        externalPayeesFab = binding.externalPayeesFab
        internalTransfersFab = binding.internalTransfersFab
        marketplaceFab = binding.marketplaceFab
        scheduledPaymentsFab = binding.scheduledPaymentsFab
        paymentAgreementsFab = binding.paymentAgreementsFab
        payeesAndBillersFab = binding.payeesAndBillersFab

        // Tapping the footer only flushes the analytics SDK; it does not close the sheet.
        binding.footerText.setOnClickListener {
            MeltaTecSdk.flush()
        }

        binding.insetsLayout.applyInsetsWithListener(
            bottom = true
        )

        return binding.root
    }

    /**
     * Left empty because the clicks for the three buttons owned by this class are wired in
     * onViewCreated.
     */
    override fun setupClickListeners() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the starting state from the arguments through the same overrides the base class
        // can call later.
        onInternalVisibilityChanged(showScheduledPayments)
        onAgreementsVisibilityChanged(showPaymentAgreements)
        onBadgeCountChanged(paymentAgreementsCount)
        scheduledPaymentsFab.setOnClickListener {
            scheduledPaymentsClickListener?.invoke()
        }
        paymentAgreementsFab.setOnClickListener {
            paymentAgreementsClickListener?.invoke()
        }
        payeesAndBillersFab.setOnClickListener {
            payeesAndBillersClickListener?.invoke()
        }

        // Runs after the listeners are set, so a hidden button keeps its listener.
        setPayeesAndBillersVisible(showPayeesAndBillers)
        if (useMboPadding) {
            applyMboPadding()
        }
    }

    /**
     * Adds the dimension on top of the row's current bottom padding rather than replacing it. For
     * example, 12 px plus a resolved 16 px gives 28 px, and a second call would add another 16 px.
     */
    private fun applyMboPadding() {
        val mboPadding = resources.getDimensionPixelSize(TypeSevenIds.dimen_8dp)

        binding.rowFourth.setPadding(
            binding.rowFourth.paddingLeft,
            binding.rowFourth.paddingTop,
            binding.rowFourth.paddingRight,
            binding.rowFourth.paddingBottom + mboPadding
        )
    }

    private fun setPayeesAndBillersVisible(visibility: Boolean) {
        payeesAndBillersFab.isVisible = visibility
        updateFabLayout()
    }

    /**
     * Because this is empty, the call in setPayeesAndBillersVisible has no effect beyond the
     * visibility change.
     */
    override fun updateFabLayout() {
        // No-op
    }

    companion object {

        // Bundle keys
        private const val ARG_SHOW_EXTERNAL_PAY = "show_external_pay"
        /**
         * Each key is shared by newInstance and the lazy readers, so renaming one side alone makes
         * the reader fall back to its default.
         */
        private const val ARG_SHOW_INTERNAL_PAY = "show_internal_pay"
        private const val ARG_SHOW_MARKET_PLACE = "show_market_place"
        private const val ARG_SHOW_SCHEDULED_PAYMENTS = "show_scheduled_payments"
        private const val ARG_SHOW_PAYMENT_AGREEMENTS = "show_payment_agreements"
        private const val ARG_PAYMENT_AGREEMENTS_COUNT = "payment_agreements_count"
        private const val ARG_USE_MBO_PADDING = "use_mbo_padding"
        private const val ARG_SHOW_PAYEES_AND_BILLERS = "show_payees_and_billers"

        fun newInstance(
            showExternalPay: Boolean,
            showInternalPay: Boolean,
            showMarketplace: Boolean,
            showScheduledPayments: Boolean,
            showPaymentAgreements: Boolean,
            showPayeesAndBillers: Boolean,
            paymentAgreementsCount: Int?,
            onExternalTransferClicked: () -> Unit,
            onInternalTransferClicked: () -> Unit,
            onMarketPlaceClicked: () -> Unit,
            onScheduledPaymentsClicked: () -> Unit,
            onPaymentAgreementsClicked: () -> Unit,
            onDismissListener: () -> Unit,
            onPayeesAndBillersClicked: () -> Unit,
            useMboPadding: Boolean = false
        ) = PaymentBottomSheet().apply {
            // A null paymentAgreementsCount is stored as null here and read back as 0, then as
            // null.
            arguments = bundleOf(
                ARG_SHOW_EXTERNAL_PAY to showExternalPay,
                ARG_SHOW_INTERNAL_PAY to showInternalPay,
                ARG_SHOW_MARKET_PLACE to showMarketplace,
                ARG_SHOW_SCHEDULED_PAYMENTS to showScheduledPayments,
                ARG_SHOW_PAYMENT_AGREEMENTS to showPaymentAgreements,
                ARG_SHOW_PAYEES_AND_BILLERS to showPayeesAndBillers,
                ARG_PAYMENT_AGREEMENTS_COUNT to paymentAgreementsCount,
                ARG_USE_MBO_PADDING to useMboPadding
            )
            // The callbacks are kept as instance fields rather than in the bundle, since lambdas
            // are not bundle values.
            this.onExternalTransferClicked = onExternalTransferClicked
            this.onInternalTransferClicked = onInternalTransferClicked
            this.onMarketPlaceClicked = onMarketPlaceClicked
            this.scheduledPaymentsClickListener = onScheduledPaymentsClicked
            this.paymentAgreementsClickListener = onPaymentAgreementsClicked
            this.onDismissListener = onDismissListener
            this.payeesAndBillersClickListener = onPayeesAndBillersClicked
        }
    }

}
