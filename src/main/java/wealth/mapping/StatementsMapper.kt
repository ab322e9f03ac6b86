package wealth.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.wealth.model.statements.WealthStatement
import au.com.valrevan.repository.wealth.model.statements.WealthStatements
import com.valrevan.service.api.wealth.model.statements.WealthStatementsDto

/**
 * Maps a wealth account's statements in order. Every field of a statement is required: the first
 * missing one throws MessageException, so a partial statement is never built.
 */
object StatementsMapper {
    @Throws(MessageException::class)
    fun mapStatements(dto: WealthStatementsDto): WealthStatements =
        WealthStatements(dto.statements.map { mapStatement(it) })

    private fun mapStatement(dto: WealthStatementsDto.WealthStatementDto): WealthStatement =
        WealthStatement(
            id = dto.id ?: throw MessageException("id can not be null"),
            statementName = dto.statementName ?: throw MessageException("statementName can not be null"),
            startDate = dto.startDate ?: throw MessageException("startDate can not be null"),
            endDate = dto.endDate ?: throw MessageException("endDate can not be null"),
            statementPdfUrl = dto.statementPdfUrl ?: throw MessageException("statementPdfUrl can not be null")
        )
}
