/*
 * Describes one list row holding the hint for generating statements over a date range. It carries
 * the chosen from and to dates, which of the 3, 6 or 12 month presets is selected, and whether the
 * generate button shows. Binding hands the row itself and the adapter listener to the holder's
 * setContent.
 */
package au.com.valrevan.accountv2.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.accountv2.view.viewholder.GenerateStatementsDateRangeHintViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class GenerateStatementsDateRangeHintItem(
    item: String,
    val fromDate: String? = null,
    val toDate: String? = null,
    val is3MonthSelected: Boolean,
    val is6MonthSelected: Boolean,
    val is12MonthSelected: Boolean,
    val showGenerateStatementButton: Boolean = true
) : BaseItem<String, GenerateStatementsDateRangeHintViewHolder>(item) {

    companion object {
        /**
         * A fixed id, so every instance reports the same id whatever its dates or flags; telling
         * two instances apart rests on equals.
         */
        private const val GENERATE_STATEMENTS_HINT_ITEM_ID = 7432974029384029384L
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): GenerateStatementsDateRangeHintViewHolder =
        GenerateStatementsDateRangeHintViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: GenerateStatementsDateRangeHintViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) =
        holder.setContent(this, itemAdapterListener)

    override fun getId(): Long = GENERATE_STATEMENTS_HINT_ITEM_ID

    /**
     * Two rows are equal only when the base item and all six display fields match, so changing a
     * date, a preset flag or the button flag makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenerateStatementsDateRangeHintItem) return false
        if (!super.equals(other)) return false

        if (fromDate != other.fromDate) return false
        if (toDate != other.toDate) return false
        if (is3MonthSelected != other.is3MonthSelected) return false
        if (is6MonthSelected != other.is6MonthSelected) return false
        if (is12MonthSelected != other.is12MonthSelected) return false
        if (showGenerateStatementButton != other.showGenerateStatementButton) return false

        return true
    }

    /**
     * Mixes the same fields as equals with a 31 multiplier, so equal rows hash equally; a null
     * date contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (fromDate?.hashCode() ?: 0)
        result = 31 * result + (toDate?.hashCode() ?: 0)
        result = 31 * result + is3MonthSelected.hashCode()
        result = 31 * result + is6MonthSelected.hashCode()
        result = 31 * result + is12MonthSelected.hashCode()
        result = 31 * result + showGenerateStatementButton.hashCode()
        return result
    }
}
