/*
 * Builds an ApplicationList with the base transformer, then maps each application through
 * AccountApplicationMapper and stores the results in it.
 */
package app.mapping

import accountutil.BaseDtoTransformer
import app.errors8.MessageException
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.ApplicationList
import com.valrevan.service.api.account.model.AccountApplicationListDtoWrapper

class ApplicationListMapper : BaseDtoTransformer<ApplicationList, AccountApplicationListDtoWrapper>() {
    private val applicationMapper = AccountApplicationMapper()

    @Throws(MessageException::class)
    fun map(dto: AccountApplicationListDtoWrapper): ApplicationList {
        val applicationList: ApplicationList = super.transform(dto)
        val list = mutableListOf<AccountApplication>()

        // A null applications list gives an empty result; unlike AccountListMapper, one failing
        // application throws and aborts the whole list.
        for (account in dto.applications.orEmpty().iterator()) {
            list.add(applicationMapper.map(account))
        }
        applicationList.set(list)
        return applicationList
    }
}
