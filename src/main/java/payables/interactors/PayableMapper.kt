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
        accountName = data.nickname.orEmpty(),
        bsb = data.bsbCode,
        accountNumber = data.accountNumber.orEmpty(),
        resourceId = data.resourceId,
        balance = data.formatBalance(preferAvailableBalance = true),
        productSubCategory = data.product?.productSubCategory ?: PriveTro.ProductSubCategory.UNKNOWN,
        accountNode = data,
        key = index,
        isFavorite = isFavoritePayables
    )
}.orEmpty()
