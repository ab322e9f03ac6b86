package accounts.ui

/**
 * Marks the rows whose transaction id is shared with another row of the list (isDuplicatedId), so
 * that the list keys those rows by their place rather than by id.
 */
fun List<MboTransactionItemData>.markDuplicateDescriptions(): List<MboTransactionItemData> {
    val counts = groupingBy { it.transactionId }.eachCount()
    return map { item ->
        val isDuplicated = (counts[item.transactionId] ?: 0) > 1
        if (item.isDuplicatedId == isDuplicated) item else item.copy(isDuplicatedId = isDuplicated)
    }
}
