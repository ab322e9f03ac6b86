/*
 * Holds a divider row that only inflates its layout; it has no views to bind and no setContent.
 */
package au.com.valrevan.banking.offers.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.codes4.Layouts
import au.com.valrevan.banking.offers.view.item.OfferDividerItem

class OfferDividerViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<OfferDividerItem>(inflater, Layouts.offerDivider, parent)
