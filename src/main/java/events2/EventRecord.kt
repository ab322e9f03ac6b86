package events2

/**
 * One stored analytics event. recordId is 0 until the store assigns one; createdAt is in the same
 * time unit as the now and retentionTime given to deleteExpired.
 */
data class EventRecord(
    val recordId: Long = 0,
    val payload: String,
    val isPriority: Boolean,
    val createdAt: Long
)
