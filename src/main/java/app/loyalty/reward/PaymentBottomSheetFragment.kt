/*
 * Shows a bottom sheet offering up to three payment actions, external transfer, internal transfer
 * and marketplace, each run through a callback. newInstance puts the three visibility flags in the
 * arguments and the callbacks in plain fields, so an instance recreated by the system reads its
 * flags but has null callbacks, and its taps run nothing. onCreateView inflates the binding and
 * takes the three FAB views, and onViewCreated applies the flags, each setter re-running
 * updateFabLayout, then installs click listeners.
 */
package app.loyalty.reward

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ap.a_2
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.c
import androidx.constraintlayout.widget.g
import androidx.constraintlayout.widget.k
import androidx.core.os.bundleOf
import app.resources5.ColorRes
import databinding.PaymentBottomSheetBinding
import app.util3.viewLifecycleProperty
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class PaymentBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: PaymentBottomSheetBinding by viewLifecycleProperty()

    /**
     * Read lazily from the arguments on first use in onViewCreated; without arguments each flag is
     * false.
     */
    private val showExternalPay: Boolean by lazy { readShowExternalPay() }
    private val showInternalPay: Boolean by lazy { readShowInternalPay() }
    private val showMarketPlace: Boolean by lazy { readShowMarketPlace() }

    /**
     * Assigned in onCreateView from the binding, so the visibility setters work only after the
     * view exists.
     */
    protected lateinit var externalPayeesFab: View
    protected lateinit var internalTransfersFab: View
    protected lateinit var marketplaceFab: View
    protected lateinit var scheduledPaymentsFab: View
    protected lateinit var paymentAgreementsFab: View

    /**
     * Set by newInstance and invoked with safe calls, so a null callback makes the tap do nothing.
     */
    protected var onExternalTransferClicked: (() -> Unit)? = null
    protected var onInternalTransferClicked: (() -> Unit)? = null
    protected var onMarketPlaceClicked: (() -> Unit)? = null
    protected var onDismissListener: (() -> Unit)? = null

    /**
     * Each setter toggles VISIBLE or GONE and then redoes the layout so the remaining buttons
     * share the row.
     */
    open fun setExternalPayeesVisibility(visible: Boolean) {
        externalPayeesFab.visibility = if (visible) View.VISIBLE else View.GONE
        updateFabLayout()
    }

    open fun setInternalTransfersVisibility(visible: Boolean) {
        internalTransfersFab.visibility = if (visible) View.VISIBLE else View.GONE
        updateFabLayout()
    }

    open fun setMarketplaceVisibility(visible: Boolean) {
        marketplaceFab.visibility = if (visible) View.VISIBLE else View.GONE
        updateFabLayout()
    }

    /**
     * These hooks are empty here; subclasses can override them.
     */
    open fun onInternalVisibilityChanged(visible: Boolean) {}

    open fun onBadgeCountChanged(count: Int?) {}

    open fun onAgreementsVisibilityChanged(visible: Boolean) {}

    /**
     * Collects the visible buttons among the three and passes each one's id with 1.0, 0.5 or 0.3
     * depending on how many are visible, then applies the set to the root. Example: external and
     * marketplace visible give 0.5 each. With none visible no button gets a value, but the set is
     * still applied.
     */
    open fun updateFabLayout() {
        val visibleFabs = listOfNotNull(
            binding.externalPayeesFab,
            binding.internalTransfersFab,
            binding.marketplaceFab
        ).filter { it.visibility == View.VISIBLE }

        val constraints = ConstraintSet().apply {
            g(binding.root)
            when (visibleFabs.size) {
                1 -> {
                    k(visibleFabs[0].id, 1.0f)
                }
                2 -> {
                    k(visibleFabs[0].id, 0.5f)
                    k(visibleFabs[1].id, 0.5f)
                }
                3 -> {
                    k(visibleFabs[0].id, 0.3f)
                    k(visibleFabs[1].id, 0.3f)
                    k(visibleFabs[2].id, 0.3f)
                }
            }
        }
        constraints.c(binding.root)
    }

    private fun readShowExternalPay(): Boolean =
        arguments?.getBoolean(ARG_SHOW_EXTERNAL_PAY) ?: false

    private fun readShowInternalPay(): Boolean =
        arguments?.getBoolean(ARG_SHOW_INTERNAL_PAY) ?: false

    private fun readShowMarketPlace(): Boolean =
        arguments?.getBoolean(ARG_SHOW_MARKET_PLACE) ?: false

    /**
     * The primary, secondary and tertiary buttons run the same three callbacks as the FABs. Each
     * tap passes the view to a_2.n first and calls a_2.o in finally, so that closing call runs
     * even when a callback throws.
     */
    open fun setupClickListeners() {
        binding.primaryFab.setOnClickListener {
            a_2.n(it)
            try {
                onExternalTransferClicked?.invoke()
            } finally {
                a_2.o()
            }
        }
        binding.secondaryFab.setOnClickListener {
            a_2.n(it)
            try {
                onInternalTransferClicked?.invoke()
            } finally {
                a_2.o()
            }
        }
        binding.tertiaryFab.setOnClickListener {
            a_2.n(it)
            try {
                onMarketPlaceClicked?.invoke()
            } finally {
                a_2.o()
            }
        }
    }

    override fun getTheme(): Int = ColorRes.bottomSheetTheme

    /**
     * Builds the dialog with the theme from getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PaymentBottomSheetBinding.inflate(inflater)
        externalPayeesFab = binding.externalPayeesFab
        internalTransfersFab = binding.internalTransfersFab
        marketplaceFab = binding.marketplaceFab
        return binding.root
    }

    /**
     * The dismiss callback runs after the base dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Visibility is applied before listeners are installed, and setupClickListeners runs last.
        super.onViewCreated(view, savedInstanceState)
        // Initialize visibility states
        setExternalPayeesVisibility(showExternalPay)
        setInternalTransfersVisibility(showInternalPay)
        setMarketplaceVisibility(showMarketPlace)

        // Set up click listeners
        externalPayeesFab.setOnClickListener {
            a_2.n(it)
            try {
                onExternalTransferClicked?.invoke()
            } finally {
                a_2.o()
            }
        }
        internalTransfersFab.setOnClickListener {
            a_2.n(it)
            try {
                onInternalTransferClicked?.invoke()
            } finally {
                a_2.o()
            }
        }
        marketplaceFab.setOnClickListener {
            a_2.n(it)
            try {
                onMarketPlaceClicked?.invoke()
            } finally {
                a_2.o()
            }
        }
        setupClickListeners()
    }

    companion object {
        private const val ARG_SHOW_EXTERNAL_PAY = "show_external_pay"
        private const val ARG_SHOW_INTERNAL_PAY = "show_internal_pay"
        private const val ARG_SHOW_MARKET_PLACE = "show_market_place"

        /**
         * The flags go into the arguments bundle, the callbacks onto the instance.
         */
        fun newInstance(
            showExternalPay: Boolean,
            showInternalPay: Boolean,
            showMarketplace: Boolean,
            onExternalTransferClicked: () -> Unit,
            onInternalTransferClicked: () -> Unit,
            onMarketPlaceClicked: () -> Unit,
            onDismissListener: () -> Unit
        ): PaymentBottomSheetFragment {
            return PaymentBottomSheetFragment().apply {
                arguments = bundleOf(
                    ARG_SHOW_EXTERNAL_PAY to showExternalPay,
                    ARG_SHOW_INTERNAL_PAY to showInternalPay,
                    ARG_SHOW_MARKET_PLACE to showMarketplace
                )
                this.onExternalTransferClicked = onExternalTransferClicked
                this.onInternalTransferClicked = onInternalTransferClicked
                this.onMarketPlaceClicked = onMarketPlaceClicked
                this.onDismissListener = onDismissListener
            }
        }
    }
}
