/*
 * A GroupHeaderValueTransactionItem tagged with its class name that passes two null arguments. Its
 * tooltip icon is always the info icon, because unlike MaturityDateItem it takes no icon
 * parameter.
 */
package au.com.valrevan.account.view.item

import au.com.valrevan.transaction.view.item.GroupHeaderValueTransactionItem
import app.resources5.TypeEightIds

class RolloverInterestPaymentFrequencyItem(
    groupName: String,
    header: Int,
    value: String?,
    tooltip: Int
) :
    GroupHeaderValueTransactionItem(
        "RolloverInterestPaymentFrequencyItem",
        groupName,
        header,
        value,
        null,
        null,
        tooltipIcon = TypeEightIds.ic_info_tooltip,
        tooltip = tooltip
    )
