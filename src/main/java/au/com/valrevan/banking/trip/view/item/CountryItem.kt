/*
 * Adapter item for one selectable country that also carries a list of integer pairs for
 * highlighting in its row. Its id comes from the country details alone, while equality also
 * compares the highlight list. The same country therefore keeps its id, but counts as changed
 * content when its highlighting differs.
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.CountryViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.contact.CountrySelectable

class CountryItem(
    country: CountrySelectable,
    val positionToHighLight: List<Pair<Int, Int>> = listOf()
) : BaseItem<CountrySelectable, CountryViewHolder>(country) {
    /**
     * Hash of the class simple name joined with the string form of the country details, widened to
     * Long, so the id stays within the Int range.
     */
    override fun getId(): Long
        = (this::class.java.simpleName + item.countryDetails).hashCode().toLong()

    override fun onBindViewHolder(holder: CountryViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CountryViewHolder {
        return CountryViewHolder(
            layoutInflater,
            parent
        )
    }

    /**
     * Two items are equal only when BaseItem equality holds and both highlight lists hold the same
     * pairs in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryItem) return false
        if (!super.equals(other)) return false

        if (positionToHighLight != other.positionToHighLight) return false

        return true
    }

    /**
     * Folds the highlight list into the base hash with the multiplier 31, matching the fields
     * compared in equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + positionToHighLight.hashCode()
        return result
    }

}
