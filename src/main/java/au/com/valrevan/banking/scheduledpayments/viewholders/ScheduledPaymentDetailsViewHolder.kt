/*
 * Binds one scheduled payment into a RecyclerView row. The row shows the source account, then
 * either a destination account or a payee, the schedule text, the payment type and a toggle for
 * additional information. The public constructor inflates the binding without attaching it, and
 * the init block does one-time view setup. setContent then runs on each bind and sets visibility
 * as well as text, so a recycled row hides sections that do not apply to the new item. Toggle taps
 * go to the adapter's listener when that listener is a ConfirmAttachmentBase.
 */
package au.com.valrevan.banking.scheduledpayments.viewholders

import accountutil.AccountLabels
import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScheduledPaymentDetailsBinding
import app.constants4.CodesF
import app.decoration2.ItemClickListener
import app.res.ids2.DimenIds
import app.res.ids2.StyleIds
import styles.AttrIds
import colors.ColorRes
import app.resources5.TypeEightIds
import app.util3.setVisibleOrInvisible
import au.com.valrevan.account.model.helper.getIconId
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentDetailsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import payments.view.base.ConfirmAttachmentBase

class ScheduledPaymentDetailsViewHolder private constructor(private val binding: ScheduledPaymentDetailsBinding) : RecyclerView.ViewHolder(binding.root), ItemClickListener {

    private var listener: ConfirmAttachmentBase? = null

    init {
        // Animating CHANGING lets the row resize smoothly when sections are shown or hidden on a
        // rebind.
        binding.root.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }

        binding.m.apply {
            setSize(DimenIds.payeeFabSize)
            setInitialsStyleAttr(AttrIds.initialsStyleAttr)
        }
    }

    fun setContent(item: ScheduledPaymentDetailsItem, itemAdapterListener: ItemAdapterListener) {
        // as? yields null instead of throwing when the adapter's listener is some other type.
        listener = itemAdapterListener.get() as? ConfirmAttachmentBase

        val scheduledPaymentDetail = item.item

        binding.o.text = scheduledPaymentDetail.amount

        binding.r.setGone()
        binding.q.text = scheduledPaymentDetail.description
        // Invisible rather than gone keeps the line's space when the description is null or blank.
        binding.q.setVisibleOrInvisible(!scheduledPaymentDetail.description.isNullOrBlank())

        // With no source account the text becomes null, which clears a label left from an earlier
        // bind.
        binding.x.text = scheduledPaymentDetail.fromAccount?.let { fromAccount ->
            AccountLabels.displayNickName(fromAccount.nickname, fromAccount.product.productName)
        }

        binding.y.text = scheduledPaymentDetail.fromAccount?.formatBsbAccountNumber()
        binding.w.text = scheduledPaymentDetail.fromAccount?.let { fromAccount ->
            fromAccount.displayAvailableBalance?.let { displayAvailableBalance ->
                itemView.context.getString(CodesF.availableBalanceFormat, displayAvailableBalance)
            }
        }
        // With no source account, resource id 0 is passed, which clears the image.
        binding.g.setImageResource(scheduledPaymentDetail.fromAccount?.getIconId()
                ?: 0)
        binding.s.setInvisible()

        // A destination account takes precedence over a payee. When neither exists, both sections
        // end up invisible.
        if (scheduledPaymentDetail.toAccount != null) {
            binding.l.setVisibleOrInvisible(true)
            binding.k.setVisibleOrInvisible(false)
            binding.D.text = scheduledPaymentDetail.toAccount!!.let { account ->
                AccountLabels.displayNickName(account.nickname, account.product.productName)
            }
            binding.E.text = scheduledPaymentDetail.toAccount!!.formatBsbAccountNumber()

            // Unlike the other lines, this balance collapses to GONE when the account has no
            // displayable balance.
            binding.C.visibility = if (scheduledPaymentDetail.toAccount!!.displayAvailableBalance != null) View.VISIBLE else View.GONE
            binding.C.text = scheduledPaymentDetail.toAccount!!.displayAvailableBalance?.let { displayAvailableBalance ->
                itemView.context.getString(CodesF.availableBalanceFormat, displayAvailableBalance)
            }

            binding.h.setImageResource(scheduledPaymentDetail.toAccount!!.getIconId())
            binding.t.setInvisible()
        } else {
            binding.l.setVisibleOrInvisible(false)

            scheduledPaymentDetail.payee?.let { payee ->

                binding.k.setVisibleOrInvisible(true)

                // The favourite flag selects the nickname variants both for m's content and for
                // the name text below.
                if (scheduledPaymentDetail.isFavouritePayeeEnabled) {
                    binding.m.setContentWithNickName(payee)
                } else {
                    binding.m.setContent(payee)
                }

                binding.z.text = if (scheduledPaymentDetail.isFavouritePayeeEnabled) {
                    payee.effectiveNickNameOrAccountName
                } else {
                    payee.effectiveAccountName
                }

                binding.A.text = AccountLabels.payableDescription(payee)
                // The match is exact and case-sensitive, so only a paymentType of "npp" shows i.
                binding.i.setVisibleOrInvisible(payee.paymentType == "npp")
                binding.u.setInvisible()
            } ?: run {
                binding.k.setVisibleOrInvisible(false)
            }
        }

        if (scheduledPaymentDetail.isFavouritePayeeEnabled) {
            // BPAY payees get the bpay background. Any other payee, or a null payee, gets the
            // default payee background.
            val bgColorResId = if (scheduledPaymentDetail.payee?.isPayeeTypeBpay == true) {
                StyleIds.bpay_background
            } else {
                ColorRes.payeeFabBackground
            }
            binding.m.setBgColor(bgColorResId)
            binding.m.setInitialsStyleAttr(AttrIds.initialsStyleAttr)
            binding.m.setElevation(DimenIds.payeeFabElevation)
        }

        // For example, frequency "Weekly" with the other three blank gives just "Weekly". Each
        // non-blank value goes on its own line, in this fixed order.
        val nonBlankProperties = listOf(
            scheduledPaymentDetail.paymentFrequency,
            scheduledPaymentDetail.payingWhen,
            scheduledPaymentDetail.untilWhen,
            scheduledPaymentDetail.arrivingWhen
        ).filterNot { it.isNullOrBlank() }

        if (nonBlankProperties.isNotEmpty()) {
            binding.G.text = nonBlankProperties.joinToString("\n")
        } else {
            // Shown when all four schedule values are null or blank.
            binding.G.text = "Immediate"
        }
        
        binding.v.setInvisible()
        binding.F.text = scheduledPaymentDetail.paymentType

        // The chevron points up while the additional information is expanded.
        binding.e.setImageResource(if (scheduledPaymentDetail.additionalInfoVisible) TypeEightIds.chevronUp else TypeEightIds.chevronDown)
        binding.c.setVisibleOrInvisible(scheduledPaymentDetail.additionalInfoEnabled)
        binding.j.setVisibleOrInvisible(scheduledPaymentDetail.additionalInfoEnabled)
        binding.j.setOnClickListener {
            // The listener and the visibility flag are read at tap time, and the current flag is
            // passed unchanged. Any toggling is left to the listener.
            val confirmAttachmentListener = (itemAdapterListener.get() as? ConfirmAttachmentBase)
            confirmAttachmentListener?.setAttachmentVisible(item.item.additionalInfoVisible)
        }
        binding.p.text  = scheduledPaymentDetail.delayHint
        // A null or blank delay hint collapses the line entirely.
        binding.p.visibility  = if(!scheduledPaymentDetail.delayHint.isNullOrBlank()) View.VISIBLE else View.GONE
    }

    /**
     * attachToParent is false because RecyclerView adds the item view itself.
     */
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(ScheduledPaymentDetailsBinding.inflate(layoutInflater, parent, false))
}
