package app.account.mapping

import app.statement.mapping.StatementDtoMapper
import au.com.valrevan.repository.statement.model.AccountStatementList
import com.valrevan.service.api.statement.model.StatementDto

/**
 * Turns an account's statement DTOs into its statement list, in the order the service sent them.
 */
class AccountStatementListConverter {

    private val statementMapper = StatementDtoMapper()

    fun convert(statementDtos: List<StatementDto>): AccountStatementList {
        val accountStatementList = AccountStatementList()
        statementDtos.forEach { accountStatementList.add(statementMapper.toStatement(it)) }
        return accountStatementList
    }
}
