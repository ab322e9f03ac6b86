package app.accounts.toggle

import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.account.analytics.ProductComboType

/**
 * A screen that opens the account's update sheet when one of its bottom-sheet rows is tapped; the
 * row hands on the account it shows.
 */
interface AccountSheetLauncher {
    fun showSheet(
        accountType: Int,
        accountNumber: String,
        productKey: ProductComboType?,
        accountFormattedBalance: Address?,
        isEditable: Boolean,
    )
}
