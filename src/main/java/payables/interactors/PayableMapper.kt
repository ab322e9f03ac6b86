package payables.interactors

import app.constants3.PayeeListItem
import au.com.valrevan.mbo.repository.account.model.AccountsPage
import au.com.valrevan.repository.omnichannel.account.PriveTro

/**
 * A utility extension function for [AccountsPage] to get a list of payable items in the account page
 *
 * @param isFavoritePayables A flag indicating if this is or isnt mapping favorite payables
 */
fun AccountsPage?.toPayableItems(
    isFavoritePayables: Boolean
): List<PayeeListItem> = this?.edges?.mapIndexed { index, edge ->
    val data: PriveTro = edge.node
    // index is the position within this page only and restarts at 0 on every page. A null page or
    // null edges gives an empty list, and missing nickname or account number become empty strings.
    PayeeListItem.AccountItemData(
        name = data.nickname.orEmpty(),
        bsb = data.bsbCode,
        acctNumber = data.accountNumber.orEmpty(),
        id = data.resourceId,
        amount = data.formatBalance(isBalanceVisible = true),
        type = data.product?.productSubCategory ?: PriveTro.ProductSubCategory.UNKNOWN,
        mbo = data,
        index = index,
        isCanReceiveExternalCreditFormat = isFavoritePayables
    )
}.orEmpty()
