/*
 * Exercises the Moshi adapter classes for EntryPayload subtypes directly, and the participant
 * filtering on ParticipantChangedPayload. Each adapter skips keys it does not know. It fills
 * serializableEntryType with the subtype's own ConversationEntryType unless the JSON carries an
 * entryType. It throws JsonDataException when a required key is missing or explicitly null.
 * filterInvalid removes entries whose participant role is Supervisor or Router, and it returns
 * null when no entry is left.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EntryPayloadAdaptersTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun typingIndicatorReadsItsFieldsAndKeepsItsOwnTypeWithoutEntryType() {
        // The unknown "other" key is skipped instead of failing the read.
        val payload = EntryPayload_TypingIndicatorPayloadJsonAdapter(moshi)
            .fromJson("""{"id":"e1","startedTimestamp":42,"other":true}""")!!
        assertEquals("e1", payload.id)
        assertEquals(42L, payload.startedTimestamp)
        assertEquals(ConversationEntryType.TypingIndicator, payload.serializableEntryType)
    }

    @Test
    fun entryTypeInTheJsonReplacesTheDefault() {
        // A TypingStopped payload given entryType TypingIndicator keeps that value, so the JSON
        // value wins over the subtype's default.
        val payload = EntryPayload_TypingStoppedIndicatorPayloadJsonAdapter(moshi)
            .fromJson("""{"id":"e2","timestamp":7,"entryType":"TypingIndicator"}""")!!
        assertEquals(ConversationEntryType.TypingIndicator, payload.serializableEntryType)
    }

    @Test(expected = JsonDataException::class)
    fun aMissingRequiredFieldFails() {
        // Only id is present, so a field this payload requires is absent.
        EntryPayload_TypingStartedIndicatorPayloadJsonAdapter(moshi).fromJson("""{"id":"e3"}""")
    }

    @Test(expected = JsonDataException::class)
    fun anExplicitNullFails() {
        // A null for a non-null field is rejected even though the key itself is present.
        EntryPayload_UnknownEntryPayloadJsonAdapter(moshi).fromJson("""{"id":null}""")
    }

    /**
     * Builds a ParticipantChangedEntry with an anonymous Participant; the role's name serves as
     * the display name and as the third constructor argument.
     */
    private fun entry(role: ParticipantRoleType) = ParticipantChangedEntry(
        object : Participant {
            override val displayName: String? = role.name
            override val roleType: ParticipantRoleType = role
        },
        ParticipantChangedOperation.Add,
        role.name
    )

    @Test
    fun filterInvalidDropsSupervisorsAndRouters() {
        val payload = EntryPayload.ParticipantChangedPayload(
            "p1",
            listOf(entry(ParticipantRoleType.Supervisor), entry(ParticipantRoleType.Chatbot), entry(ParticipantRoleType.Router))
        )
        // Of Supervisor, Chatbot and Router, only the Chatbot entry survives the filter.
        val filtered = payload.filterInvalid()!!
        assertEquals(listOf(ParticipantRoleType.Chatbot), filtered.entries.map { it.participant.roleType })
    }

    @Test
    fun filterInvalidGivesNullWhenNothingRemains() {
        val payload = EntryPayload.ParticipantChangedPayload("p2", listOf(entry(ParticipantRoleType.Router)))
        // When the only entry is filtered out, the result is null rather than a payload with an
        // empty list.
        assertNull(payload.filterInvalid())
    }
}
