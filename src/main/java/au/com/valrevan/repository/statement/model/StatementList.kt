/*
 * Collects statements in a mutable list together with timeReceived, which is set from
 * TimedResponse.now() when the object is built unless a value is passed.
 */
package au.com.valrevan.repository.statement.model

import app.core.TimedResponse

/**
 * Class that wraps a list of [Statement]s
 */
data class StatementList(
    private var mStatementList: MutableList<Statement> = mutableListOf(),
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse() {

    /**
     * Returns the backing list itself, so edits through this property and through add() change the
     * same list; the setter swaps in a whole new list.
     */
    var statementList: MutableList<Statement>
        get() = mStatementList
        set(statementList) {
            mStatementList = statementList
        }

    fun add(statement: Statement) {
        mStatementList.add(statement)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatementList) return false

        // Needs the same statements in the same order and the same timeReceived, so equal contents
        // received at different times are not equal.
        if (mStatementList != other.mStatementList) return false
        if (timeReceived != other.timeReceived) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mStatementList.hashCode()
        result = 31 * result + timeReceived.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatementList(" +
                "mStatementList=$mStatementList" +
                ", timeReceived=$timeReceived" +
                ")"
    }
}
