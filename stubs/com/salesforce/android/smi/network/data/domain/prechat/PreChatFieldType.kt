// Stands for com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.prechat

/**
 * The kind of input a pre-chat field takes. The number, phone and email kinds are the ones
 * [PreChatErrorType] checks the format of; a choice list field names its list by id.
 */
enum class PreChatFieldType {
    Text,
    Number,
    Phone,
    Email,
    ChoiceList
}
