/*
 * Holds the loading row: it only inflates its layout and has no data to bind.
 */
package au.com.valrevan.recyclerview.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.recyclerview.item.LoadingItem
import app.cashback.view.BaseItemViewHolder
import res.R

class LoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<LoadingItem>(inflater, R.layout.v_item_loading, parent)
