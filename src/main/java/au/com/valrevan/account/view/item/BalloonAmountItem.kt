package au.com.valrevan.account.view.item

import au.com.valrevan.transaction.view.item.GroupHeaderValueTransactionItem
import app.resources5.TypeEightIds

/**
 * Balloon amount item
 */
class BalloonAmountItem(groupName: String, header: Int, value: String?, tooltip: Int)
    : GroupHeaderValueTransactionItem(
    "balloon",
    groupName,
    header,
    value,
    null,
    null,
    TypeEightIds.tooltipIcon,
    tooltip)
