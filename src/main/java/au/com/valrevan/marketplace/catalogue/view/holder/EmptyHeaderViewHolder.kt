/*
 * Holds a header row that takes no per-item data; all of its content comes from the
 * item_empty_header layout inflated by BaseItemViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import app.cashback.view.BaseItemViewHolder

import au.com.valrevan.marketplace.R
import au.com.valrevan.marketplace.catalogue.view.item.EmptyHeaderItem

class EmptyHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<EmptyHeaderItem>(inflater, R.layout.item_empty_header, parent)
