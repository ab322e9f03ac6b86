/*
 * Wraps a PaymentDetails record as a list item: onCreateViewHolder builds a
 * BbPaymentDetailsItemViewHolder and onBindViewHolder hands it the whole item together with the
 * adapter listener. The record carries a title and value, a clickable flag, optional consent and
 * activity ids, and an optional list for each kind of detail.
 */
package au.com.valrevan.mfa.view

import common.Pair

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.item.MfaBulkApprovalItem
import au.com.valrevan.mfa.view.item.MfaCloseAccountItem
import au.com.valrevan.mfa.view.item.MfaOpenAccountItem
import au.com.valrevan.mfa.view.item.MfaTdPartialWithdrawalItem
import au.com.valrevan.mfa.view.viewholder.BbPaymentDetailsItemViewHolder

import java.io.Serializable
import java.math.BigDecimal

class BbPaymentDetailsItem(paymentDetails: PaymentDetails) : BaseItem<BbPaymentDetailsItem.PaymentDetails, BbPaymentDetailsItemViewHolder>(paymentDetails) {
    /**
     * Every property is a var, so the record can still be changed after the item is built, and
     * each id and detail list may be null.
     */
    data class PaymentDetails(
        var title: String,
        var value: String,

        var isClickable: Boolean,
        var abaFileConsentId: String?,
        var bulkBPayConsentId: String?,
        var groupPaymentActivityId: String?,

        var ittPayeeDetails: List<Pair<String, String>>?,
        var bankCheques: List<Pair<String, BigDecimal>>?,
        var openAccountDetails: List<MfaOpenAccountItem>?,
        var closeAccountDetails: List<MfaCloseAccountItem>?,
        var tdPartialWithdrawalDetails: List<MfaTdPartialWithdrawalItem>?,
        var bulkApprovalDetails: List<MfaBulkApprovalItem>?
    ) : Serializable

    override fun onBindViewHolder(holder: BbPaymentDetailsItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BbPaymentDetailsItemViewHolder {
        return BbPaymentDetailsItemViewHolder(layoutInflater, parent)
    }
}
