/*
 * Repository contract that mirrors EventRecordDao's suspending operations one for one, letting
 * callers store, query by priority or id, and purge event records.
 */
package events2

interface EventRecordRepository {

    suspend fun insertEvents(eventRecords: List<EventRecord>)
    suspend fun clearEvents()
    suspend fun getPriorityEvents(isPriority: Boolean, limitRows: Int): List<BeaconMetadata>
    suspend fun getEventsByIds(recordIds: List<Long>): List<EventRecord>
    suspend fun insertEvent(eventRecord: EventRecord)
    suspend fun deleteByIds(recordIds: List<Long>)
    suspend fun deleteExpired(now: Long, retentionTime: Long)

}
