/*
 * Binds a title and an optional subtitle into a list row.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.marketplace.catalogue.view.item.TitleItem
import app.cashback.view.BaseItemViewHolder
import res.Ids
import res.Layouts

class TitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<TitleItem>(inflater, Layouts.itemTitle, parent) {

    private val txtTitle by lazy { itemView.findViewById<TextView>(Ids.txtTitle) }
    private val txtSubTitle by lazy { itemView.findViewById<TextView>(Ids.txtSubTitle) }

    internal fun setContent(titleItem: TitleItem) {
        txtTitle.text = titleItem.title
        // An empty subtitle hides its view with GONE so the row collapses to the title alone; the
        // old subtitle text stays in place but unseen.
        if (titleItem.subTitle.isNotEmpty()) {
            txtSubTitle.visibility = View.VISIBLE
            txtSubTitle.text = titleItem.subTitle
        } else {
            txtSubTitle.visibility = View.GONE
        }
    }
}
