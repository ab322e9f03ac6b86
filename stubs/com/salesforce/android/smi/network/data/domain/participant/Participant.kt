// Stands for com.salesforce.android.smi.network.data.domain.participant.Participant of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.participant

/** One participant of a conversation. */
interface Participant {
    val displayName: String?
    val roleType: ParticipantRoleType
}
