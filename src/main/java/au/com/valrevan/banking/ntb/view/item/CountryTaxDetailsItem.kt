/*
 * Holds the tax details shown for one country: its flag, the TIN choice and value with any error,
 * and the exemption options and selection. It binds this content to CountryTaxDetailsViewHolder
 * along with the adapter listener.
 */
package au.com.valrevan.banking.ntb.view.item

import app.ntb.view.CountryView
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.CountryTaxDetailsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class CountryTaxDetailsItem(
    content: CountryTaxDetailsContent,
) : BaseItem<CountryTaxDetailsItem.CountryTaxDetailsContent, CountryTaxDetailsViewHolder>(content) {
    /**
     * The string id is appended to the class name before hashing, e.g. id "a" hashes
     * "CountryTaxDetailsItema", so editing the TIN or exemption keeps the same id.
     */
    override fun getId(): Long = (CountryTaxDetailsItem::class.java.simpleName + item.id).hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CountryTaxDetailsViewHolder = CountryTaxDetailsViewHolder(layoutInflater, parent)

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    override fun onBindViewHolder(
        holder: CountryTaxDetailsViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Java serialization of this content also needs every UiExemptionOption in exemptionOptions to
     * be serializable. showTinExemption and bottomSheetId default to false and null.
     */
    data class CountryTaxDetailsContent(
        val id: String,
        val countryName: String,
        val flagEmoji: String,
        val tinSelected: Boolean,
        val tin: String?,
        val tinError: String?,
        val exemptionRes: Int?,
        val selectedExemptionId: String?,
        val exemptionOptions: List<CountryView.UiExemptionOption>,
        val exemptionEnabled: Boolean,
        val showTinExemption: Boolean = false,
        val bottomSheetId: Int? = null,
    ) : Serializable
}
