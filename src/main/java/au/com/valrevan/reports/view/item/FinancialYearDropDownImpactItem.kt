/*
 * Drop-down item taking a title, an optional preset value, a hint and options, under one fixed
 * identifier string.
 */
package au.com.valrevan.reports.view.item

import au.com.valrevan.account.view.item.DropDownImpactItem

class FinancialYearDropDownImpactItem(
    title: String,
    value: String? = null,
    hint: String,
    options: List<String>
) : DropDownImpactItem("FinancialYearDropDownImpactItem", title, value, hint, options)
