package tpa.mapping

import au.com.valrevan.banking.tpa.ui.generic_screens.ResourceUiItem
import com.valrevan.service.api.tpa.model.TpaResourceDto
import repository.combineBsbAccount

// Maps [TpaResourceDto] to [ResourceUiItem].

/**
 * Converts a single source API DTO to a [ResourceUiItem].
 *
 * Returns null if the DTO is missing accountDetails.
 * Uses nickname as display text (falling back to productName).
 */
fun TpaResourceDto.toResourceUiItem(): ResourceUiItem? {
    // Without accountDetails the resource is dropped instead of shown with blank fields.
    val accountDetails = this.accountDetails ?: return null
    return ResourceUiItem(
        accountName = accountDetails.accountNickname?.nickname
            ?.takeIf { it.isNotEmpty() }
            ?: accountDetails.productName,
        accountHolder = accountDetails.accountName,
        accountNumber = combineBsbAccount(accountDetails.accountBsb, accountDetails.accountNumber)
    )
}

/**
 * Converts a list of source API DTOs to [ResourceUiItem] list.
 * Skips items with missing accountDetails.
 */
fun List<TpaResourceDto>.toResourceUiItems(): List<ResourceUiItem> =
    mapNotNull { it.toResourceUiItem() }
