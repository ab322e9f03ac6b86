package au.com.valrevan.account.view.item

import au.com.valrevan.transaction.view.item.GroupHeaderValueTransactionItem
import app.resources5.TypeEightIds

/**
 * Interest rate item
 */
class InterestRateItem(
    groupName: String,
    header: Int,
    value: String?,
    tooltip: Int,
    tooltipIcon: Int? = TypeEightIds.tooltipIcon
) : GroupHeaderValueTransactionItem("InterestRateItem", groupName, header, value, null, null, tooltipIcon, tooltip)
