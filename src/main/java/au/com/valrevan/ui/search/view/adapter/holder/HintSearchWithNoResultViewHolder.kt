/*
 * Holder for the no-results hint row; it only inflates its layout, with no per-item content or
 * clicks to bind.
 */
package au.com.valrevan.ui.search.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import au.com.valrevan.ui.search.model.item.HintSearchWithNoResultItem

class HintSearchWithNoResultViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<HintSearchWithNoResultItem>(inflater, LayoutIds.hintSearchWithNoResult, parent)
