package events2

/**
 * What the beacon batcher needs to know of a stored event without loading it: the record's id, so
 * the full events can be fetched by id, and its serialized size in bytes.
 */
data class BeaconMetadata(
    val recordId: Long,
    val size: Int
)
