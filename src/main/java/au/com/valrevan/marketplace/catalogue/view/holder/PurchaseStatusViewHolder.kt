/*
 * Shows a purchase outcome as a title and a status icon chosen by the item's success flag.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.TypeEightIds
import au.com.valrevan.marketplace.catalogue.view.item.PurchaseStatusItem
import marketplace.R

class PurchaseStatusViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<PurchaseStatusItem>(inflater, R.layout.item_purchase_status, parent) {
    private val txtTitle: TextView by lazy { itemView.findViewById(R.id.txt_title) }
    private val imgStatus: ImageView by lazy { itemView.findViewById(R.id.img_status) }

    internal fun setContent(purchaseStatusItem: PurchaseStatusItem) {
        txtTitle.text = purchaseStatusItem.item
        // A true isSuccess picks the success drawable from TypeEightIds and false picks the
        // failure one; the image is set on every bind, so a recycled row does not keep an old
        // icon.
        imgStatus.setImageResource(if (purchaseStatusItem.isSuccess) TypeEightIds.statusSuccess else TypeEightIds.statusFailure)
    }
}
