// Stands for com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.prechat

/**
 * The labels of a pre-chat field: the text shown for it.
 */
data class PreChatLabels(val display: String)
