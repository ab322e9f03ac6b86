/*
 * Fills a terms row from resource ids: the item's title id is resolved into the text view and its
 * icon id is shown as the image.
 */
package au.com.valrevan.creditcardaccountclosure.view.holder

import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.creditcardaccountclosure.view.item.AccountClosureTermsItem

class AccountClosureTermsViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<AccountClosureTermsItem>(
    inflater, LayoutIds.item_account_closure_terms, parent
) {
    val txtTerms = itemView.findViewById<View>(ViewIds.txt_terms) as TextView
    val imgTerms = itemView.findViewById<View>(ViewIds.img_terms) as ImageView

    /**
     * Both values are resource ids rather than ready text or images, so an id missing from the
     * app's resources fails when it is looked up here.
     */
    fun setContent(accountClosureTermsItem: AccountClosureTermsItem, itemAdapterListener: ItemAdapterListener) {
        // setText(Int) treats title as a string resource id, not as a number to print.
        txtTerms.setText(accountClosureTermsItem.item.title)
        imgTerms.setImageResource(accountClosureTermsItem.item.iconId)
    }
}
