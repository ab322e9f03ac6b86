// Stands for com.salesforce.android.smi.remote.internal.dto.request.QueryConversationsRequest of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.request

/** The body of a query for the user's conversations. Its fields are written by the SDK's JSON adapters, which no project file names. */
class QueryConversationsRequest
