/*
 * Checks that the CancelActionFormat adapter fills a missing sequenceId with 0. It also writes
 * every field back out, the default included, in the order inReplyToMessageId, sequenceId,
 * timestamp.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class StaticContentFormatJsonAdapterTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun cancelActionWithoutSequenceIdTakesTheDefaultAndRoundTrips() {
        val adapter = StaticContentFormat_CancelActionFormatJsonAdapter(moshi)

        val format = adapter.fromJson("""{"inReplyToMessageId":"m-1","timestamp":1700}""")!!

        assertEquals("m-1", format.inReplyToMessageId)
        assertEquals(0, format.sequenceId)
        assertEquals(1700L, format.timestamp)
        // sequenceId appears in the output although it was absent from the input, so the round
        // trip does not reproduce the input text.
        assertEquals(
            """{"inReplyToMessageId":"m-1","sequenceId":0,"timestamp":1700}""",
            adapter.toJson(format)
        )
    }
}
