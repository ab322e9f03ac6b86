/*
 * Holder for the PayID section heading row; it only inflates the item_pay_id_title layout and
 * binds nothing of its own.
 */
package au.com.valrevan.payeev2.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import au.com.valrevan.payeev2.view.item.PayIdTitleItem

class PayIdTitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<PayIdTitleItem>(inflater, LayoutIds.item_pay_id_title, parent)
