/*
 * Shows the empty purchase history row; it has no binding method, so everything it shows comes
 * from the item_empty_purchase_history layout it inflates.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import app.cashback.view.BaseItemViewHolder

import au.com.valrevan.marketplace.R
import au.com.valrevan.marketplace.catalogue.view.item.EmptyPurchaseHistoryItem

class EmptyPurchaseHistoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<EmptyPurchaseHistoryItem>(inflater, R.layout.item_empty_purchase_history, parent)
