package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType

private val INVALID_ROLES = listOf(ParticipantRoleType.Supervisor, ParticipantRoleType.Router)

// Drops entries whose participant has an invalid role; returns null when nothing remains.
fun EntryPayload.ParticipantChangedPayload.filterInvalid():
    EntryPayload.ParticipantChangedPayload? {
    // Reassigns the receiver's own list, so the caller's payload loses the filtered entries too,
    // not only the returned reference.
    entries = entries.filter { entry -> entry.participant.roleType !in INVALID_ROLES }
    return if (entries.isEmpty()) null else this
}
