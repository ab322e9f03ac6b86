// Stands for com.salesforce.android.smi.remote.internal.dto.response.ConversationsQueryResponse of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.response

/** The answer to a query for the user's conversations. Its fields are written by the SDK's JSON adapters, which no project file names. */
class ConversationsQueryResponse
