/*
 * Renders the main confirm-payment card from one ConfirmDetailsItem. It shows the amount and
 * description, the source account, a destination account or a payee (each section hidden when
 * null), lookup alerts, the EFT code, schedule text, a delay warning, the payment type and the
 * additional-details toggle. The init block sets the layout animation and the payee avatar once
 * per holder, while setContent rewrites the views on every bind. The only state kept is the
 * listener taken at bind time, which receives taps on the additional-details row.
 */
package au.com.valrevan.banking.payments.view.holder

import app.accessibility.text.setImageSemantics
import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.ConfirmDetailsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payee.model.LookupAlertType
import common.DrawableIds
import constants.PayeeFabDefaults
import constants.PaymentStrings
import app.binding.ConfirmDetailsBinding
import app.decoration2.ItemClickListener
import resources.ColorRes
import resources.FeatureStringIds
import app.res.ids2.DimenIds
import app.res.ids2.StyleIds
import accountutil.payableDescription
import textviews.setTextOrHide
import app.util3.setVisibleOrInvisible

class ConfirmDetailsViewHolder private constructor(
    private val binding: ConfirmDetailsBinding
) : RecyclerView.ViewHolder(binding.root), ItemClickListener {

    /**
     * Replaced on every bind. It stays null when the adapter listener is not a
     * ConfirmDetailsListener, and then taps on the additional-details row are ignored.
     */
    private var listener: ConfirmDetailsListener? = null

    init {
        // CHANGING animates bounds changes inside the root that are not caused by a child being
        // added or removed, such as the card resizing when nested content changes.
        binding.root.layoutTransition = LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
        binding.fabPayee.apply {
            setSize(PayeeFabDefaults.payeeFabSize)
            // setContent replaces this initials style only when favourite payees are enabled.
            setInitialsStyleAttr(DimenIds.initialsStyleDefault)
            setImageSemantics()
        }
    }

    fun setContent(item: ConfirmDetailsItem, itemAdapterListener: ItemAdapterListener) {
        listener = itemAdapterListener.get() as? ConfirmDetailsListener
        val content = item.item

        // Payment
        with(binding) {
            txtAmount.text = content.amount
            txtErrorAmount.setTextOrHide(content.amountError)

            txtDescription.text = content.description
            txtDescription.setVisibleOrInvisible(content.description.isNullOrBlank().not())

            // From account
            txtFromAccountName.text = content.fromAccount?.name
            txtFromAccountNumber.text = content.fromAccount?.accountNumber
            // With a null fromAccount or balance the text becomes null and the field is empty.
            // Otherwise the balance is formatted with availableBalanceFormat.
            txtFromAccountAvailableBalance.text = content.fromAccount?.balance?.let {
                root.resources.getString(PaymentStrings.availableBalanceFormat, it)
            }
            // A null fromAccount passes 0 as the resource id, which leaves the image empty.
            imgFromAccount.setImageResource(content.fromAccount?.iconId ?: 0)
            txtErrorFromAccount.setTextOrHide(content.fromAccountError)

            // To account
            content.toAccount?.let {
                layoutToAccount.setVisibleOrInvisible(true)
                with(txtToAccountName) {
                    text = it.name
                }
                with(txtToAccountNumber) {
                    text = it.accountNumber
                }
                with(txtToAccountAvailableBalance) {
                    // Unlike the from-account balance, this field is removed with GONE, not left
                    // empty, when balance is null.
                    visibility = if (it.balance != null) View.VISIBLE else View.GONE
                    text = it.balance?.let { balance ->
                        root.resources.getString(PaymentStrings.availableBalanceFormat, balance)
                    }
                }
                imgToAccount.setImageResource(it.iconId)
                txtErrorToAccount.setTextOrHide(content.toAccountError)
            } ?: layoutToAccount.setVisibleOrInvisible(false)

            // To Payee
            content.payee?.let {
                layoutPayee.setVisibleOrInvisible(true)

                // When favourites are enabled, the avatar shows the nickname, a background chosen
                // by isPayeeTypeBpay, the bpay initials style and the default elevation. Otherwise
                // it uses plain setContent, and these style settings are not touched.
                if (content.isFavouritePayeeEnabled) {
                    fabPayee.setContentWithNickName(it)
                } else {
                    fabPayee.setContent(it)
                }
                with(fabPayee) {
                    if (content.isFavouritePayeeEnabled) {
                        val bgColour = if (it.isPayeeTypeBpay) {
                            StyleIds.bpayBgColor
                        } else {
                            ColorRes.defaultPayeeColor
                        }
                        setBgColor(bgColour)
                        setInitialsStyleAttr(DimenIds.initialsStyleBpay)
                        elevation = PayeeFabDefaults.payeeFabElevation
                    }
                }
                // The name follows the same flag: nickname or account name when favourites are
                // enabled, the account name alone otherwise.
                txtPayeeName.text = if (content.isFavouritePayeeEnabled) {
                    it.effectiveNickNameOrAccountName
                } else {
                    it.effectiveAccountName
                }

                txtPayeeDescription.text = it.payableDescription

                // imgPayId is shown only when paymentType equals "npp" exactly, case included.
                imgPayId.setVisibleOrInvisible(it.paymentType == "npp")

                // Payee lookup
                when (content.payeeLookupAlertType) {
                    LookupAlertType.NO_MATCH,
                    LookupAlertType.NO_MATCH_NON_INDIVIDUAL,
                    LookupAlertType.PAYEE_LIST_NO_MATCH,
                    LookupAlertType.NO_MATCH_RECENTLY_OPENED,
                    LookupAlertType.NO_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED -> {
                        with(layoutPayeeLookup) {
                            visibility = View.VISIBLE
                        }
                        imgPayeeLookup.setImageResource(FeatureStringIds.lookupIcon)
                        txtPayeeLookup.text = root.resources.getString(PaymentStrings.lookupNoMatchMessage)
                    }
                    LookupAlertType.INFORMATION_UNAVAILABLE,
                    LookupAlertType.PAYEE_LIST_COULD_NOT_BE_MATCHED -> {
                        with(layoutPayeeLookup) {
                            visibility = View.VISIBLE
                        }
                        imgPayeeLookup.setImageResource(FeatureStringIds.lookupIcon)
                        txtPayeeLookup.text = root.resources.getString(PaymentStrings.lookupUnavailableMessage)
                    }
                    else -> {
                        with(layoutPayeeLookup) {
                            visibility = View.GONE
                        }
                    }
                }

                txtErrorToPayee.setTextOrHide(content.toAccountError)
            } ?: layoutPayee.setVisibleOrInvisible(false)

            // orEmpty lets a null eftCode hide the row and set empty text in one path.
            content.eftCode.orEmpty().let {
                layoutEft.setVisibleOrInvisible(it.isNotEmpty())
                txtEft.text = it
            }

            // Scheduled date
            txtWhen.text = listOfNotNull(content.paymentFrequency, content.payingWhen, content.untilWhen, content.arrivingWhen)
                .filterNot(String::isBlank).joinToString("\n").let {
                    if (content.isImmediatePayment) {
                        "$it ${content.timeZone.orEmpty()}"
                    } else {
                        "$it\n${content.timeZone.orEmpty()}"
                    }
                }
            txtErrorWhen.setTextOrHide(content.whenError)

            layoutWhenDelayedWarning.visibility = if (content.showWhenDelayedWarning) View.VISIBLE else View.GONE
            txtDelayedTime.text = content.delayedTime

            // Show payment type
            txtPaymentType.text = content.paymentType

            // additionalInfoVisible only chooses the toggle's icon and accessibility text:
            // collapse when open, expand when closed. additionalInfoEnabled decides separately
            // whether the divider and the row are shown at all.
            if (content.additionalInfoVisible) {
                imgAdditionalDetailsToggle.contentDescription = root.resources.getString(PaymentStrings.collapseAdditionalInfoDescription)
                imgAdditionalDetailsToggle.setImageResource(DrawableIds.collapseIcon)
            } else {
                imgAdditionalDetailsToggle.contentDescription = root.resources.getString(PaymentStrings.expandAdditionalInfoDescription)
                imgAdditionalDetailsToggle.setImageResource(DrawableIds.expandIcon)
            }
            dividerAdditionalDetails.setVisibleOrInvisible(content.additionalInfoEnabled)
            layoutAdditionalDetails.setVisibleOrInvisible(content.additionalInfoEnabled)
            // The tap uses the listener captured at bind time, not a fresh lookup as in the
            // attachment holders.
            layoutAdditionalDetails.setOnClickListener {
                listener?.onAdditionalDetailsClick()
            }
            val delayHint = content.delayHint
            // The hint is hidden with GONE when it is null, empty or only whitespace.
            txtDelayHint.visibility = if (delayHint.isNullOrBlank().not()) View.VISIBLE else View.GONE
            txtDelayHint.text = delayHint
        }
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup): this(ConfirmDetailsBinding.inflate(layoutInflater, parent, false))

    /**
     * Implemented by the adapter's listener so it is told when the additional-details row is
     * tapped.
     */
    interface ConfirmDetailsListener {
        fun onAdditionalDetailsClick()
    }
}
