/*
 * A GroupHeaderValueTransactionItem tagged "rollover" with two null arguments. It always uses the
 * info tooltip icon and takes only the tooltip text from callers.
 */
package au.com.valrevan.account.view.item

import au.com.valrevan.transaction.view.item.GroupHeaderValueTransactionItem
import app.resources5.TypeEightIds

class RolloverTermItem(
    groupName: String,
    header: Int,
    value: String?,
    tooltip: Int
) :
    GroupHeaderValueTransactionItem(
        "rollover",
        groupName,
        header,
        value,
        null,
        null,
        tooltipIcon = TypeEightIds.ic_info_tooltip,
        tooltip = tooltip
    )
