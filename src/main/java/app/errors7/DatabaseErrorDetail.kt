/*
 * Holds one error detail linked to a parent error message by its id string, with value equality:
 * two instances with the same parent id, message and id are equal and hash alike.
 */
package app.errors7

class DatabaseErrorDetail(
    private val parentErrorMessageId: String,
    private val errorMessage: String,
    private val id: Long = 0,
) {
    override fun toString(): String {
        return "DatabaseErrorDetail(parentErrorMessageId=$parentErrorMessageId, errorMessage=$errorMessage, id=${id})"
    }

    fun getErrorMessage() = errorMessage
    fun getId() = id
    fun getParentErrorMessageId() = parentErrorMessageId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatabaseErrorDetail) return false
        if (parentErrorMessageId != other.parentErrorMessageId) return false
        if (errorMessage != other.errorMessage) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal objects always get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = parentErrorMessageId.hashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }


}
