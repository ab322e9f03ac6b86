/*
 * Builds the ordered view items for the credit limit screen: a header from the capitalised product
 * name, available balance and current limit subtitles, the new limit input, and at most one
 * validation message. A second method builds the confirmation list. Strings come from Context
 * resources, except the validation messages, which are literal text.
 */
package limit

import accountutil.formatAmount
import accountutil.getAvailableAmount
import android.content.Context
import app.budget.presenter2.DecreaseLimitPresenter
import app.resources5.ImageIds
import app.resources5.ResourceIds
import app.resources5.StatusIds
import app.util3.DateUtils
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.cld.view.item.NewLimitItem
import au.com.valrevan.cld.view.item.NewLimitValidationStatusItem
import au.com.valrevan.cld.view.item.SubTitleItem
import au.com.valrevan.creditcardaccountclosure.view.item.BigHeaderItem
import au.com.valrevan.creditcardaccountclosure.view.item.StatusImageItem
import au.com.valrevan.repository.accounts.model.Account
import app.core.BsbFormatter

class DefaultLimitItemFactory(private val context: Context) : LimitItemFactory {
    override fun buildAccountLimitItems(
        account: Account,
        limit: Long?,
        minMaxLimit: DecreaseLimitPresenter.MinMaxLimit
    ): ArrayList<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()

        // Top header
        BsbFormatter.capitalizeWords(account.product.productName)?.let {
            items.add(BigHeaderItem(it))
        }

        // Available balance
        val availableBalance = getAvailableAmount(account)
        // This subtitle is always added and falls back to the unknown text when getAvailableAmount
        // gives null.
        items.add(
            SubTitleItem(
                if (availableBalance != null) {
                    context.getString(
                        ResourceIds.availableBalanceFormat,
                        DateUtils.formatBalance(availableBalance)
                    )
                } else {
                    context.getString(ResourceIds.availableBalanceUnknown)
                }
            )
        )

        // Current credit limit
        account.position?.creditLimit?.let {
            items.add(
                SubTitleItem(
                    context.getString(
                        ResourceIds.currentLimitFormat,
                        DateUtils.formatBalanceWith(it, false)
                    )
                )
            )
        }

        // New Limit Input
        items.add(NewLimitItem())

        // Validation
        if (limit != null) {
            // Checks run in order and only the first failure produces an item. With min 1000 and
            // max 20000: 550 fails the multiple-of-100 check, 500 fails the minimum, 20000 fails
            // the maximum, and 1500 gives null.
            val validationItem = when {
                limit % 100 != 0L -> {
                    val error = "Must be in multiples of \$100"
                    NewLimitValidationStatusItem(
                        NewLimitValidationStatusItem.ValidationStatus(error, StatusIds.validationErrorId)
                    )
                }

                limit < minMaxLimit.min -> {
                    val error = "Must be greater than " +
                        minMaxLimit.min.formatAmount(addDecimal = false, includeCurrency = true)
                    NewLimitValidationStatusItem(
                        NewLimitValidationStatusItem.ValidationStatus(error, StatusIds.validationErrorId)
                    )
                }

                // The max itself is rejected, while the min is accepted because its check uses
                // strict less-than.
                limit >= minMaxLimit.max -> {
                    val error = "Must be less than " +
                        minMaxLimit.max.formatAmount(addDecimal = false, includeCurrency = true)
                    NewLimitValidationStatusItem(
                        NewLimitValidationStatusItem.ValidationStatus(error, StatusIds.validationErrorId)
                    )
                }

                else -> null
            }
            validationItem?.let { items.add(it) }
        }

        return items
    }

    /**
     * Returns exactly two items: the status icon, then a header with the amount formatted without
     * decimals.
     */
    override fun buildNewLimitItems(newLimit: Long): ArrayList<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        items.add(StatusImageItem(ImageIds.statusIcon))

        items.add(
            BigHeaderItem(
                context.getString(
                    ResourceIds.newLimitSetFormat,
                    newLimit.formatAmount(addDecimal = false, includeCurrency = true)
                )
            )
        )

        return items
    }

    companion object
}
