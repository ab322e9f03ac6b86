/*
 * Turns an Account into the ordered rows of a details bottom sheet: BSB, account number, account
 * name, account description and a short description, with fixed ids 1 to 5. A row is added only
 * when its value is non-empty, so a missing field leaves no gap. The description row also needs
 * both the BSB and the account number.
 */
package app.account.sheet

import accounts2.getAccountDescription
import app.account.format.AccountFormatter
import app.codes2.ErrorCodes
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import app.core.BsbFormatter

class AccountDetailsItemsBuilder {

    fun buildItems(account: Account): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()

        // orEmpty maps a null from the formatter to an empty string. The single isNotEmpty check
        // then skips the row for both cases, and bsb is reused by row 4.
        val bsb = BsbFormatter.formatBsb(account.bsb).orEmpty()
        if (bsb.isNotEmpty()) {
            items.add(
                BaseBottomSheetItem(
                    id = 1,
                    label = ErrorCodes.bsbLabel,
                    value = bsb,
                    isMultiLine = true,
                    showDivider = true
                )
            )
        }
        if (!account.accountNumber.isNullOrEmpty()) {
            items.add(
                BaseBottomSheetItem(
                    id = 2,
                    label = ErrorCodes.accountNumberLabel,
                    value = account.accountNumber,
                    isMultiLine = true,
                    showDivider = true
                )
            )
        }
        val accountName = AccountFormatter.getAccountNameOrEmpty(account)
        if (accountName.isNotEmpty()) {
            items.add(
                BaseBottomSheetItem(
                    id = 3,
                    label = ErrorCodes.accountNameLabel,
                    value = accountName,
                    isMultiLine = true,
                    showDivider = true
                )
            )
        }
        // Row 4 needs both earlier values; an account with a BSB but a null account number gets
        // row 1 and no row 4.
        if (bsb.isNotEmpty() && account.accountNumber.isNullOrEmpty().not()) {
            items.add(
                BaseBottomSheetItem(
                    id = 4,
                    label = ErrorCodes.accountDescriptionLabel,
                    value = account.getAccountDescription(),
                    isMultiLine = true,
                    showDivider = true
                )
            )
        }
        // with(AccountFormatter) brings the describeAccount extension into scope; unlike the
        // others, this row is single-line.
        val describeAccount = with(AccountFormatter) { account.describeAccount() }
        if (describeAccount.isNotEmpty()) {
            items.add(
                BaseBottomSheetItem(
                    id = 5,
                    label = ErrorCodes.describeLabel,
                    value = describeAccount,
                    isMultiLine = false,
                    showDivider = true
                )
            )
        }

        // toList returns a read-only copy, so the mutable items list never reaches the caller.
        return items.toList()
    }

}
