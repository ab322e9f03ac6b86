package shareoptions

import au.com.valrevan.R
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem

/**
 * The rows of the account info screen's share sheet. Each row's id is the field that
 * AccountInfoActivity shares for it: 1 BSB, 2 account number, 3 name, 4 BSB and number, 5 all three.
 * Rows of a field the account lacks are left out; an account with neither BSB nor number gets none.
 */
class ShareOptionsBuilder {

    fun build(account: Account): List<BaseItem<*, *>> {
        val hasBsb = !account.bsb.isNullOrEmpty()
        val hasNumber = !account.accountNumber.isNullOrEmpty()
        if (!hasBsb && !hasNumber) return emptyList()
        return buildList {
            if (hasBsb) add(BaseBottomSheetItem(id = 1, title = R.string.share_option_bsb))
            if (hasNumber) add(BaseBottomSheetItem(id = 2, title = R.string.share_option_account_number))
            add(BaseBottomSheetItem(id = 3, title = R.string.share_option_account_name))
            if (hasBsb && hasNumber) {
                add(BaseBottomSheetItem(id = 4, title = R.string.share_option_bsb_and_number))
                add(BaseBottomSheetItem(id = 5, title = R.string.share_option_all))
            }
        }
    }
}
