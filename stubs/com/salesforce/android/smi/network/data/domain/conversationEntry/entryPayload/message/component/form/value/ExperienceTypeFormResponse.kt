// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.ExperienceTypeFormResponse of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value

/**
 * A user's response to an experience type form.
 */
sealed interface ExperienceTypeFormResponse {
    /** The values the user gave, one map of the experience type's properties each. */
    class ExperienceTypeFormResponseValues(val responseValues: List<Map<String, Any?>>) :
        ExperienceTypeFormResponse
}
