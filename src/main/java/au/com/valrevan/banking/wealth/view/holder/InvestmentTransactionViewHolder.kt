/*
 * Binds one investment transaction record, taken from the wrapped `item` of an
 * `InvestmentTransactionItem`, to the text views of a list row: security code and name, an
 * optional units-and-price line, description, proceeds, cost and a reformatted date. The views are
 * looked up lazily on first use and then reused. `setContent` rewrites every field on each bind,
 * so a recycled row keeps no values from its previous record.
 */
package au.com.valrevan.banking.wealth.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.codes.Id
import app.codes.Layout2
import app.codes.StringRes
import util.convertDateWithZones
import app.util3.formatBalance
import app.util3.formatUnits
import app.util3.BothNotNull.ifBothNotNull
import au.com.valrevan.banking.wealth.view.item.InvestmentTransactionItem

class InvestmentTransactionViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<InvestmentTransactionItem>(inflater, Layout2.itemInvestmentTransaction, parent) {

    companion object {
        /**
         * Shown for both proceeds and cost when the value is null.
         */
        const val PROCEEDS_NOT_AVAILABLE: String = "-"
    }

    private val txtSecurityCode by lazy { itemView.findViewById<TextView>(Id.txtSecurityCode) }
    private val txtSecurityName by lazy { itemView.findViewById<TextView>(Id.txtSecurityName) }
    private val txtUnits by lazy { itemView.findViewById<TextView>(Id.txtUnits) }
    private val txtProceeds by lazy { itemView.findViewById<TextView>(Id.txtProceeds) }
    private val txtCost by lazy { itemView.findViewById<TextView>(Id.txtCost) }
    private val txtStatus by lazy { itemView.findViewById<TextView>(Id.txtStatus) }
    private val txtDate by lazy { itemView.findViewById<TextView>(Id.txtDate) }

    internal fun setContent(investmentTransactionItem: InvestmentTransactionItem) {
        val item = investmentTransactionItem.item
        val context = itemView.context

        txtSecurityCode.text = item.securityCode
        txtSecurityName.text = item.securityName
        // Hidden first so a recycled row does not keep the units line of an earlier record; it is
        // shown again only inside the block below.
        txtUnits.visibility = View.GONE

        // Runs only when both values are non-null, for example units present but unitPrice null
        // leaves the line hidden.
        ifBothNotNull(item.units, item.unitPrice) { units, unitPrice ->
            val displayText = context.resources.getString(StringRes.unitsAndPrice,
                    units.formatUnits(), unitPrice.formatBalance())
            txtUnits.visibility = View.VISIBLE
            txtUnits.text = displayText
        }

        txtStatus.text = item.description
        txtProceeds.text = item.proceeds?.formatBalance() ?: PROCEEDS_NOT_AVAILABLE
        txtCost.text = item.cost?.formatBalance() ?: PROCEEDS_NOT_AVAILABLE
        // Parses a year-month-day string and rewrites it as short weekday, day, short month name
        // and year.
        txtDate.text = item.effectiveDateForTransaction.convertDateWithZones("yyyy-MM-dd", "E, d MMM yyyy")
    }
}
