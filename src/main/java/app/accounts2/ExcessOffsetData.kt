package app.accounts2

/**
 * Data class to hold excess offset processing results
 */
data class ExcessOffsetData(
    val excessOffsetFundsResourceIds: Set<String>,
    val excessOffsetPolling: List<String>
)
