/*
 * Pairs one error message record with its list of details and gives the pair value equality, so
 * two instances compare by content rather than identity.
 */
package app.errors7

class DatabaseErrorMessageWithRelated(
    private val errorMessage: ErrorMessageRecord,
    private val errorDetails: List<DatabaseErrorDetail>,

    ) {
    override fun toString(): String {
        return "DatabaseErrorMessageWithRelated(errorMessage=${errorMessage}, errorDetails=${errorDetails})"
    }

    fun getErrorDetails() = errorDetails
    fun getErrorMessage() = errorMessage

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatabaseErrorMessageWithRelated) return false
        if (errorMessage != other.errorMessage) return false
        // List equality is element-wise and order-sensitive, so the same details in a different
        // order make the objects unequal; it relies on DatabaseErrorDetail.equals.
        if (errorDetails != other.errorDetails) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorMessage.hashCode()
        result = 31 * result + errorDetails.hashCode()
        return result
    }


}
