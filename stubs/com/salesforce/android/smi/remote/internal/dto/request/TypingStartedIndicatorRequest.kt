// Stands for com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.request

/** The body that tells the agent the user started typing. Its fields are written by the SDK's JSON adapters, which no project file names. */
class TypingStartedIndicatorRequest
