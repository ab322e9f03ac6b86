/*
 * Holder for the loading footer row; it only inflates its layout and adds no binding or click
 * handling of its own.
 */
package au.com.valrevan.ui.search.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import au.com.valrevan.ui.search.model.item.FooterLoadingSearchItem

class FooterLoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<FooterLoadingSearchItem>(inflater, LayoutIds.footerLoading, parent)
