package au.com.valrevan.repository.wealth.model.statements

import java.io.Serializable

/** One statement of a wealth account: its id and name, the period it covers (ISO date-times) and its PDF. */
data class WealthStatement(
    val id: String,
    val statementName: String,
    val startDate: String,
    val endDate: String,
    val statementPdfUrl: String
) : Serializable
