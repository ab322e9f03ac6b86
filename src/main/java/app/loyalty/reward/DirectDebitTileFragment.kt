/*
 * Shows a scheduled direct debit as a tile: it reads a ScheduledPaymentDisplayItem from the
 * fragment arguments, puts its amount into a three-part coloured label, hides the dismiss button
 * and wires the manage button to open the scheduled payments screen. The item is stored by
 * newInstance and read back in onViewCreated, so this fragment should be built through
 * newInstance. The binding is assigned in onCreateView and read by every later step.
 */
package app.loyalty.reward

import app.ui.binding.BarrierLayoutBinding

import app.analytics5.BcCustomAttribute
import app.analytics5.BehaviourMonitor

import app.intents2.IntentNavigator

import app.resources5.ColorRes
import app.resources5.ResourceIds

import app.util2.isAtLeastAndroid13

import app.util3.CurrencyFormatter
import app.util3.appendStyledText
import app.util3.viewLifecycleProperty

import tracing.ClickTracer

import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.view.setGone

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class DirectDebitTileFragment : Fragment() {
    companion object {
        private const val KEY_PAYMENT_REQUEST = "KEY_PAYMENT_REQUEST"

        fun newInstance(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem): DirectDebitTileFragment {
            val fragment = DirectDebitTileFragment()
            val bundle = Bundle()
            // putSerializable requires ScheduledPaymentDisplayItem to be Serializable;
            // onViewCreated reads it back under the same key.
            bundle.putSerializable(KEY_PAYMENT_REQUEST, scheduledPaymentDisplayItem)

            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: BarrierLayoutBinding by viewLifecycleProperty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BarrierLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Forces a fresh measure and layout pass of the tile's root each time the fragment
        // resumes.
        binding.root.requestLayout()
    }

    /**
     * The suppression covers the older one-argument getSerializable, which is used only below
     * Android 13; newer versions use the typed overload.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            val item = if (isAtLeastAndroid13()) {
                bundle.getSerializable(
                    KEY_PAYMENT_REQUEST,
                    ScheduledPaymentDisplayItem::class.java
                )
            } else {
                // The safe cast turns a value of the wrong type into null, which skips all item
                // binding below.
                bundle.getSerializable(KEY_PAYMENT_REQUEST) as? ScheduledPaymentDisplayItem
            }
            // When there is no item, the manage button keeps its layout text and gets no click
            // listener, and the dismiss button stays visible.
            item?.let { scheduledPayment ->
                bindManageButton(scheduledPayment)
                // A null scheduled payment or amount leaves the label as it was in the layout.
                scheduledPayment.scheduledPayment?.amount
                    ?.let {
                        CurrencyFormatter.formatAmount(
                            it,
                            addPlusSign = true,
                            addDollarSign = true,
                            currency = "$",
                            centsOptional = false
                        )
                    }?.let {
                        // The label is built as prefix in body colour, then the formatted amount
                        // padded with a space on each side in amount colour, then suffix in body
                        // colour.
                        binding.label.setText(
                            SpannableStringBuilder()
                                .appendStyledText(
                                    requireContext(),
                                    getString(ResourceIds.direct_debit_amount_prefix),
                                    ColorRes.body_text
                                )
                                .appendStyledText(requireContext(), " $it ", ColorRes.amount_text)
                                .appendStyledText(
                                    requireContext(),
                                    getString(ResourceIds.direct_debit_amount_suffix),
                                    ColorRes.body_text
                                )
                        )
                    }
                // Hidden whenever an item exists, even when no amount was shown.
                binding.dismissButton.setGone()
            }
        }
        // Runs even without arguments, so the manage button is always registered with the
        // behaviour monitor.
        BehaviourMonitor.attachView(
            BcCustomAttribute.bc_notification_review_button,
            binding.setupManageDirectDebitButton
        )
    }

    private fun bindManageButton(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem) {
        binding.setupManageDirectDebitButton.setText(getString(ResourceIds.manage_direct_debit))
        // The listener captures this item, so each click opens the payment that was bound here.
        binding.setupManageDirectDebitButton.setOnClickListener { v ->
            // The click tracer brackets the handler, also when it throws
            ClickTracer.onClickEnter(v)
            try {
                launchDirectDebitDetails(scheduledPaymentDisplayItem, v)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    private fun launchDirectDebitDetails(
        scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem,
        v: View?
    ) {
        // The safe call means nothing is started when the fragment has no activity at click time.
        activity?.startActivity(IntentNavigator().openScheduledPayments(scheduledPaymentDisplayItem))
    }
}
