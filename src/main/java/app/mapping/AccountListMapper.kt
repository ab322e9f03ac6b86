/*
 * Turns the account-and-facility wrapper into an AccountList. The base transformer creates the
 * list, AccountMapper maps each account, and the wrapper's JWT token is carried over.
 */
package app.mapping

import accountutil.BaseDtoTransformer
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import app.errors8.MessageException
import com.valrevan.service.api.account.model.AccountListAndFacilityListDtoWrapper

internal class AccountListMapper : BaseDtoTransformer<AccountList, AccountListAndFacilityListDtoWrapper>() {
    private val accountMapper = AccountMapper()

    fun map(dto: AccountListAndFacilityListDtoWrapper): AccountList {
        val accountList: AccountList = super.transform(dto)
        val list = mutableListOf<Account>()

        // Accounts that throw, such as closed ones or ones with no id or product, are dropped;
        // null data or a null list leaves the list empty.
        dto.data?.accountDtoList?.forEach {
            try {
                list.add(accountMapper.map(it))
            } catch (e: MessageException) {
                // Accounts that cannot be mapped are skipped
            }
        }
        accountList.set(list)
        accountList.jwtToken = dto.meta?.jwtToken
        return accountList
    }
}
