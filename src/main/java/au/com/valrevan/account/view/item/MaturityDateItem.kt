/*
 * A GroupHeaderValueTransactionItem row tagged "maturityDate" that passes two null arguments. It
 * defaults to the info tooltip icon, which callers may replace or set to null.
 */
package au.com.valrevan.account.view.item

import au.com.valrevan.transaction.view.item.GroupHeaderValueTransactionItem
import app.resources5.TypeEightIds

class MaturityDateItem(
    groupName: String,
    header: Int,
    value: String?,
    tooltip: Int,
    tooltipIcon: Int? = TypeEightIds.ic_info_tooltip
) :
    GroupHeaderValueTransactionItem(
        "maturityDate",
        groupName,
        header,
        value,
        null,
        null,
        tooltipIcon = tooltipIcon,
        tooltip = tooltip
    )
