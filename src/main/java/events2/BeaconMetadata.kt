package events2

/**
 * A stored event as the beacon batcher sees it: the record's id and the size in bytes of its
 * payload.
 */
data class BeaconMetadata(
    val recordId: Long,
    val size: Int
)
