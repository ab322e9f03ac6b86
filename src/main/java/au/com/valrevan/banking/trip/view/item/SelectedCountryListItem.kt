/*
 * Adapter item that presents the selected countries, with their phone extension data, as a single
 * row. Its base content is a fixed string, so every instance has the same id. Equality adds the
 * country list, so a changed selection shows up as changed content of that same row.
 */
package au.com.valrevan.banking.trip.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.trip.view.holder.SelectedCountryListViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.user.model.CountryPhoneExtension

/**
 * list is a var, so reassigning it also changes what equals and hashCode return.
 */
class SelectedCountryListItem(var list: List<CountryPhoneExtension>) :
    BaseItem<String, SelectedCountryListViewHolder>("SelectedCountryListItem") {
    /**
     * Hash of the class simple name, identical for every instance.
     */
    override fun getId(): Long = this::class.java.simpleName.hashCode().toLong()

    override fun onBindViewHolder(
        holder: SelectedCountryListViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this,itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SelectedCountryListViewHolder {
        return SelectedCountryListViewHolder(layoutInflater, parent)
    }

    /**
     * Because the base content is the same constant string, two instances differ only through
     * list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedCountryListItem) return false
        if (!super.equals(other)) return false

        if (list != other.list) return false

        return true
    }

    /**
     * Combines the base hash with the list hash using 31, matching equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + list.hashCode()
        return result
    }

}
