// Stands for com.salesforce.android.smi.remote.internal.dto.response.InternalCoreConversation of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.response

/** The conversation the service answers with when one is opened. Its fields are written by the SDK's JSON adapters, which no project file names. */
class InternalCoreConversation
