/*
 * Checks BeaconBatcher's size arithmetic: selectMetadataWithinSize keeps items while the envelope,
 * their sizes and the separators between them fit the limit, and partitionMetadata splits a list
 * into items that fit and items set aside.
 */
package beacon

import events2.BeaconMetadata
import org.junit.Assert.assertEquals
import org.junit.Test

class BeaconBatcherTest {

    /**
     * Only the record id and the size matter to the batcher in these tests.
     */
    private fun item(id: Long, size: Int) = BeaconMetadata(recordId = id, size = size)

    @Test
    fun selectionCountsEnvelopeAndOneSeparatorByteBetweenItems() {
        val batcher = BeaconBatcher(envelopeSize = 10)
        val items = listOf(item(1, 4), item(2, 5))

        // 10 + 5 + 6 - 1 = 20 bytes for both
        assertEquals(listOf(item(1, 4)), batcher.selectMetadataWithinSize(items, 19, 10))
        // A limit of exactly 20 takes both items, so the limit itself counts as fitting.
        assertEquals(items, batcher.selectMetadataWithinSize(items, 20, 10))
    }

    @Test
    fun partitionMovesLeadingOversizedItemsAside() {
        val batcher = BeaconBatcher(envelopeSize = 10)
        val big = item(1, 50)
        val small = item(2, 3)

        // With a limit of 20 and an envelope of 10, the 50-byte item can never fit.
        val (selected, partial) = batcher.partitionMetadata(listOf(big, small), 20)

        // The small item behind the oversized one is still selected, and the oversized one goes to
        // the second list.
        assertEquals(listOf(small), selected)
        assertEquals(listOf(big), partial)
    }

    @Test
    fun partitionWithNothingThatFitsLeavesTheFirstListEmpty() {
        val batcher = BeaconBatcher(envelopeSize = 10)
        val items = listOf(item(1, 50), item(2, 60))

        val (selected, partial) = batcher.partitionMetadata(items, 20)

        // When no item fits, the first list is empty and the second keeps every item in order.
        assertEquals(emptyList<BeaconMetadata>(), selected)
        assertEquals(items, partial)
    }
}
