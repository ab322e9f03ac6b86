/*
 * Reads and writes EntryPayload subtypes through adapters that Moshi looks up by class, using a
 * plain Moshi.Builder with no factories added. Unknown keys are skipped. serializableEntryType
 * defaults to the subtype's own entry type and is replaced when the JSON has an entryType key. A
 * required key that is missing or null throws JsonDataException. A QueuePositionPayload written
 * with toJson reads back with its fields and its entry type.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class EntryPayloadJsonAdapterTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun acknowledgeDeliveryReadsFieldsAndKeepsOwnEntryTypeWhenAbsent() {
        val payload = moshi.adapter(EntryPayload.AcknowledgeDeliveryPayload::class.java).fromJson(
            """{"id":"e1","acknowledgedConversationEntryIdentifier":"m7","acknowledgementTimestamp":42,"extra":1}"""
        )!!

        assertEquals("m7", payload.acknowledgedConversationEntryIdentifier)
        assertEquals(42L, payload.acknowledgementTimestamp)
        assertEquals(ConversationEntryType.DeliveryAcknowledgement, payload.serializableEntryType)
    }

    @Test
    fun entryTypeInJsonReplacesTheDefault() {
        val payload = moshi.adapter(EntryPayload.AcknowledgeReadPayload::class.java).fromJson(
            """{"id":"e1","acknowledgedConversationEntryIdentifier":"m7","acknowledgementTimestamp":1,"entryType":"Message"}"""
        )!!

        assertEquals(ConversationEntryType.Message, payload.serializableEntryType)
    }

    @Test(expected = JsonDataException::class)
    fun missingRequiredKeyFails() {
        moshi.adapter(EntryPayload.AcknowledgeDeliveryPayload::class.java)
            .fromJson("""{"id":"e1","acknowledgementTimestamp":42}""")
    }

    @Test(expected = JsonDataException::class)
    fun explicitNullFails() {
        moshi.adapter(EntryPayload.QueuePositionPayload::class.java).fromJson(
            """{"id":null,"pendingServiceRoutingId":"r","workItemId":"w","position":3}"""
        )
    }

    @Test
    fun queuePositionWrittenJsonReadsBack() {
        val adapter = moshi.adapter(EntryPayload.QueuePositionPayload::class.java)
        // No entry type is passed to the constructor, yet the value read back still reports
        // QueuePosition.
        val json = adapter.toJson(EntryPayload.QueuePositionPayload("e1", "r", "w", 3))

        val payload = adapter.fromJson(json)!!

        assertEquals(3, payload.position)
        assertEquals("w", payload.workItemId)
        assertEquals(ConversationEntryType.QueuePosition, payload.serializableEntryType)
    }
}
