/*
 * Binds a date-range item to its row: two key-value rows show the from and to dates, three preset
 * buttons (3, 6, 12 months) are styled by the item's selection flags, and a generate button sends
 * the chosen range. Every click is forwarded to itemAdapterListener.get() only if that object is a
 * DatePickerListener; otherwise the click does nothing. setContent must run on each bind, because
 * it replaces all click listeners with ones that capture the bound item, and it sets the generate
 * button's enabled state last from that item's dates.
 */
package au.com.valrevan.accountv2.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.observers.ColorResolver
import app.resources5.LayoutIds
import app.resources5.TypeEightIds
import app.resources5.ViewIds
import app.util3.setVisibleOrInvisible
import au.com.valrevan.accountv2.view.item.GenerateStatementsDateRangeHintItem
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import palette.ColorRes
import mqui.customview.MqButton

class GenerateStatementsDateRangeHintViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : BaseItemViewHolder<GenerateStatementsDateRangeHintItem>(inflater, LayoutIds.generate_statements_date_range_hint, parent) {

    /**
     * Container for the two date rows; keyVal1 and keyVal2 are looked up inside it rather than in
     * itemView.
     */
    val doubleKeyValue: View = itemView.findViewById(ViewIds.double_key_value)

    val button3Months: TextView =
        itemView.findViewById<TextView>(ViewIds.generate_statements_3months_btn)

    val button6Months: TextView =
        itemView.findViewById<TextView>(ViewIds.generate_statements_6months_btn)

    val button12Months: TextView =
        itemView.findViewById<TextView>(ViewIds.generate_statements_12months_btn)

    val mTxtGenerateStatement: MqButton =
        itemView.findViewById<MqButton>(ViewIds.txt_generate_statement)

    /**
     * keyVal1 shows and opens the from date; keyVal2 does the same for the to date.
     */
    private val keyVal1: ImpactRowKeyValueView =
        doubleKeyValue.findViewById<ImpactRowKeyValueView>(ViewIds.key_val_1)

    private val keyVal2: ImpactRowKeyValueView =
        doubleKeyValue.findViewById<ImpactRowKeyValueView>(ViewIds.key_val_2)

    // The statement can only be generated once both dates are set.
    private fun enableOrDisableGenerateBtn(item: GenerateStatementsDateRangeHintItem) {
        // For example, fromDate set and toDate null gives false, so the button stays disabled
        // until the second date arrives in a new item.
        val isEnabled = item.fromDate != null && item.toDate != null
        mTxtGenerateStatement.isEnabled = isEnabled
    }

    /**
     * The date is passed through as-is, null included, with a fixed title and hint; the row is
     * flagged as a link and its tap handling is attached in setContent.
     */
    private fun updateFromDate(date: String?) {
        keyVal1.setContent(KeyValueData(
            title = "From date",
            value = date,
            hint = "Select",
            isLink = true
        ))
    }

    private fun updateToDate(date: String?) {
        keyVal2.setContent(KeyValueData(
            title = "To date",
            value = date,
            hint = "Select",
            isLink = true
        ))
    }

    /**
     * Steps run in this order: fill the date rows, set generate visibility and click, style and
     * wire each preset button, wire both date rows, then set the enabled state. Listeners close
     * over this item, so a recycled holder reports stale dates until it is bound again.
     */
    fun setContent(item: GenerateStatementsDateRangeHintItem,
                   itemAdapterListener: ItemAdapterListener) {
        updateFromDate(item.fromDate)
        updateToDate(item.toDate)
        mTxtGenerateStatement.setVisibleOrInvisible(item.showGenerateStatementButton)
        // Sends the bound item's fromDate and toDate, not whatever the rows display later.
        mTxtGenerateStatement.setOnClickListener {
            (itemAdapterListener.get() as? DatePickerListener)?.onDateRangeSelected(
                item.fromDate, item.toDate
            )
        }

        // Background and text colour both follow is3MonthSelected; the three flags are checked
        // independently, so several buttons can look selected if the item sets more than one.
        button3Months.setBackgroundResource(
            if(item.is3MonthSelected){
                TypeEightIds.radio_button_selected_bg
            } else {
                TypeEightIds.radio_button_bg
            })
        button3Months.setTextColor(if(item.is3MonthSelected){
            ColorResolver.getColor(itemView.context,
                ColorRes.interact_secondary_positive_foreground)
        } else {
            ColorResolver.getColor(itemView.context,
                ColorRes.interact_secondary_negative_foreground)
        })
        // adapterPosition is read when the click happens, not at bind time, so it reflects the
        // holder's current position and can be RecyclerView.NO_POSITION if the holder is no longer
        // attached.
        button3Months.setOnClickListener{
            (itemAdapterListener.get() as? DatePickerListener)?.onMonthsSelected(
                adapterPosition, 3
            )
        }
        button6Months.setBackgroundResource(
            if(item.is6MonthSelected){
                TypeEightIds.radio_button_selected_bg
            } else {
                TypeEightIds.radio_button_bg
            })
        button6Months.setTextColor(if(item.is6MonthSelected){
            ColorResolver.getColor(itemView.context,
                ColorRes.interact_secondary_positive_foreground)
        } else {
            ColorResolver.getColor(itemView.context,
                ColorRes.interact_secondary_negative_foreground)
        })
        button6Months.setOnClickListener{
            (itemAdapterListener.get() as? DatePickerListener)?.onMonthsSelected(
                adapterPosition, 6
            )
        }
        button12Months.setBackgroundResource(
            if(item.is12MonthSelected){
                TypeEightIds.radio_button_selected_bg
            } else {
                TypeEightIds.radio_button_bg
            })
        button12Months.setTextColor(if(item.is12MonthSelected){
            ColorResolver.getColor(itemView.context,
                ColorRes.interact_secondary_positive_foreground)
        } else {
            ColorResolver.getColor(itemView.context,
                ColorRes.interact_secondary_negative_foreground)
        })
        button12Months.setOnClickListener{
            (itemAdapterListener.get() as? DatePickerListener)?.onMonthsSelected(
                adapterPosition, 12
            )
        }

        // The boolean marks which end is being picked: true here for the from date, false below
        // for the to date.
        keyVal1.setOnClickListener {
            (itemAdapterListener.get() as? DatePickerListener)?.onDateSelected(
                item.fromDate, true
            )
        }

        keyVal2.setOnClickListener {
            (itemAdapterListener.get() as? DatePickerListener)?.onDateSelected(
                item.toDate, false
            )
        }

        enableOrDisableGenerateBtn(item)
    }
}
