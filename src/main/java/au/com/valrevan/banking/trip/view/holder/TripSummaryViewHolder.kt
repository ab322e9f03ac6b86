/*
 * Binds a trip summary card: destinations, travel dates, the cards being taken with their
 * balances, a contact detail and a collapsible section. setContent reads everything from the
 * item's wrapped trip data and its expanded flag, and it never changes that flag itself. A tap on
 * the arrow fetches the adapter listener's target and, when that target implements ExpandListener,
 * reports the requested state. The views change only on a later bind with an updated item.
 */
package au.com.valrevan.banking.trip.view.holder

import app.util3.formatBigDecimal
import accountutil.balance
import accounts2.getAccountDescription
import accounts2.getTruncatedName
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.banking.trip.view.item.TripSummaryItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import resources.LayoutIds
import resources.StringIds
import resources.ViewIds
import app.util3.normalizeText
import app.util3.DateTimeUtils
import app.util3.formatLocalDate
import app.util3.pluralSuffix
import app.util3.setVisible as setVisibleOrGone
import app.cashback.view.BaseItemViewHolder

class TripSummaryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<TripSummaryItem>(inflater, LayoutIds.tripSummary, parent) {

    /**
     * This section is shown or removed according to item.expanded.
     */
    private val layoutExpand by lazy { itemView.findViewById<View>(ViewIds.expandLayout) }
    private val imgExpand by lazy { itemView.findViewById<ImageView>(ViewIds.expandImage) }

    private val txtDestination by lazy { itemView.findViewById<TextView>(ViewIds.destinationText) }
    private val txtDates by lazy { itemView.findViewById<TextView>(ViewIds.datesText) }
    private val txtCardsTitle by lazy { itemView.findViewById<TextView>(ViewIds.cardsTitleText) }
    private val txtCardsValue by lazy { itemView.findViewById<TextView>(ViewIds.cardsValueText) }
    private val txtContact by lazy { itemView.findViewById<TextView>(ViewIds.contactText) }


    fun setContent(item: TripSummaryItem, itemAdapterListener: ItemAdapterListener) {
        // Joins country names with a comma and a space, so two countries read "A, B"; a name whose
        // normalised form is null becomes an empty entry.
        txtDestination.text =
            item.item.selectedCountries.joinToString(", ") { it.displayName.normalizeText().orEmpty() }

        // The suffix after "card" comes from pluralSuffix applied to the number of account ids.
        txtCardsTitle.text = "Taking your card${item.item.accountIdList.size.pluralSuffix()}:"
        // Each account takes three lines (description, truncated name, formatted balance), and a
        // blank line separates accounts.
        txtCardsValue.text = item.item.accountIdList.joinToString("\n\n") {
            "${it.getAccountDescription()}\n${it.getTruncatedName()}\n${it.balance.formatBigDecimal()}"
        }

        // A missing start or end date stays null and is passed to the string resource unchanged; a
        // present one is read as a UTC local date and formatted as "dd MMM yyyy".
        val dateStart = item.item.dateStart?.let {
            return@let DateTimeUtils.getUtcLocalDate(it.time).formatLocalDate("dd MMM yyyy")
        }
        val dateEnd = item.item.dateEnd?.let {
            DateTimeUtils.getUtcLocalDate(it.time).formatLocalDate("dd MMM yyyy")
        }

        txtDates.text = itemView.context.getString(StringIds.tripDates, dateStart, dateEnd)

        txtContact.text = item.item.contactDetail


        // Visibility and arrow rotation both follow item.expanded, and 180 degrees flips the arrow
        // while expanded.
        layoutExpand.setVisibleOrGone(item.expanded)
        imgExpand.rotation = if (item.expanded) 180f else 0f

        imgExpand.setOnClickListener {
            // The captured item is the one from this bind, so the request is the opposite of the
            // state currently shown.
            val expand = !item.expanded
            val listener = itemAdapterListener.get()
            // A target that does not implement ExpandListener is ignored, and the tap then has no
            // effect.
            if (listener is ExpandListener) {
                listener.onExpandToggled(expand)
            }
        }
    }

    /**
     * Notified when the user toggles the expanded state of the trip summary.
     */
    interface ExpandListener {
        /**
         * Receives true to request expansion and false to request collapse.
         */
        fun onExpandToggled(expand: Boolean)
    }
}
