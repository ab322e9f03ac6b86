/*
 * Suspending data-access contract for stored event records. Priority queries return BeaconMetadata
 * rather than full records, and full records are fetched by id.
 */
package events2

interface EventRecordDao {

    suspend fun insertEvents(eventRecords: List<EventRecord>)

    suspend fun clearEvents()

    suspend fun getPriorityEvents(isPriority: Boolean, limitRows: Int): List<BeaconMetadata>

    suspend fun getEventsByIds(recordIds: List<Long>): List<EventRecord>

    suspend fun insertEvent(eventRecord: EventRecord)

    suspend fun deleteExpired(now: Long, retentionTime: Long)

    suspend fun deleteByIds(recordIds: List<Long>)
}
