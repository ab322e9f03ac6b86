/*
 * A GroupHeaderValueTransactionItem that uses the same fixed first argument as MaturityDateItem,
 * "maturityDate". It defaults to the repayment tooltip icon, which callers may replace or set to
 * null.
 */
package au.com.valrevan.account.view.item

import au.com.valrevan.transaction.view.item.GroupHeaderValueTransactionItem
import app.resources5.TypeEightIds

class RepaymentDetailsTooltipItem(
    groupName: String,
    header: Int,
    value: String?,
    tooltip: Int,
    tooltipIcon: Int? = TypeEightIds.ic_repayment_tooltip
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
