package app.errors7

/**
 * One stored error message row (table DatabaseErrorMessage): the conversation entry it belongs to,
 * its title and its error code. Compared by value.
 */
class ErrorMessageRecord(
    private val parentEntryId: String,
    private val title: String,
    private val errorCode: String,
) {
    override fun toString(): String {
        return "ErrorMessageRecord(parentEntryId=$parentEntryId, title=$title, errorCode=$errorCode)"
    }

    fun getErrorCode() = errorCode
    fun getParentEntryId() = parentEntryId
    fun getTitle() = title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorMessageRecord) return false
        if (parentEntryId != other.parentEntryId) return false
        if (title != other.title) return false
        if (errorCode != other.errorCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = parentEntryId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + errorCode.hashCode()
        return result
    }
}
