/*
 * Turns an Account into a FloatingCardItem holding its icon and a title formatted from a template
 * and its display nickname; the payee and transfer list builders both extend this base to share
 * it.
 */
package payee.selector

import accountutil.AccountLabels.displayNickName
import android.content.res.Resources
import au.com.valrevan.account.model.helper.getIconId
import au.com.valrevan.banking.payments.view.item.FloatingCardItem
import au.com.valrevan.repository.accounts.model.Account
import repository.ellipsize

abstract class AccountItemBase(protected val resources: Resources) {

    fun createAccountCard(
        account: Account, titleTemplateId: Int
    ): FloatingCardItem {
        val nickName = ellipsize(displayNickName(
            account.nickname,
            account.product.productName
        ), 21)

        // The nickname, after ellipsize with a limit of 21, fills the template's single format
        // argument.
        val title = resources.getString(titleTemplateId, nickName)
        return account.getIconId().let { accountImageId ->
            FloatingCardItem(accountImageId, title)
        }
    }
}
