// Stands for com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.participant

/** The part a participant takes in a conversation. */
enum class ParticipantRoleType {
    EndUser,
    Agent,
    Chatbot,
    System,
    Supervisor,
    Router,
}
