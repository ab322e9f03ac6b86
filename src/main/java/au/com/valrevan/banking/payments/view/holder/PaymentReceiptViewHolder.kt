/*
 * Fills a payment receipt card from a PaymentReceiptItem: amount, description, account and timing
 * rows, delay and live-chat notices, and the PayID or Osko logo. Most rows go through
 * setKeyValueContent, which writes a key line followed by the non-null values and hides the row
 * when there are no values. Buttons are wired only when the adapter listener's current target
 * implements PaymentReceiptActions. Each show/hide decision is made again on every setContent
 * call, so visibility from an earlier bind never carries over to a row with an explicit rule.
 */
package au.com.valrevan.banking.payments.view.holder

import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.PaymentReceiptItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.binding.PaymentReceiptBinding
import app.util3.setVisibleOrInvisible
import resources.R as ResourcesR

class PaymentReceiptViewHolder private constructor(private val binding: PaymentReceiptBinding) :
        RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
            PaymentReceiptBinding.inflate(layoutInflater, parent, false)
    )

    /**
     * Drops null values and joins the key and the remaining values with newlines. For example,
     * "From", "Savings", null gives "From\nSavings". When every value is null the view becomes
     * invisible, so it still takes up space, and its old text is left in place.
     */
    private fun setKeyValueContent(textView: TextView, key: String, vararg values: String?) {
        val viewValues = values.filterNotNull()
        textView.setVisibleOrInvisible(viewValues.isNotEmpty())
        if (viewValues.isNotEmpty()) textView.text = listOf(key).plus(viewValues).joinToString("\n")
    }

    /**
     * The text is assigned even when it is null, so a hidden view is also cleared.
     */
    private fun showTextIfNotNull(textView: TextView, text: String?) {
        textView.setVisibleOrInvisible(text != null)
        textView.text = text
    }

    companion object {
        /**
         * Descriptions up to 18 characters fit inline. A 19-character description goes to the
         * long-description layout instead.
         */
        private const val SHORT_DESCRIPTION_MAX_LENGTH = 18
    }

    fun setContent(item: PaymentReceiptItem, itemAdapterListener: ItemAdapterListener) {
        val receiptItem = item.item

        with(binding) {
            amount.text = receiptItem.getAmount()
            with(liveChat) {
                MeltaTecSdk.attachView(BcCustomAttribute.bc_live_chat_button, this)
            }
            // Short descriptions are shown inline, longer ones in a separate layout
            if (!receiptItem.getDescription().isNullOrBlank()) {
                if (!receiptItem.getDescription().isNullOrBlank() && receiptItem.getDescription()!!.length <= SHORT_DESCRIPTION_MAX_LENGTH) {
                    showTextIfNotNull(txtDescription, receiptItem.getDescription())
                } else {
                    layoutLongDescription.setVisible()
                    descriptionTextView.text = receiptItem.getDescription()
                }
            } else {
                txtDescription.setGone()
                layoutLongDescription.setGone()
            }
            // The blue call-us icon is used only when the payment is neither dual-auth nor
            // delayed. Either flag switches to the white icon.
            if (!receiptItem.getDualAuth() && !receiptItem.getDelayedStatus()) {
                callUsIcon.setImageResource(ResourcesR.drawable.ic_call_us_blue)
            } else {
                callUsIcon.setImageResource(ResourcesR.drawable.ic_call_us_white)
            }
            cardPaymentAlert.setVisibleOrInvisible(receiptItem.getDualAuth())
            setKeyValueContent(txtFrom, "From", receiptItem.getFromAccountName(), receiptItem.getFromAccountNumber())
            setKeyValueContent(txtTo, "To", receiptItem.getToAccountName(), receiptItem.getToAccountNumber())
            setKeyValueContent(txtEft, "EFT Code", receiptItem.getEft())

            // Blank and null parts are dropped before joining. For example, "Weekly", null, "" and
            // "Today" give "Weekly\nToday".
            val whenValues = listOf(
                    receiptItem.getPaymentFrequency(),
                    receiptItem.getPayingWhen(),
                    receiptItem.getUntilWhen(),
                    receiptItem.getArrivingWhen()
            )
                    .filter { !it.isNullOrBlank() }
                    .joinToString("\n")

            // Immediate payments put the time zone on the same line after a space; a null zone
            // becomes empty, leaving a trailing space. Other payments put the zone on its own line
            // only when it is present. Because a string is always passed, even an empty one, the
            // When row is always visible.
            setKeyValueContent(txtWhen,
                    "When",
                    if (receiptItem.getImmediatePayment()) {
                        "$whenValues ${receiptItem.getTimeZone().orEmpty()}"
                    } else if (!receiptItem.getTimeZone().isNullOrBlank()) {
                        "$whenValues\n${receiptItem.getTimeZone()}"
                    } else {
                        whenValues
                    }
            )

            // Shown only when the payment is delayed and a delay time exists.
            txtDelayedTime.setVisibility(
                    if (receiptItem.getDelayedStatus() && receiptItem.getDelayedTime() != null)
                        View.VISIBLE
                    else
                        View.GONE
            )
            txtDelayedTime.text = receiptItem.getDelayedTime()

            setKeyValueContent(txtEndToEndId, "Reference", receiptItem.getEndToEndId())
            setKeyValueContent(txtPaymentType, "Payment type", receiptItem.getPaymentType())
            setKeyValueContent(txtReceiptNumber, "Receipt number", receiptItem.getReceiptNumber())
            cardInstallAuthenticator.setVisibleOrInvisible(receiptItem.getShowAuthenticatorCard())
            MeltaTecSdk.attachView(BcCustomAttribute.bc_live_chat_button, liveChat)
            (itemAdapterListener.get() as? PaymentReceiptActions)?.let { actions ->
                primaryAction.setOnClickListener { actions.onPrimaryAction() }
                liveChat.setOnClickListener { actions.onLiveChatClick() }
                secondaryAction.setOnClickListener { actions.onSecondaryAction() }
            }
            // The live-chat layout and its text share the same flag.
            layoutLiveChat.setVisibility(
                    if (receiptItem.getShowLiveChat())
                        View.VISIBLE
                    else
                        View.GONE
            )
            txtLiveChatOn.setVisibility(
                    if (receiptItem.getShowLiveChat())
                        View.VISIBLE
                    else
                        View.GONE
            )
            txtLiveChatOn.text = receiptItem.getDelayedContent()

            // Shown only for a delay warning without live chat, so this view and txtLiveChatOn are
            // never visible together, although both get the delayed content.
            layoutLiveChatOff.setVisibility(
                    if (receiptItem.getShowPaymentDelayedWarning() && !receiptItem.getShowLiveChat())
                        View.VISIBLE
                    else
                        View.GONE
            )
            txtLiveChatOff.text = receiptItem.getDelayedContent()

            imgPayId.setVisibility(
                    if (receiptItem.getShowOskoLogo() || receiptItem.getShowPayIdLogo())
                        View.VISIBLE
                    else
                        View.GONE
            )
            // When both flags are set the PayID icon wins. When neither is set the image view is
            // gone and its drawable is left untouched.
            if (receiptItem.getShowPayIdLogo()) {
                imgPayId.setImageResource(ResourcesR.drawable.ic_pay_id_icon)
            } else if (receiptItem.getShowOskoLogo()) {
                imgPayId.setImageResource(ResourcesR.drawable.ic_osko_payment_icon)
            }

            // A blank hint counts as absent and hides the view.
            txtDelayHint.setVisibility(
                    if (!receiptItem.getDelayHint().isNullOrBlank())
                        View.VISIBLE
                    else View.GONE
            )
            txtDelayHint.text = receiptItem.getDelayHint()
        }
    }

    /**
     * The adapter listener's target implements this to receive the receipt's primary, live-chat
     * and secondary taps.
     */
    interface PaymentReceiptActions {
        fun onPrimaryAction()
        fun onLiveChatClick()
        fun onSecondaryAction()
    }
}
