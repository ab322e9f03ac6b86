// Stands for com.salesforce.android.smi.network.data.domain.prechat.PreChatField of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.prechat

/**
 * A pre-chat field sent when a conversation is created: its name and the value filled in for it,
 * which the app sets in place before the fields are submitted.
 */
interface PreChatField {
    val name: String
    var userInput: String
}
