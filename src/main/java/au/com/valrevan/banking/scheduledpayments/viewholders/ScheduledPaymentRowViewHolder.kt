/*
 * Fills a scheduled-payment row card from a ScheduledPaymentDisplayItem. setContent takes the next
 * payment date and splits it into month and day text. It also sets the amount, recipient,
 * description, source account name and frequency. Tapping the row or the review button calls
 * showScheduledPayment on the listener's target. The pending-authorisation panel is hidden first,
 * then may be shown again by one of the two setUp helpers, depending on the payment's
 * authorisation fields.
 */
package au.com.valrevan.banking.scheduledpayments.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.ui.directdebit.item.DdAccountRowItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.CardDetailBinding
import app.util3.DateUtils.convertDateWithZones
import formatting.formatAmount
import payments.view.base.ScheduledPaymentItemBase
import app.scheduledpayment.ScheduledPaymentMapper
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import text.StringUtils
import theme.ColorRes
import java.util.Locale

class ScheduledPaymentRowViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseItemViewHolder<DdAccountRowItem>(inflater, LayoutIds.scheduledPaymentRow, parent) {

    /**
     * Bound lazily to itemView, so one binding is created on first use and reused by every later
     * setContent call.
     */
    private val binding: CardDetailBinding by lazy { CardDetailBinding.bind(itemView) }


    /**
     * Shows the review button, and puts serverTime into the message; txt2 is hidden when
     * serverTime is null or empty.
     */
    private fun setUpPendingDualStatus(binding: CardDetailBinding, serverTime: String?) {
        binding.headerContainer.setBackgroundResource(ColorRes.pendingDualBackground)
        binding.dividerTwo.setBackgroundResource(ColorRes.pendingDualDividerBackground)
        binding.txt2.visibility = if (!serverTime.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.txt2.text = itemView.context.resources.getString(ResourceIds.pendingDualStatusMessage, serverTime)
        binding.btnReview.setVisible()
        binding.contentPendingAuthorisation.setVisible()
    }

    /**
     * Same panel without the review button; the message takes no argument, so serverTime only
     * decides whether txt2 is visible.
     */
    private fun setUpPendingStatus(binding: CardDetailBinding, serverTime: String?) {
        binding.headerContainer.setBackgroundResource(ColorRes.pendingBackground)
        binding.dividerTwo.setBackgroundResource(ColorRes.pendingDividerBackground)
        binding.txt2.visibility = if (!serverTime.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.txt2.text = itemView.context.resources.getString(ResourceIds.pendingStatusMessage)
        binding.btnReview.setGone()
        binding.contentPendingAuthorisation.setVisible()
    }

    fun setContent(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem,
                   itemAdapterListener: ItemAdapterListener) {

        val transactionDisplayContent = scheduledPaymentDisplayItem.scheduledPayment
        // A schedule's next date wins over paymentDate; if both are null, month and day stay null.
        // The date must match yyyy-MM-dd.
        val nextDate = transactionDisplayContent?.schedule?.nextPaymentDate ?: transactionDisplayContent?.paymentDate
        val month = nextDate?.let { convertDateWithZones(it, "yyyy-MM-dd", "MMM") }
        val day = nextDate?.let { convertDateWithZones(it, "yyyy-MM-dd", "dd") }
        val serverTime = scheduledPaymentDisplayItem.serverTime
        // Does nothing if the listener's target is not a ScheduledPaymentItemBase.
        itemView.setOnClickListener {
            (itemAdapterListener.get() as? ScheduledPaymentItemBase)?.showScheduledPayment(scheduledPaymentDisplayItem)
        }

        binding.btnReview.setOnClickListener {
            (itemAdapterListener.get() as? ScheduledPaymentItemBase)?.showScheduledPayment(scheduledPaymentDisplayItem)
        }

        binding.subtitleView.text = transactionDisplayContent?.amount?.formatAmount(false, false, true, "\$")
        binding.amountView.text = month
        binding.dateView.text = day

        binding.noteView.text = with(ScheduledPaymentMapper) { scheduledPaymentDisplayItem.recipientName() }
        binding.statusView.text = transactionDisplayContent?.description
        binding.referenceView.text = scheduledPaymentDisplayItem.fromAccount?.effectiveNickNameOrAccountName
        binding.feedbackView.text = transactionDisplayContent?.schedule?.frequency?.let { StringUtils.applyLocale(it, Locale.ROOT) }

        // Hidden first so a panel made visible by an earlier setContent call does not carry over.
        binding.contentPendingAuthorisation.setGone()
        // Checks for false exactly, so a null flag falls through to the status check; false wins
        // over the status.
        if(transactionDisplayContent?.alreadyAuthedByUser == false){
            setUpPendingDualStatus(binding, serverTime)
        }else if(transactionDisplayContent?.authorization?.status == "pending_dual"){
            setUpPendingStatus(binding, serverTime)
        }
    }
}
