/*
 * Works out how much of a queue of beacon metadata fits in one beacon under a byte limit. The cost
 * is an envelope overhead plus one separator byte per item. partitionMetadata calls
 * selectMetadataWithinSize repeatedly and sets aside leading items too large to fit even alone. It
 * stops when some prefix fits or nothing is left.
 */
package beacon

import events2.BeaconMetadata

internal class BeaconBatcher(
    private val envelopeSize: Int
) {
    fun selectMetadataWithinSize(
        metadata: List<BeaconMetadata>,
        maxBeaconSizeBytes: Long,
        envelopeSize: Int
    ): List<BeaconMetadata> {
        if (metadata.isEmpty()) { return metadata }

        var sizeSoFar = envelopeSize
        val acc = mutableListOf<BeaconMetadata>()

        for (m in metadata) {
            val mSize = m.size + 1
            sizeSoFar += mSize
            // The last separator is not charged. With envelope 10, limit 30 and sizes 9 then 10,
            // the totals are 20 and 31, and 31 - 1 = 30 still fits. The break keeps the result a
            // prefix of the input.
            if (sizeSoFar - 1 > maxBeaconSizeBytes) {
                break
            } else {
                acc.add(m)
            }
        }

        return acc
    }

    fun partitionMetadata(
        metadata: List<BeaconMetadata>,
        maxBeaconSizeBytes: Long
    ): Pair<List<BeaconMetadata>, List<BeaconMetadata>> {
        if (metadata.isEmpty()) { return Pair(emptyList(), emptyList()) }

        val allMetadata = metadata.toMutableList()
        val partialMetadata = mutableListOf<BeaconMetadata>()
        var selectedEvents: List<BeaconMetadata>
        do {
            selectedEvents = selectMetadataWithinSize(
                metadata = allMetadata,
                maxBeaconSizeBytes = maxBeaconSizeBytes,
                envelopeSize = envelopeSize
            )
            if (selectedEvents.isEmpty()) {
                val firstItem = allMetadata.first()

                // the first item alone exceeds the beacon size, so it can't be sent in one beacon
                partialMetadata.add(firstItem)
                allMetadata.remove(firstItem)
            }
        } while (selectedEvents.isEmpty() && allMetadata.isNotEmpty())
        // selectedEvents is empty only if every item was set aside into partialMetadata.
        return Pair(selectedEvents, partialMetadata)
    }
}
